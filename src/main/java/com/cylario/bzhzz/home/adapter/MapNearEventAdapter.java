/*
 * Binds search results to recycled rows showing the index, name, flag text and distance; a tap
 * hands the row's bean to the listener. The distance gets a km suffix, "1.2" shows as "1.2km", and
 * stays blank when dista is null or empty, so a lone "km" never appears. The tag, changed through
 * setTag, only decides whether the flag view is drawn selected.
 */
package com.cylario.bzhzz.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.listener.IMapEventOnclickListener;
import com.cylario.bzhzz.util.StringUtil;

import java.util.List;

/**
 * The map's result list: each row with its number (the marker's label), name, type and distance.
 * A tap hands on the row's item.
 */
public class MapNearEventAdapter extends BaseListAdapter<MapSearchResult.ListBean> {

    private final IMapEventOnclickListener listener;
    /** The menu the list came from; "216" and "217" (unannounced visits) mark the visit state. */
    private String tag = "";

    public MapNearEventAdapter(Context context, List<MapSearchResult.ListBean> list, IMapEventOnclickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    /**
     * Every visible row is redrawn, because each flag's selected state depends on the tag.
     */
    public void setTag(String tag) {
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_near, parent, false);
        }
        final MapSearchResult.ListBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.map_near_index)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.map_near_name)).setText(StringUtil.setNulltostr(item.name));
        TextView flag = convertView.findViewById(R.id.map_near_flag);
        flag.setText(StringUtil.setNulltonullstr(item.flagName));
        // Selection needs both conditions: a visit tag and the flag name 已暗访. Under any other tag
        // even such an item stays unselected, and under tag "216" another flag name stays
        // unselected too.
        boolean visit = TextUtils.equals("216", tag) || TextUtils.equals("217", tag);
        flag.setSelected(visit && TextUtils.equals("已暗访", item.flagName));
        ((TextView) convertView.findViewById(R.id.map_near_dista)).setText(
                TextUtils.isEmpty(item.dista) ? "" : item.dista + "km");
        // A new listener is set on each bind, so a recycled row hands on the bean it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(item);
            }
        });
        return convertView;
    }
}
