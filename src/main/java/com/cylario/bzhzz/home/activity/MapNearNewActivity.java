/*
 * Takes a point from the extras, or failing that the device's last location, then asks the
 * presenter for items around it and lists the reply. The presenter answers through getResult or
 * showError, which fill the adapter and the empty view. result keeps the last good reply so that
 * both exits can hand it back. With no point at all, no search runs and the empty view shows.
 */
package com.cylario.bzhzz.home.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentActivity;
import com.cylario.bzhzz.base.IBaseView;
import com.cylario.bzhzz.home.adapter.MapNearEventAdapter;
import com.cylario.bzhzz.home.presenter.MapListPresent;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.listener.IMapEventOnclickListener;
import com.cylario.bzhzz.util.GPSManager;
import com.cylario.bzhzz.widget.XHeader;

import nucleus.factory.RequiresPresenter;

/**
 * The map items within 5 km of a point: the extras "lgtd" (longitude) and "lttd" (latitude),
 * "addr" (its name) and "xzqh" (region), or else the device's last position. A picked row goes
 * back to the map as result 11 with "data" and "datalist"; "地图" sends the list as result 12
 * with "datalist" and the point as the map reads it: "Y" the longitude, "X" the latitude.
 */
@RequiresPresenter(MapListPresent.class)
public class MapNearNewActivity extends BasePresentActivity<MapListPresent> implements IBaseView<MapSearchResult> {

    private MapNearEventAdapter adapter;
    /**
     * The last reply with status "1". It stays null until such a reply arrives, and is sent as
     * "datalist" on either exit.
     */
    private MapSearchResult result;
    /**
     * Kept as a string, either as received or as String.valueOf of the location's degrees. It is
     * passed unchanged to the search and to the result.
     */
    private String lgtd;
    private String lttd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_near_new);
        lgtd = getIntent().getStringExtra("lgtd");
        lttd = getIntent().getStringExtra("lttd");
        // The last location is used when either extra is missing or empty. If a location is known,
        // it replaces both values, even one that was given.
        if (TextUtils.isEmpty(lgtd) || TextUtils.isEmpty(lttd)) {
            Location last = GPSManager.getLastLocation(this);
            if (last != null) {
                lgtd = String.valueOf(last.getLongitude());
                lttd = String.valueOf(last.getLatitude());
            }
        }
        XHeader header = findViewById(R.id.map_near_header);
        String addr = getIntent().getStringExtra("addr");
        header.setTitle(TextUtils.isEmpty(addr) ? getString(R.string.map_near_title) : addr);
        header.setLeftAsBack(R.drawable.nav_icon_back);
        header.setRightText("地图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any good reply arrives, no result is set, so finish returns the default
                // cancelled code.
                if (result != null) {
                    setResult(12, new Intent().putExtra("datalist", result).putExtra("Y", lgtd).putExtra("X", lttd));
                }
                finish();
            }
        });
        adapter = new MapNearEventAdapter(this, null, new IMapEventOnclickListener() {
            @Override
            public void onClick(MapSearchResult.ListBean data) {
                // Rows exist only after getResult has stored result, so "datalist" here is the
                // list the picked row came from.
                setResult(11, new Intent().putExtra("data", data).putExtra("datalist", result));
                finish();
            }
        });
        ((ListView) findViewById(R.id.map_near_list)).setAdapter(adapter);
        // Checked again because the location fallback can itself return null.
        if (TextUtils.isEmpty(lgtd) || TextUtils.isEmpty(lttd)) {
            showToast("无法获取位置信息");
            findViewById(R.id.map_near_empty).setVisibility(View.VISIBLE);
        } else {
            String xzqh = getIntent().getStringExtra("xzqh");
            // A null region extra is sent as an empty string. The first argument is left empty
            // here, where the search screen passes the typed text.
            getPresenter().search("", lgtd, lttd, xzqh == null ? "" : xzqh, "5");
        }
    }

    /**
     * No progress indicator is shown; the empty view is the only feedback until a reply comes.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void getResult(MapSearchResult answer) {
        // A reply with any other status keeps the previous list and result and only shows its
        // message.
        if (!"1".equals(answer.status)) {
            showToast(answer.message);
            return;
        }
        result = answer;
        adapter.setList(answer.list);
        // The empty view follows the reply: shown for a null or empty list, hidden otherwise.
        findViewById(R.id.map_near_empty).setVisibility(
                answer.list == null || answer.list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
