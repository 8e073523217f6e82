/*
 * Builds the sheet only when showMenu runs. The setters just record the item titles, cancel title,
 * outside-touch behaviour and listener. showMenu turns these into a vertical stack of buttons,
 * pins the window full width at the bottom and shows it. All setup must therefore come before
 * showMenu; items added later appear only if showMenu runs again.
 */
package com.cylario.bzhzz.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.util.DipPixUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A menu sheet at the bottom of the screen: its items one under another and a cancel button below
 * them. A tap on an item closes the sheet and reports the item's position (0 for the first item
 * added); cancel only closes it.
 */
public class ActionSheet extends Dialog {

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }

    /**
     * Titles in display order. Duplicates are kept, and each copy gets its own position.
     */
    private final List<String> items = new ArrayList<>();
    private String cancelButtonTitle;
    private MenuItemClickListener itemClickListener;

    public ActionSheet(Context context) {
        super(context, R.style.ActionSheetStyleIOS7);
    }

    public void setCancelButtonTitle(String title) {
        cancelButtonTitle = title;
    }

    public void addItems(String... titles) {
        // Appends only and never clears, so two calls add both batches in order.
        items.addAll(Arrays.asList(titles));
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        // Passes the flag straight to Dialog; when true, a touch outside the sheet cancels the
        // dialog.
        setCanceledOnTouchOutside(cancelable);
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    public void showMenu() {
        // 8 dp converted to pixels. It is used as the sheet's padding and as the gap above the
        // cancel button.
        int gap = DipPixUtil.dip2px(getContext(), 8);
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setPadding(gap, gap, gap, gap);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            // The first item sits right under the padding. Every later item gets a 1 px top
            // margin, leaving a one-pixel gap between neighbours.
            TextView item = button(items.get(i), i == 0 ? 0 : 1);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the sheet before reporting. itemClickListener must be set before any
                    // item can be tapped, since it is called without a null check.
                    dismiss();
                    // position is the per-pass final copy of i, so each button reports its own
                    // index: the third item added reports 2.
                    itemClickListener.onItemClick(position);
                }
            });
            menu.addView(item);
        }
        TextView cancel = button(cancelButtonTitle, gap);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls cancel rather than dismiss, so a cancel listener set on the Dialog also
                // runs; the item listener is never called from here.
                cancel();
            }
        });
        menu.addView(cancel);
        setContentView(menu);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, with height wrapping the stacked buttons.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    /**
     * Every button, item or cancel, is full width and 48 dp tall, with centred 17 sp text. Only
     * the top margin differs, and it is given in pixels.
     */
    private TextView button(String title, int topMargin) {
        TextView button = new TextView(getContext());
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(17);
        button.setTextColor(Color.parseColor("#1677FF"));
        button.setBackgroundResource(R.drawable.action_sheet_item);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DipPixUtil.dip2px(getContext(), 48));
        params.topMargin = topMargin;
        button.setLayoutParams(params);
        return button;
    }
}
