/*
 * Binds each menu function to a recycled row showing its name. A tap sends the function's integer
 * code to the listener as text, so one listener can branch on the code for every entry.
 */
package com.cylario.bzhzz.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.home.vo.HomeMenuBean;
import com.cylario.bzhzz.listener.IMapEventListener;

import java.util.List;

/** The map's menu grid: one entry per function; a tap hands on the function's code. */
public class MapMenuAdapter extends BaseListAdapter<HomeMenuBean.MylistBean> {

    private final IMapEventListener listener;

    public MapMenuAdapter(Context context, List<HomeMenuBean.MylistBean> list, IMapEventListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_menu, parent, false);
        }
        final HomeMenuBean.MylistBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.map_menu_name)).setText(item.funcright_name);
        // A new listener is set on every bind and replaces the one from the row's earlier
        // position, so a recycled row always reports the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int code becomes text here: 203 is sent as "203", and the local entry's 0 as
                // "0".
                listener.onClick(String.valueOf(item.funcright_code));
            }
        });
        return convertView;
    }
}
