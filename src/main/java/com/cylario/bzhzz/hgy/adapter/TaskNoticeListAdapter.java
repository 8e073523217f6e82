/*
 * Lists task notices, each row showing its number, title, content and whether its target is
 * reached. bindView reuses rows through a ViewHolder kept in the view's tag and captures the row's
 * item for two click handlers. Tapping start forwards the item's type to the ITaskNoticeListener
 * given at construction. Tapping the content text opens the personal river-way history list for
 * items of type "2" only.
 */
package com.cylario.bzhzz.hgy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.hgy.vo.TaskNotice;
import com.cylario.bzhzz.listener.ITaskNoticeListener;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.works.activity.RiverwayHisListActivity;

import java.util.List;

public class TaskNoticeListAdapter extends BaseListAdapter<TaskNotice.ListEntity> {
    ITaskNoticeListener iTaskNoticeListener;

    public TaskNoticeListAdapter(Context context, List<TaskNotice.ListEntity> list, ITaskNoticeListener iTaskNoticeListener) {
        super(context, list);
        this.iTaskNoticeListener = iTaskNoticeListener;
    }

    @Override
    public View bindView(final int Position, View view, final ViewGroup group) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_task_notice, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Captured as final so that both click handlers act on this row's item.
        final TaskNotice.ListEntity listEntity = list.get(Position);

        holder.number.setText(""+(Position+1));
        holder.title.setText(StringUtil.setNulltostr(listEntity.title));
        holder.wcqk.setText(StringUtil.setNulltostr(listEntity.content));
        // Only status "1" counts as reached and hides the start button; any other value, including
        // null, shows the not-reached text and the button.
        holder.tvStatus.setText(TextUtils.equals("1",listEntity.status)?"已达标":"未达标");
        holder.start.setVisibility(TextUtils.equals("1",listEntity.status)?View.GONE:View.VISIBLE);

        setOnInViewClickListener(R.id.start, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                // A null listener makes the start tap a no-op.
                if (iTaskNoticeListener!=null){
                    iTaskNoticeListener.onClick(listEntity.type);
                }
            }
        });
        setOnInViewClickListener(R.id.wcqk, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                // Other types ignore the tap; type "2" starts RiverwayHisListActivity with the
                // extra "ismy" set to "my".
                if (TextUtils.equals("2",listEntity.type)){
                    Intent intent=new Intent(mContext, RiverwayHisListActivity.class);
                    intent.putExtra("ismy","my");
                    mContext.startActivity(intent);
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.wcqk)
        TextView wcqk;
        @BindView(R.id.start)
        TextView start;
        @BindView(R.id.lin_content)
        RelativeLayout linContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
