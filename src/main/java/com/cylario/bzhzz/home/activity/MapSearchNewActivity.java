package com.cylario.bzhzz.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.home.adapter.MapNearEventAdapter;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.listener.IMapEventOnclickListener;
import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.widget.XHeader;

/**
 * Searches the map's items and places by name, with their distances from the device's last
 * position when there is one. A picked row goes back to the map as result 21
 * with "data"; "全部显示在地图上" sends the whole list as result 22 with "datalist".
 */
public class MapSearchNewActivity extends Activity {

    private EditText input;
    private View showAll;
    private MapNearEventAdapter adapter;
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
                setResult(21, new Intent().putExtra("data", data).putExtra("datalist", result));
                finish();
            }
        });
        ((ListView) findViewById(R.id.map_search_list)).setAdapter(adapter);
        findViewById(R.id.map_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString().trim());
            }
        });
        showAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(22, new Intent().putExtra("datalist", result));
                finish();
            }
        });
    }

    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no distances
        }
        return null;
    }

    private void search(final String keyword) {
        Location last = lastLocation();
        final String lgtd = last == null ? "" : String.valueOf(last.getLongitude());
        final String lttd = last == null ? "" : String.valueOf(last.getLatitude());
        new Thread() {
            @Override
            public void run() {
                try {
                    final MapSearchResult answer = ApiService.mapSearch("search", keyword, lgtd, lttd, "", "", "", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(answer);
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MapSearchNewActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    private void show(MapSearchResult answer) {
        if (!"1".equals(answer.status)) {
            Toast.makeText(this, answer.message, Toast.LENGTH_SHORT).show();
            return;
        }
        result = answer;
        adapter.setList(answer.list);
        showAll.setVisibility(answer.list == null || answer.list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
