/*
 * Checks the avatar screen against the server that TestSupport starts. Each test opens the screen
 * for one user's picture URL, may pick a generated red PNG through the album picker's result path,
 * and then checks the colour at the centre of the displayed bitmap, the toasts and dialogs, the
 * preferences and the server's stored head URL. Native graphics mode makes bitmaps hold real
 * decoded pixels, so those colour reads mean something.
 */
package com.cylario.bzhzz.my.activity;

import static com.cylario.bzhzz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.bzhzz.TestSupport;
import com.cylario.bzhzz.network.ApiService;
import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserHeaderActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Stored so tearDown can end the activity that open started. Every test must call open first,
     * or tearDown fails on null.
     */
    private ActivityController<UserHeaderActivity> controller;
    private UserHeaderActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServerAndSignIn();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void open(String user) throws Exception {
        // The picture URL is the running server's base address plus /files/head_<user>.png.
        Intent intent = new Intent(app, UserHeaderActivity.class)
                .putExtra("userUrl", ReplacementServer.start() + "/files/head_" + user + ".png");
        controller = Robolectric.buildActivity(UserHeaderActivity.class, intent).setup();
        activity = controller.get();
    }

    /** The colour in the middle of the picture the avatar view shows, or 0 while it shows none. */
    private int shownColour() {
        // Zero doubles as "nothing shown yet", so a picture whose centre is fully transparent
        // black would read as not loaded.
        if (!(activity.ivUserheader.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap shown = ((BitmapDrawable) activity.ivUserheader.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** Picks a red picture in the album, as the system picker returns it. */
    private void pickRedPicture() throws Exception {
        activity.tvXc.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must have been started with PictureConfig.CHOOSE_REQUEST, or the result below
        // would not reach the screen's handling for album picks.
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        File picture = new File(app.getCacheDir(), "album.png");
        // A 60 by 80 solid red bitmap saved as PNG gives a picture whose centre is red whatever
        // scaling the view applies.
        Bitmap red = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the file URI as its data, as an album pick returns it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void showsTheAvatarFromItsUrl() throws Exception {
        open("u1001");
        waitUntil(() -> shownColour() != 0);
        // u1001's server picture has the green shown here at its centre.
        assertEquals(Color.rgb(46, 125, 50), shownColour());
    }

    @Test
    public void pickedPictureIsUploadedAndShown() throws Exception {
        open("u1001");
        // The screen reads isNeedFacePhoto asynchronously. Picking only after it turns false means
        // this upload goes ahead without the face check.
        waitUntil(() -> !(Boolean) ReflectionHelpers.getField(activity, "isNeedFacePhoto"));
        pickRedPicture();
        waitUntil(() -> Color.red(shownColour()) > 200 && Color.green(shownColour()) < 50);
        assertEquals("成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue((Boolean) SPUtil.get(app, "headRefresh", false));
        assertTrue((Boolean) SPUtil.get(app, "headRefreshXh", false));
        // The server's head URL now ends in .jpg, so the uploaded picture replaced the original
        // PNG.
        assertTrue(ApiService.getFaceVertiFlag().headUrl.endsWith(".jpg"));
    }

    @Test
    public void faceCheckStopsAtTheLicenceAndUploadsNothing() throws Exception {
        // The user id is stored before open, so the screen asks about u1002, for whom the standard
        // tip, and with it the face check, appears.
        SPUtil.putAndApply(app, "userid", "u1002");
        open("u1002");
        waitUntil(() -> activity.tvStandardTip.getVisibility() == View.VISIBLE);
        pickRedPicture();
        waitUntil(() -> ShadowToast.showedToast("没有检测到人脸，请换一张图片"));
        assertTrue(ShadowToast.showedToast("FD初始化失败，错误码：1"));
        // The head URL still ends with the original file, so nothing was uploaded.
        assertTrue(ApiService.getFaceVertiFlag().headUrl.endsWith("/files/head_u1002.png"));
    }
}
