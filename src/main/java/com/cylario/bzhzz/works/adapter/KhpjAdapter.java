/*
 * Uses the same recycled-ViewHolder pattern as the other list adapters. Each bind fills the four
 * texts and registers, through BaseListAdapter's setOnInViewClickListener, a handler on the
 * R.id.lin_khpj view. That handler starts KhpjDetailActivity with the row's id.
 */
package com.cylario.bzhzz.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.works.activity.KhpjDetailActivity;
import com.cylario.bzhzz.works.vo.KhpjListBean;

import java.util.List;

/**
 * The assessment history rows: month, score, grade and whether it was read. A tap opens the
 * assessment's detail.
 */
public class KhpjAdapter extends BaseListAdapter<KhpjListBean.HhpjBean> {

    public KhpjAdapter(Context context, List<KhpjListBean.HhpjBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_khpj, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Declared final so the click handler below can capture this row's bean.
        final KhpjListBean.HhpjBean bean = list.get(position);
        holder.month.setText(StringUtil.setNulltostr(bean.month));
        // The labels stay even when a value is missing, so a row reads 得分：-- or 等级：--.
        holder.score.setText("得分：" + StringUtil.setNulltostr(bean.zongscore));
        holder.grade.setText("等级：" + StringUtil.setNulltostr(bean.dengj));
        // Only readflag exactly equal to 1 counts as read; null, empty or any other value shows
        // 未读.
        holder.read.setText(TextUtils.equals("1", bean.readflag) ? "已读" : "未读");

        // A new handler is registered on every bind, and it captures the bean from this call.
        setOnInViewClickListener(R.id.lin_khpj, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                Intent intent = new Intent(mContext, KhpjDetailActivity.class);
                // The extra key is id, and the bean's id is passed as given.
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView month;
        TextView score;
        TextView grade;
        TextView read;

        ViewHolder(View view) {
            month = view.findViewById(R.id.tv_khpj_month);
            score = view.findViewById(R.id.tv_khpj_score);
            grade = view.findViewById(R.id.tv_khpj_grade);
            read = view.findViewById(R.id.tv_khpj_read);
        }
    }
}
