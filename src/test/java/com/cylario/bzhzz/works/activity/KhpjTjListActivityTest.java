/*
 * Robolectric tests of KhpjTjListActivity, a list of monthly records from the test server, newest
 * month first, twenty rows to a page. The server data runs from 2025-02 back to 2023-01, which is
 * 26 months, so the second page holds six rows. The tests cover paging through the footer,
 * choosing a year in an AlertDialog, pull to refresh, a page asked for twice while its request is
 * still pending, and the retry view after a server error.
 */
package com.cylario.bzhzz.works.activity;

import static com.cylario.bzhzz.TestSupport.scrollToEnd;
import static com.cylario.bzhzz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.TestSupport;
import com.cylario.bzhzz.works.vo.KhpjListBean;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class KhpjTjListActivityTest {

    private KhpjTjListActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServerAndSignIn();
    }

    private void open() {
        activity = Robolectric.buildActivity(KhpjTjListActivity.class).setup().get();
    }

    /** Rows shown, without the footer. */
    private int rows() {
        // Minus one for the footer, which the adapter counts as an item.
        return activity.listView.getAdapter().getCount() - 1;
    }

    private String month(int row) {
        return ((KhpjListBean.HhpjBean) activity.listView.getAdapter().getItem(row)).month;
    }

    @Test
    public void listLoadsNewestFirstAndPagesByTwenty() throws Exception {
        open();
        waitUntil(() -> rows() == 20);
        assertEquals("2025-02", month(0));
        scrollToEnd(activity.listView);
        // 26 rows is the full first page of 20 plus the short second page of 6, which ends at
        // 2023-01 and turns the footer to its no-more text.
        waitUntil(() -> rows() == 26);
        assertEquals("2023-01", month(25));
        assertEquals("没有更多内容了...", ((TextView) activity.findViewById(R.id.more)).getText().toString());
    }

    @Test
    public void pickingAYearReloadsPageOneOfThatYear() throws Exception {
        open();
        waitUntil(() -> rows() == 20);
        activity.tvTimeSelect.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The "2024" entry is found by its text, so the test does not depend on the order of years
        // in the dialog.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf("2024"));
        // 2024 has twelve months, fewer than twenty, so one page holds them all, from 2024-12 down
        // to 2024-01.
        waitUntil(() -> rows() == 12);
        assertEquals("2024-12", month(0));
        assertEquals("2024-01", month(11));
        assertEquals("2024", activity.tvTimeSelect.getText().toString());
    }

    @Test
    public void pullToRefreshReplacesTheList() throws Exception {
        open();
        waitUntil(() -> rows() == 20);
        scrollToEnd(activity.listView);
        waitUntil(() -> rows() == 26);
        activity.storeHousePtrFrame.autoRefresh(true);
        // Twenty rows again, starting at 2025-02, means the refresh replaced the list rather than
        // appending to it.
        waitUntil(() -> rows() == 20 && !activity.storeHousePtrFrame.isRefreshing());
        assertEquals("2025-02", month(0));
    }

    @Test
    public void aPageOnItsWayIsAskedForOnceAndAPullWaitsForIt() throws Exception {
        open();
        waitUntil(() -> rows() == 20);
        scrollToEnd(activity.listView);
        // The second scroll comes while page two may still be on its way; a second request would
        // append its six rows again and give 32.
        scrollToEnd(activity.listView);
        // The refresh starts while page two is still pending; the assertions below require the
        // list to end with all 26 months, each shown once.
        activity.storeHousePtrFrame.autoRefresh(true);
        waitUntil(() -> rows() == 26 && !activity.storeHousePtrFrame.isRefreshing());
        // Any answer still on its way has arrived by now.
        Thread.sleep(500);
        waitUntil(shadowOf(Looper.getMainLooper())::isIdle);
        assertEquals(26, rows());
        assertEquals("2025-02", month(0));
        assertEquals("2023-01", month(25));
    }

    @Test
    public void serverErrorShowsRetryAndRetryReloads() throws Exception {
        String server = ReplacementServer.start();
        System.setProperty(ReplacementServer.SETTING, server + "/down");
        open();
        View retry = activity.findViewById(R.id.multistate_retry);
        waitUntil(retry::isShown);
        assertEquals("服务器出错了（404）",
                ((TextView) activity.findViewById(R.id.multistate_error_text)).getText().toString());
        // While the error view is shown, the list is hidden.
        assertFalse(activity.listView.isShown());

        System.setProperty(ReplacementServer.SETTING, server);
        retry.performClick();
        // Twenty rows after retry means page one of the default view was loaded again.
        waitUntil(() -> rows() == 20);
        assertTrue(activity.listView.isShown());
    }
}
