/*
 * Opens KhpjDetailActivity for record kh026 on the test server. It checks the month and the
 * numbered content the activity shows, and that opening the record changes its readflag on the
 * server from "0" to "1".
 */
package com.cylario.bzhzz.works.activity;

import static com.cylario.bzhzz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cylario.bzhzz.TestSupport;
import com.cylario.bzhzz.network.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KhpjDetailActivityTest {

    @Test
    public void showsNumberedContentAndMarksAnUnreadRecordRead() throws Exception {
        TestSupport.startServerAndSignIn();
        // Read straight from the server first, so the later "1" can only come from opening the
        // activity.
        assertEquals("0", ApiService.getKhpjDetail("kh026").xhcx.readflag);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KhpjDetailActivity.class).putExtra("id", "kh026");
        KhpjDetailActivity activity = Robolectric.buildActivity(KhpjDetailActivity.class, intent).setup().get();

        // Waits for both the content text and the activity's latest dialog to be gone, not for the
        // text alone.
        waitUntil(() -> activity.tvContent.length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2025-02", activity.tvKhMonth.getText().toString());
        String content = activity.tvContent.getText().toString();
        // Items are numbered "1. ", "2. " and so on, each separated by "；" and a blank line;
        // passing the content as the assertion message shows the full text if the check fails.
        assertTrue(content, content.startsWith("1. ") && content.contains("；\n\n2. "));
        assertEquals("1", ApiService.getKhpjDetail("kh026").xhcx.readflag);
    }
}
