/*
 * Draws each layer group as one row: its title, then one freshly inflated check box per child tab.
 * Each tap stores the new tick in the child bean, then reports the tab's id and state to the
 * listener. The child beans are the only state, so rebinding a row shows the ticks the user left.
 */
package com.cylario.bzhzz.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.home.vo.MapTabBean;
import com.cylario.bzhzz.listener.IMapTabClickListener;

import java.util.List;

/** The layer drawer: a group title, then a tick box per layer tab; a tick shows or hides the layer. */
public class MapLayerTabAdapter extends BaseListAdapter<MapTabBean.ListBean> {

    /**
     * Called with no null check on every tick, so the constructor must get a non-null listener.
     */
    private final IMapTabClickListener listener;

    public MapLayerTabAdapter(Context context, List<MapTabBean.ListBean> list, IMapTabClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_tab, parent, false);
        }
        MapTabBean.ListBean group = list.get(position);
        ((TextView) convertView.findViewById(R.id.map_tab_group)).setText(group.name);
        LinearLayout children = convertView.findViewById(R.id.map_tab_children);
        // A recycled convertView still holds the previous group's boxes; without this they would
        // pile up under the new title.
        children.removeAllViews();
        // An empty children list leaves a row with only the group title.
        for (final MapTabBean.ChildrenBean child : group.children) {
            final CheckBox box = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_map_tab_child, children, false);
            box.setText(child.name);
            box.setChecked(child.issel);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so isChecked gives the new
                    // state; it is stored before the listener hears of it.
                    child.issel = box.isChecked();
                    listener.onTabClick(child.id, child.issel);
                }
            });
            children.addView(box);
        }
        return convertView;
    }
}
