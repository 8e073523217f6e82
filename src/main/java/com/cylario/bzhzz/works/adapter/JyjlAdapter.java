/*
 * Recycles row views, keeping a ViewHolder in each view's tag so the three text views are found
 * once per inflated row. Each bind fills them from the bean at the row's position.
 */
package com.cylario.bzhzz.works.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.works.vo.JyjlListBean;

import java.util.List;

/** The experience-exchange rows: each post's author, time and text. */
public class JyjlAdapter extends BaseListAdapter<JyjlListBean.RowsBean> {

    public JyjlAdapter(Context context, List<JyjlListBean.RowsBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with no parent, so the layout parameters of the item layout's root are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_jyjl, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled view always carries the holder that was set on it when it was first
            // inflated here.
            holder = (ViewHolder) view.getTag();
        }
        JyjlListBean.RowsBean bean = list.get(position);
        // A missing name shows --, while a missing time or content shows as empty text.
        holder.name.setText(StringUtil.setNulltostr(bean.name));
        holder.time.setText(StringUtil.setNulltonullstr(bean.time));
        holder.content.setText(StringUtil.setNulltonullstr(bean.content));
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView time;
        TextView content;

        ViewHolder(View view) {
            name = view.findViewById(R.id.tv_jyjl_name);
            time = view.findViewById(R.id.tv_jyjl_time);
            content = view.findViewById(R.id.tv_jyjl_content);
        }
    }
}
