/*
 * Robolectric tests of JyjlListActivity, a list of posts loaded page by page from the test server
 * that TestSupport starts and signs in to. Each page holds ten posts. Reaching the footer asks for
 * the next page, and the footer text becomes "没有更多内容了..." once the short last page arrives. The
 * tests also cover pull to refresh, the retry view when the server address points at a path that
 * fails, and publishing through ExperienceExchangeActivity, which sends the user back to a
 * reloaded list. The static jyjlrefresh flag is shared state between these activities and is reset
 * before every test.
 */
package com.cylario.bzhzz.works.activity;

import static com.cylario.bzhzz.TestSupport.scrollToEnd;
import static com.cylario.bzhzz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.TestSupport;
import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.works.vo.JyjlListBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class JyjlListActivityTest {

    private ActivityController<JyjlListActivity> controller;
    private JyjlListActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServerAndSignIn();
        // As in a new process: no post published yet.
        JyjlListActivity.jyjlrefresh = false;
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the first page request
        // is already made when open() returns.
        controller = Robolectric.buildActivity(JyjlListActivity.class).setup();
        activity = controller.get();
    }

    /** Rows shown, without the footer. */
    private int rows() {
        // The adapter counts the footer as one more item: ten posts give getCount() 11, and rows()
        // gives 10.
        return activity.listview.getAdapter().getCount() - 1;
    }

    private JyjlListBean.RowsBean post(int row) {
        return (JyjlListBean.RowsBean) activity.listview.getAdapter().getItem(row);
    }

    private String footer() {
        return ((TextView) activity.findViewById(R.id.more)).getText().toString();
    }

    @Test
    public void firstPageShowsTheServersPostsAndTheFooterLoadsTheShortLastPage() throws Exception {
        open();
        waitUntil(() -> rows() == 10);
        // Compared with the server's own page: another test may have published a post.
        List<String> expected = new ArrayList<>();
        // The server's own answer for the first page, fetched directly, gives the order the list
        // must show.
        for (JyjlListBean.RowsBean post : ApiService.getJyjlResult("1", "10", "", "").rows) {
            expected.add(post.id);
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            shown.add(post(i).id);
        }
        assertEquals(expected, shown);
        // Passing no convertView makes the adapter inflate and bind a fresh row for post 0, whose
        // three text views are then checked against the post's fields.
        View row = activity.listview.getAdapter().getView(0, null, activity.listview);
        assertEquals(post(0).name, ((TextView) row.findViewById(R.id.tv_jyjl_name)).getText().toString());
        assertEquals(post(0).time, ((TextView) row.findViewById(R.id.tv_jyjl_time)).getText().toString());
        assertEquals(post(0).content, ((TextView) row.findViewById(R.id.tv_jyjl_content)).getText().toString());

        scrollToEnd(activity.listview);
        waitUntil(() -> footer().equals("没有更多内容了..."));
        // More than ten and fewer than twenty rows means that exactly one short page was appended
        // after the first.
        assertTrue(rows() > 10 && rows() < 20);
        assertEquals("jy001", post(rows() - 1).id);
    }

    @Test
    public void eachPageIsShownOnceWhenAPostWasPublishedAndTheFooterIsReachedTwice() throws Exception {
        // Set as after publishing a post; the test then requires every page to appear once even
        // with the footer reached twice.
        JyjlListActivity.jyjlrefresh = true;
        open();
        waitUntil(() -> rows() == 10);
        scrollToEnd(activity.listview);
        // The second scroll comes while the first page-two request may still be pending; a second
        // request would append the same posts again.
        scrollToEnd(activity.listview);
        waitUntil(() -> footer().equals("没有更多内容了..."));
        // Any answer still on its way has arrived by now.
        Thread.sleep(500);
        // Idling the main looper lets any answer that has arrived be applied to the adapter before
        // the rows are counted.
        waitUntil(shadowOf(Looper.getMainLooper())::isIdle);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < rows(); i++) {
            ids.add(post(i).id);
        }
        // The set is only as large as the row count when no post id appears twice.
        assertEquals(rows(), ids.size());
        assertEquals("jy001", post(rows() - 1).id);
    }

    @Test
    public void pullToRefreshReplacesTheRows() throws Exception {
        open();
        waitUntil(() -> rows() == 10);
        scrollToEnd(activity.listview);
        waitUntil(() -> rows() > 10);
        // Starts a pull refresh from code once the second page has been appended.
        activity.ptr.autoRefresh(true);
        waitUntil(() -> rows() == 10 && !activity.ptr.isRefreshing());
        // Back to ten rows with the footer on its loading text means the refresh replaced both
        // pages and paging can start again.
        assertEquals("加载中...", footer());
    }

    @Test
    public void serverErrorShowsRetryAndRetryReloadsPageOne() throws Exception {
        String server = ReplacementServer.start();
        // The app reads its server address from this property; the /down path answers 404, as the
        // expected error text shows.
        System.setProperty(ReplacementServer.SETTING, server + "/down");
        open();
        View retry = activity.findViewById(R.id.multistate_retry);
        waitUntil(retry::isShown);
        assertEquals("服务器出错了（404）",
                ((TextView) activity.findViewById(R.id.multistate_error_text)).getText().toString());

        // Restoring the working address before clicking retry is what lets the reload of page one
        // succeed.
        System.setProperty(ReplacementServer.SETTING, server);
        retry.performClick();
        waitUntil(() -> rows() == 10);
        assertTrue(activity.listview.isShown());
    }

    @Test
    public void publishingAPostReturnsToTheListWhichReloadsWithItFirst() throws Exception {
        open();
        waitUntil(() -> rows() == 10);
        activity.findViewById(R.id.xheader_right).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExperienceExchangeActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing the list while the publish screen is in front lets resume() below run the list's
        // return path.
        controller.pause();

        // Built from the intent the list fired, so the publish screen gets the same extras a real
        // start would give it.
        ExperienceExchangeActivity publish = Robolectric.buildActivity(ExperienceExchangeActivity.class, intent)
                .setup().get();
        ((EditText) publish.findViewById(R.id.et_jyjl_content)).setText("巡河前先查天气");
        publish.findViewById(R.id.xheader_right).performClick();
        // The publish screen finishing means the post was sent and accepted.
        waitUntil(publish::isFinishing);

        controller.resume();
        // The new post must come first, under the signed-in user's name, and the list still holds
        // one page of ten rows after reloading.
        waitUntil(() -> post(0).content.equals("巡河前先查天气"));
        assertEquals("张河长", post(0).name);
        assertEquals(10, rows());
    }
}
