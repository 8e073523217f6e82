/*
 * Shared setup for the Robolectric tests. startServerAndSignIn leaves the server, the user
 * preferences, Const.userBean and the content providers as a real start and login would, and it
 * must run before any screen is built. waitUntil is how the tests let queued main-looper work and
 * delayed tasks run: it alternates between running one task and advancing the fake clock while
 * real time passes for background answers. scrollToEnd forces a list's footer into view and fires
 * the scroll listener that asks for more.
 */
package com.cylario.bzhzz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.mylibrary.utils.SPUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import server.ReplacementServer;

/** What the tests and the README's start share: the server, the signed-in user, waiting for results. */
public final class TestSupport {

    /** The user the tests sign in as (stubs/server/data/users.json). */
    public static final String USER = "u1001";

    /**
     * Holds static helpers only; it is never instantiated.
     */
    private TestSupport() {
    }

    /**
     * Starts the replacement server (which sets "bzhzz.server") and signs USER in as a login would:
     * saves the user's values from the server's data as the app's preferences and restores
     * Const.userBean from them. Also creates the manifest's content providers (Picasso's), as a
     * device does when the app starts; Robolectric makes them only on first use. And, as a device's
     * runtime does at start, sets up the native graphics' JNI class constants on this thread: under
     * NATIVE graphics they are set up on first use (e.g. BitmapFactory.decodeFile), and two threads
     * that get there first together abort the JVM ("Class not found: java/nio/...").
     */
    public static void startServerAndSignIn() throws IOException {
        // A new event bus, as a new start of the app has. The default one outlives Robolectric's
        // reset of the main looper between tests: a delivery to the main thread still queued when
        // an earlier test ended is dropped, and the bus, sure it is still on its way, never again
        // delivers an event posted off the main thread.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // One ARGB_8888 pixel is 4 bytes, so this 1x1 copy exactly fills the buffer. It touches
        // the native graphics and java.nio path on this thread before any other thread can.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // Runs after the event-bus reset and the graphics warm-up, so nothing the server triggers
        // can reach the old bus or the graphics code first.
        ReplacementServer.start();
        Context context = RuntimeEnvironment.getApplication();
        try {
            // GET_PROVIDERS fills providers from the manifest. Acquiring a client creates each
            // provider; close releases only the client, and the provider stays created.
            for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                context.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package not being found means the test environment is broken, so the
            // exception is rethrown unchecked rather than declared.
            throw new IllegalStateException(e);
        }
        // Every field of the user whose userid matches is stored as a string preference under its
        // own key, for example userid "u1001". getAsString needs each value to be a JSON
        // primitive. If two users share the userid, the later one's values overwrite the earlier
        // ones.
        for (JsonElement user : ReplacementServer.data("users.json").getAsJsonArray()) {
            if (user.getAsJsonObject().get("userid").getAsString().equals(USER)) {
                for (Map.Entry<String, JsonElement> field : user.getAsJsonObject().entrySet()) {
                    SPUtil.putAndApply(context, field.getKey(), field.getValue().getAsString());
                }
            }
        }
        // Runs after all preferences are written, because it rebuilds Const.userBean from them.
        Const.restoreUser(context);
    }

    /**
     * Runs the main looper's tasks until the condition holds (results arrive there), moving the
     * clock on as they run so animations end; fails after 20 s.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Real time (Instant is not moved by Robolectric's clock): a busy looper moves the fake
        // clock on quickly while an answer is still on its way.
        Instant end = Instant.now().plusSeconds(20);
        // The condition is checked before each step, so one that is already true returns at once
        // without running any task.
        while (!condition.getAsBoolean()) {
            if (Instant.now().isAfter(end)) {
                throw new AssertionError("condition not met within 20 s");
            }
            // When the looper is idle, a real 5 ms sleep lets HTTP answers arrive on other
            // threads, and a 5 ms clock step makes delayed posts come due. For example, a task
            // posted 3000 ms ahead becomes due after 600 idle rounds, which is about 3 s of real
            // time.
            if (main.isIdle()) {
                Thread.sleep(5);
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            } else {
                // When the looper is busy, the clock moves only 1 ms per task, so a long burst of
                // tasks cannot race the fake clock far ahead of the server's answers.
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                main.runOneTask();
            }
        }
    }

    /** Scrolls the list to its footer, which asks for the next page. */
    public static void scrollToEnd(ListView list) {
        // count - 1 is the last row, which is the footer.
        list.setSelection(list.getAdapter().getCount() - 1);
        // Measured first: at an unchanged size layout() alone lays nothing out, so rows that came
        // after the last layout pass (an answer slower than setup()) would hide the footer.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        // Places the list at the origin with its current size, which lays its rows out after the
        // forced measure above.
        list.layout(0, 0, list.getWidth(), list.getHeight());
        // Reports an idle scroll state directly to the listener the list holds, as when a fling
        // ends on the footer.
        shadowOf(list).getOnScrollListener()
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
