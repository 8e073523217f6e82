/*
 * Checks that MainActivity sends a back press to the registered listener only while interception
 * is on, and otherwise finishes. One activity goes through both states in turn, so the listener
 * count carries over from the first step to the second.
 */
package com.cylario.bzhzz.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void backGoesToTheListenerOnlyWhileIntercepting() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda change a counter, because a local captured by a
        // lambda must be effectively final.
        int[] forwarded = {0};
        activity.setBackListener(() -> forwarded[0]++);
        activity.setInterception(true);
        activity.onBackPressed();
        assertEquals(1, forwarded[0]);
        assertFalse(activity.isFinishing());

        activity.setInterception(false);
        activity.onBackPressed();
        assertEquals(1, forwarded[0]);
        assertTrue(activity.isFinishing());
    }
}
