/*
 * Shows each function of the passed menu as a ticked row. The header's right text joins the codes
 * that are still ticked and posts them from a worker thread. The rows and items share positions,
 * so row i is items.get(i). A reply with status "1" ends the screen with RESULT_OK; any other
 * status, or an exception, shows a toast and keeps the screen open.
 */
package com.cylario.bzhzz.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.home.vo.HomeMenuBean;
import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the map menu ("data", the menu as shown): the user unticks the functions to drop;
 * "完成" saves the ticked ones and goes back with a result, so the map reloads its menu.
 */
public class EditActivity extends Activity {

    /**
     * Menu entries in row order; save relies on row i of the list being items.get(i).
     */
    private final List<HomeMenuBean.MylistBean> items = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_edit);
        HomeMenuBean bean = (HomeMenuBean) getIntent().getSerializableExtra("data");
        List<String> names = new ArrayList<>();
        if (bean != null && bean.mylist != null) {
            for (HomeMenuBean.MylistBean item : bean.mylist) {
                // Entries with code 0 are left out of both lists, so they get no row and never
                // reach the saved codes.
                if (item.funcright_code != 0) {
                    items.add(item);
                    names.add(item.funcright_name);
                }
            }
        }
        XHeader header = findViewById(R.id.map_edit_header);
        header.setTitle(getString(R.string.map_edit_title));
        header.setLeftAsBack(R.drawable.nav_icon_back);
        header.setRightText(getString(R.string.map_edit_done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        listView = findViewById(R.id.map_edit_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Every row starts ticked, so saving without changes sends every shown code back.
        for (int i = 0; i < items.size(); i++) {
            listView.setItemChecked(i, true);
        }
    }

    private void save() {
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (listView.isItemChecked(i)) {
                // Joins codes with commas and no leading separator: ticked codes 3, 7 and 9 give
                // "3,7,9". If nothing is ticked the result is an empty string, and it is still
                // sent.
                codes.append(codes.length() == 0 ? "" : ",").append(items.get(i).funcright_code);
            }
        }
        final String kept = codes.toString();
        // The network call runs off the main thread. Its outcome is posted back with
        // runOnUiThread, because toasts, setResult and finish belong on the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    final HomeMenuBean answer = ApiService.saveMapMenu(kept);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a status of exactly "1" counts as success. The empty Intent
                            // only carries RESULT_OK back to the caller.
                            if ("1".equals(answer.status)) {
                                setResult(RESULT_OK, new Intent());
                                finish();
                            } else {
                                Toast.makeText(EditActivity.this, answer.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (final Exception e) {
                    // A thrown exception keeps the screen open and shows its message as a toast,
                    // so the user can tap save again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }
}
