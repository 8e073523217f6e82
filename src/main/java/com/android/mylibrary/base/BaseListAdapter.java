/*
 * Adapts a caller-owned list to an adapter view. getView asks the subclass's bindView for the row,
 * then walks the listeners registered by view id and attaches a fresh click listener to each
 * matching view in that row, capturing the row's position and item. setList swaps the list and
 * addAll extends it, and both call notifyDataSetChanged so the view asks again for getCount and
 * getView.
 */
package com.android.mylibrary.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter over the list it is given (kept, not copied, so addAll grows the caller's list).
 * Subclasses build a row in bindView; the listeners registered by view id at that moment are then
 * attached to that row's views, each with the row's position and item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> list;
    /**
     * Maps a view id to its listener; registering the same id again replaces the earlier listener,
     * and an id not found in a row is skipped for that row.
     */
    private final Map<Integer, onInternalClickListener> canClickItem = new HashMap<>();

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        // Runs on every bind, so a recycled row view gets new listeners carrying its new position
        // and item instead of keeping the previous row's.
        addInternalClickListener(view, position, list.get(position));
        return view;
    }

    private void addInternalClickListener(final View parentV, final Integer position, final Object values) {
        for (Map.Entry<Integer, onInternalClickListener> entry : canClickItem.entrySet()) {
            View inView = parentV.findViewById(entry.getKey());
            final onInternalClickListener listener = entry.getValue();
            // A null listener can be stored by put but is never attached.
            if (inView != null && listener != null) {
                inView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnClickListener(parentV, v, position, values);
                    }
                });
            }
        }
    }

    public void setOnInViewClickListener(Integer id, onInternalClickListener listener) {
        canClickItem.put(id, listener);
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface onInternalClickListener {
        void OnClickListener(View parentV, View v, Integer position, Object values);
    }
}
