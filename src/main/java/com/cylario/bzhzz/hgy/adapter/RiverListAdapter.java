/*
 * Shows a numbered list of rivers from a map search and reports the river the user taps. bindView
 * reuses row views through a ViewHolder kept in the view's tag. It fills each row's number,
 * distance, type and name from the list item, and marks the row selected when that item's isSelect
 * flag is set. Tapping a row's content moves the isSelect flag to the tapped item and passes that
 * item's fields to the RiverClick callback given at construction.
 */
package com.cylario.bzhzz.hgy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.mylibrary.base.BaseListAdapter;
import com.android.mylibrary.utils.ScreenUtils;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.util.DipPixUtil;
import com.cylario.bzhzz.util.StringUtil;

import java.util.List;

public class RiverListAdapter extends BaseListAdapter<MapSearchResult.ListBean> {
    private static int imgWidth; //引导图片的宽度
    private static int imgHeight; //引导图片的高度
    RiverClick riverClick;

    public RiverListAdapter(Context context, List<MapSearchResult.ListBean> list, RiverClick riverClick) {
        super(context, list);
        //计算分页图片的宽高
        int padding = DipPixUtil.dip2px(mContext, 32.0F);
        // Width is the screen width minus 32dp, and height is half of that; a 1080px-wide screen
        // at 3x density gives 1080-96=984 by 492. Being static, these values are overwritten by
        // every new adapter.
        imgWidth = ScreenUtils.getScreenWidth(mContext) - padding;
        imgHeight = imgWidth / 2;
        this.riverClick = riverClick;
    }

    /**
     * Keeps only the first entry of a comma-separated list, so "a.jpg,b.jpg" gives "a.jpg"; a null
     * or empty string gives a fixed fallback URL.
     */
    String getImgUrl(String img) {
        String imgUrl;
        if (!TextUtils.isEmpty(img)) {
            if (img.contains(",")) {
                imgUrl = img.split(",")[0];
            } else {
                imgUrl = img;
            }
        } else {
            imgUrl = "https://www.error.com/";
        }
        return imgUrl;
    }

    @Override
    public View bindView(final int Position, View view, final ViewGroup group) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_near_river_xh, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The selected state follows the item's isSelect flag on every bind, so a reused view
        // never keeps the highlight of an earlier row.
        if (list.get(Position).isSelect){
            holder.linContent.setSelected(true);
        }else {
            holder.linContent.setSelected(false);
        }
        // Row numbers are one-based: position 0 shows "1".
        holder.tvTab.setText(""+(Position+1));
        // A null or empty distance hides the label entirely; otherwise a value such as "2.5" is
        // shown as "距您2.5km".
        if (TextUtils.isEmpty(list.get(Position).dista)){
            holder.tvDistance.setText("km");
            holder.tvDistance.setVisibility(View.GONE);
        }else {
            holder.tvDistance.setVisibility(View.VISIBLE);
            holder.tvDistance.setText("距您"+StringUtil.setNulltonullstr(list.get(Position).dista)+"km");
        }
        holder.tvRvType.setText(StringUtil.setNulltostr(list.get(Position).flagName));
        holder.tvHdmc.setText(StringUtil.setNulltonullstr(list.get(Position).name));

        /**
         * 河道详情跳转
         */
        setOnInViewClickListener(R.id.lin_content, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                // Without a callback a tap does nothing, and the selection flags stay unchanged.
                if (riverClick != null) {
                    // Clearing every item first keeps at most one item flagged as selected.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelect = false;
                    }
                    list.get(Position).isSelect = true;
                    // Concatenating with "" turns rvcd, hdbm and length into strings whatever
                    // their type; a null value becomes the text "null".
                    riverClick.onClick(list.get(Position).rvnm, "" + list.get(Position).rvcd,
                            list.get(Position).name, "" + list.get(Position).hdbm,""+list.get(Position).length);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_rv_type)
        TextView tvRvType;
        @BindView(R.id.tv_hdmc)
        TextView tvHdmc;
        @BindView(R.id.tv_tab)
        TextView tvTab;
        @BindView(R.id.lin_content)
        LinearLayout linContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Receives the river name and code, the name and code of the section, and its length as a
     * string.
     */
    public interface RiverClick {
        void onClick(String rvnm, String rvcd, String hdnm, String hdbm,String hdlength);
    }
}
