/*
 * Boots the app under Robolectric against ReplacementServer and waits until the launcher's menu
 * grid has been filled from the server. It then renders the whole window to a PNG and prints every
 * visible text. The single test relies on TestSupport for the start and the waiting. collectTexts
 * walks the view tree depth-first and skips hidden branches, so the printed list follows the
 * screen's child order.
 */
package com.cylario.bzhzz;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cylario.bzhzz.home.activity.MainActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric: starts the replacement server, signs the test user in, brings
 * up the launcher, draws it to target/start.png and prints the texts it shows. The README's start
 * command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {

    @Test
    public void startShowsMainActivity() throws Exception {
        // Must run before the activity is built, because the screen's menu and user data come from
        // the server and from the preferences this call writes.
        TestSupport.startServerAndSignIn();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The map screen's menu comes from the server.
        GridView menu = activity.findViewById(R.id.gridview_menu);
        // setup() returns before the server has answered, so the grid is still empty at that
        // point; waiting for its first child keeps the picture from showing a bare grid, and fails
        // after 20 s.
        TestSupport.waitUntil(() -> menu.getChildCount() > 0);
        View root = activity.getWindow().getDecorView();
        assertTrue(root.isShown());
        // createBitmap rejects a zero width or height, so this depends on visible() having laid
        // the window out; the configured 360x640 dp at xxhdpi (3x) gives at most 1080 by 1920
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Shown: " + activity.getClass().getSimpleName() + " " + texts);
    }

    /**
     * Pre-order, depth-first walk: a view's own text comes before its children's texts. isShown is
     * false for any view with a hidden ancestor, so a whole hidden branch is skipped at its root.
     * Empty texts are left out.
     */
    static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
