/*
 * Tests MapLayerDataUtil's card fillers for each map layer against plain views. Each set…Data call
 * fills one card's title, flag and five text rows, shows or hides the action, detail and navigate
 * buttons, and wires their taps to start screens. navigate opens an ActionSheet chooser instead.
 * setUp creates one bare Activity and twelve TextViews that every call reuses, so each call
 * overwrites the previous card's texts and listeners. Started intents are read back in order from
 * the activity's shadow.
 */
package com.cylario.bzhzz.home.MapUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.android.mylibrary.utils.SPUtil;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.dc.activity.EventMergeDetailActivity;
import com.cylario.bzhzz.home.activity.MapDetailActivity;
import com.cylario.bzhzz.home.vo.MapjcsjMergeBean;
import com.cylario.bzhzz.rivers.live.PreviewActivity;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.widget.ActionSheet;
import com.cylario.bzhzz.works.activity.EventDetailActivity;
import com.cylario.bzhzz.works.activity.HjDetailActivity;
import com.cylario.bzhzz.works.activity.RouteNaviActivity;

import io.rong.imkit.ConversationActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapLayerDataUtilTest {

    private Activity activity;
    private LinearLayout card;
    private TextView action, detail, navigate, extra3, extra4, title, flag;
    /**
     * The five rows the fillers take as their last five TextViews, indexed 0 to 4.
     */
    private final TextView[] rows = new TextView[5];

    @Before
    public void setUp() {
        // A plain Activity is enough: the fillers need a context to build views and start screens
        // from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new LinearLayout(activity);
        TextView[] views = new TextView[12];
        for (int i = 0; i < views.length; i++) {
            views[i] = new TextView(activity);
        }
        // Views 0 to 6 get names; views 7 to 11 are copied into rows[0..4].
        action = views[0]; detail = views[1]; navigate = views[2]; extra3 = views[3]; extra4 = views[4];
        title = views[5]; flag = views[6];
        System.arraycopy(views, 7, rows, 0, 5);
    }

    @Test
    public void cardsFillTheirRowsAndButtons() {
        MapjcsjMergeBean gsp = new MapjcsjMergeBean();
        gsp.bean11 = new MapjcsjMergeBean.Bean11();
        gsp.bean11.name = "清河公示牌";
        gsp.bean11.lxbm = "水利局";
        gsp.bean11.telphone = "12314";
        gsp.arealist = Arrays.asList(chief("县长甲", "清河"));
        gsp.villlist = Arrays.asList(chief("村长丙", "清河村段"));
        // The two numbers after the activity are the user's own position, longitude then latitude.
        // The navigation test shows them becoming the route's start.
        MapLayerDataUtil.setGspData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], gsp);
        assertEquals("清河公示牌", title.getText().toString());
        // The actual text is passed as the assertion message, so a failure shows it. Each chief
        // block reads name, reach, start, end and length with "km", then a blank line.
        assertTrue(text(1), text(1).startsWith("县级河长：县长甲\n负责河道：清河,起点：A,讫点：B,总长：3km\n\n"
                + "村级河长：村长丙\n负责河道：清河村段,起点：A,讫点：B,总长：3km\n\n联系部门：水利局\n"));
        assertEquals("监督电话：12314", text(4));
        // A signboard card shows only the navigate button.
        assertVisible(false, false, true);

        MapjcsjMergeBean problem = problem("属实", "1");
        MapLayerDataUtil.setHhwtData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], problem);
        assertEquals("河湖问题", flag.getText().toString());
        assertEquals("是否属实：属实\n销号状态：已销号", text(4));
        assertVisible(false, true, true);
        problem.bean.appsfss = "不属实";
        MapLayerDataUtil.setHhwtData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], problem);
        // With 不属实, the same xhzt "1" no longer adds the close-out line.
        assertEquals("是否属实：不属实", text(4));

        problem.bean.xmname = "跨河桥梁";
        // Reuses the problem bean: xmname becomes the title, and row 4 is left empty.
        MapLayerDataUtil.setShxmData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], problem);
        assertEquals("跨河桥梁", title.getText().toString());
        assertEquals("", text(4));

        MapjcsjMergeBean video = new MapjcsjMergeBean();
        video.bean15 = new MapjcsjMergeBean.Bean15();
        video.bean15.rvnm = "清河";
        MapLayerDataUtil.setVideoData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], video);
        assertEquals("视频预览", action.getText().toString());
        assertEquals("所在河湖：清河", text(1));
        assertVisible(true, false, true);
    }

    @Test
    public void detailAndActionTapsStartTheirScreensWithTheCaseExtras() {
        MapjcsjMergeBean rain = new MapjcsjMergeBean();
        rain.bean12 = new MapjcsjMergeBean.Bean12();
        rain.bean12.stCd = "ST01";
        MapLayerDataUtil.setYqData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], rain);
        // On the rain card, a tap on the whole card opens the detail screen.
        card.performClick();
        Intent intent = started(MapDetailActivity.class);
        assertEquals("ST01", intent.getStringExtra("id"));
        assertEquals("雨情", intent.getStringExtra("type"));

        // These role and xzcj preferences are set before the problem card is filled, and with them
        // in place its detail intent carries checkType "2".
        SPUtil.putAndApply(activity, "role", "50,92");
        SPUtil.putAndApply(activity, "xzcj", "1");
        MapLayerDataUtil.setHhwtData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], problem("属实", "0"));
        detail.performClick();
        intent = started(EventMergeDetailActivity.class);
        // "P7" and "2" are the id and tabtype that problem() sets.
        assertEquals("P7", intent.getStringExtra("id"));
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("2", intent.getStringExtra("checkType"));

        MapjcsjMergeBean line = new MapjcsjMergeBean();
        line.bean23 = new MapjcsjMergeBean.Bean23();
        MapLayerDataUtil.setHjData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], line);
        detail.performClick();
        // assertSame requires the extra to be the very bean object, not an equal copy.
        assertSame(line.bean23, started(HjDetailActivity.class).getSerializableExtra("data"));

        MapjcsjMergeBean event = new MapjcsjMergeBean();
        event.bean21 = new MapjcsjMergeBean.Bean21();
        event.bean21.id = "E3";
        event.bean21.clfs = "现场处理";
        MapLayerDataUtil.setXhsjData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], event);
        detail.performClick();
        intent = started(EventDetailActivity.class);
        assertEquals("E3", intent.getStringExtra("id"));
        assertEquals("eventrecord", intent.getStringExtra("flag"));
        assertFalse(intent.getBooleanExtra("showOperate", true));
        assertEquals("现场处理", intent.getStringExtra("clfs"));

        MapjcsjMergeBean video = new MapjcsjMergeBean();
        video.bean15 = new MapjcsjMergeBean.Bean15();
        video.bean15.camindexcode = "cam-9";
        MapLayerDataUtil.setVideoData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], video);
        action.performClick();
        assertEquals("cam-9", started(PreviewActivity.class).getStringExtra("camindexcode"));

        MapjcsjMergeBean person = new MapjcsjMergeBean();
        person.bean20 = new MapjcsjMergeBean.Bean20();
        person.bean20.id = "u2002";
        person.bean20.username = "王五";
        MapLayerDataUtil.setXhryData(activity, 117, 36, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], person);
        action.performClick();
        // The chat intent carries its target in the data URI and names no component. Resolving it
        // through the package manager is what shows it reaches ConversationActivity.
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("u2002", intent.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void chooserNavigatesInAppOrThroughAnInstalledMapApp() {
        MapjcsjMergeBean rain = new MapjcsjMergeBean();
        rain.bean12 = new MapjcsjMergeBean.Bean12();
        rain.lgtd = "117.02";
        rain.lttd = "36.65";
        MapLayerDataUtil.setYqData(activity, 117.1, 36.7, card, action, detail, navigate, extra3, extra4, title, flag, rows[0], rows[1], rows[2], rows[3], rows[4], rain);

        navigate.performClick();
        assertTrue(tap("应用内导航"));
        Intent intent = started(RouteNaviActivity.class);
        // Both ends are converted from WGS84 to GCJ-02 and compared to within 1e-9. The start is
        // the user's position (36.7, 117.1); the end is parsed from the rain station's lttd and
        // lgtd strings.
        assertArrayEquals(CoordinateConverter.wgs2GCJ(36.7, 117.1), latLng(intent, "start"), 1e-9);
        assertArrayEquals(CoordinateConverter.wgs2GCJ(36.65, 117.02), latLng(intent, "end"), 1e-9);

        navigate.performClick();
        assertTrue(tap("高德地图导航"));
        // While the map app's package is missing, the tap shows a toast and starts nothing.
        assertEquals("尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering a PackageInfo with that package name is enough for the installed check to
        // pass.
        shadowOf(activity.getPackageManager()).installPackage(amap);
        navigate.performClick();
        assertTrue(tap("高德地图导航"));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        assertEquals("androidamap", intent.getData().getScheme());
    }

    @Test
    public void chiefRowsListNamesAndDialTheirPhones() {
        MapjcsjMergeBean river = new MapjcsjMergeBean();
        MapjcsjMergeBean.HzBean chief = new MapjcsjMergeBean.HzBean();
        chief.name = "张三";
        chief.zw = "县级河长";
        chief.telephone = "13800000000";
        river.hzlist = Arrays.asList(chief, new MapjcsjMergeBean.HzBean());
        // The card already holds one child beforehand, but ends with exactly two, one per chief,
        // so setHzZwTel replaces the old children.
        card.addView(new TextView(activity));
        MapLayerDataUtil.setHzZwTel(activity, river, card);
        assertEquals(2, card.getChildCount());
        assertEquals("张三(县级河长)", ((TextView) card.getChildAt(0).findViewById(R.id.tv_detail_hz)).getText().toString());
        // A chief with no name and no duty is shown as "--(--)".
        assertEquals("--(--)", ((TextView) card.getChildAt(1).findViewById(R.id.tv_detail_hz)).getText().toString());

        card.getChildAt(0).findViewById(R.id.tv_detail_tel).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The phone row uses ACTION_DIAL with a tel: URI, which only opens the dialer.
        assertEquals("tel:13800000000", intent.getDataString());
    }

    /**
     * The fixed start "A", end "B" and length "3" are what the expected chief text in the first
     * test spells out.
     */
    private static MapjcsjMergeBean.ChiefBean chief(String name, String hdmc) {
        MapjcsjMergeBean.ChiefBean chief = new MapjcsjMergeBean.ChiefBean();
        chief.chiefname = name;
        chief.hdmc = hdmc;
        chief.startpos = "A";
        chief.endpos = "B";
        chief.length = "3";
        return chief;
    }

    /**
     * The fixed id "P7" and tabtype "2" come back as the detail intent's id and type extras.
     */
    private static MapjcsjMergeBean problem(String appsfss, String xhzt) {
        MapjcsjMergeBean problem = new MapjcsjMergeBean();
        problem.bean = new MapjcsjMergeBean.Bean();
        problem.bean.id = "P7";
        problem.bean.tabtype = "2";
        problem.bean.appsfss = appsfss;
        problem.bean.xhzt = xhzt;
        return problem;
    }

    private String text(int row) {
        return rows[row].getText().toString();
    }

    private void assertVisible(boolean actionShown, boolean detailShown, boolean navigateShown) {
        assertEquals(actionShown, action.getVisibility() == View.VISIBLE);
        assertEquals(detailShown, detail.getVisibility() == View.VISIBLE);
        assertEquals(navigateShown, navigate.getVisibility() == View.VISIBLE);
    }

    private Intent started(Class<?> screen) {
        // Takes the oldest started intent not yet read, so each call consumes one; calls must
        // follow the order of the taps.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the item of the shown navigation chooser that carries the text. */
    private static boolean tap(String item) {
        ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
        // Returns false if the latest dialog is no longer showing, so a closed chooser fails the
        // assertion at the call site.
        return sheet.isShowing() && tap(sheet.getWindow().getDecorView(), item);
    }

    /**
     * Depth-first search that taps the first TextView whose text equals the item and returns
     * performClick's result. It returns false when no view matches.
     */
    private static boolean tap(View view, String item) {
        if (view instanceof TextView && item.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), item)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static double[] latLng(Intent intent, String key) {
        // The coordinates are read back by writing the NaviLatLng into a parcel and rewinding it.
        // This assumes latitude and longitude are its first two doubles, the order wgs2GCJ's
        // result is compared in.
        Parcel parcel = Parcel.obtain();
        ((NaviLatLng) intent.getParcelableExtra(key)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return new double[]{parcel.readDouble(), parcel.readDouble()};
    }
}
