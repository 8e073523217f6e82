/*
 * Each tap on the go button reads the trimmed text and the last known location and asks the
 * presenter for matches. The reply arrives in getResult, which fills the adapter and shows the
 * show-all button only when there are rows. result holds the last good reply and goes back with
 * either exit.
 */
package com.cylario.bzhzz.home.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * Searches the map's items and places by name, with their distances from the device's last
 * position when there is one. A picked row goes back to the map as result 21
 * with "data"; "全部显示在地图上" sends the whole list as result 22 with "datalist".
 */
@RequiresPresenter(MapListPresent.class)
public class MapSearchNewActivity extends BasePresentActivity<MapListPresent> implements IBaseView<MapSearchResult> {

    private EditText input;
    private View showAll;
    private MapNearEventAdapter adapter;
    /**
     * Null until the first good reply. A later good reply replaces it; failed replies leave it as
     * it was.
     */
    private MapSearchResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search_new);
        XHeader header = findViewById(R.id.map_search_header);
        header.setTitle(getString(R.string.map_search));
        header.setLeftAsBack(R.drawable.nav_icon_back);
        input = findViewById(R.id.map_search_input);
        showAll = findViewById(R.id.map_search_all);
        adapter = new MapNearEventAdapter(this, null, new IMapEventOnclickListener() {
            @Override
            public void onClick(MapSearchResult.ListBean data) {
                // Besides "data", the whole current result goes back as "datalist", which is the
                // list the row was shown in.
                setResult(21, new Intent().putExtra("data", data).putExtra("datalist", result));
                finish();
            }
        });
        ((ListView) findViewById(R.id.map_search_list)).setAdapter(adapter);
        findViewById(R.id.map_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location is read on every search, so it follows the device between searches.
                // With no location, empty strings are sent for both coordinates.
                Location last = GPSManager.getLastLocation(MapSearchNewActivity.this);
                // The region and radius arguments are left empty here, while the near screen
                // passes a region and "5".
                getPresenter().search(input.getText().toString().trim(),
                        last == null ? "" : String.valueOf(last.getLongitude()),
                        last == null ? "" : String.valueOf(last.getLatitude()), "", "");
            }
        });
        showAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this is tapped before any good reply, "datalist" carries null.
                setResult(22, new Intent().putExtra("datalist", result));
                finish();
            }
        });
    }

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
        // Other statuses leave the previous rows, result and button state untouched.
        if (!"1".equals(answer.status)) {
            showToast(answer.message);
            return;
        }
        result = answer;
        adapter.setList(answer.list);
        // Hidden for a null or empty list, so an empty search gives no way to send an empty list
        // to the map.
        showAll.setVisibility(answer.list == null || answer.list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
