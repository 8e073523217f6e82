package com.cylario.bzhzz.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.cylario.bzhzz.listener.IReportTipDialogListener;
import com.cylario.bzhzz.listener.ITipDialogListener;
import com.cylario.bzhzz.listener.ITipdelDialogListener;

import java.util.ArrayList;
import java.util.List;

/** The app's dialogs: plain alert and progress dialogs whose buttons call the given listener. */
public class DialogUtil {

    /** The progress dialog on show, if any. */
    private static Dialog dialog;

    public static void showProcessDialog(Context context) {
        hideDialog();
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("加载中...");
        progress.setCanceledOnTouchOutside(false);
        dialog = progress;
        dialog.show();
    }

    public static void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** A message with a confirm button; the listener (may be null) gets the click. */
    public static void showNoticeDialog(Context context, String title, String msg, final ITipDialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.confirm(((AlertDialog) d).getButton(which));
                        }
                    }
                })
                .show();
    }

    /** The sign-in has expired: the confirm button closes the screen. */
    public static void showExitDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }

    /**
     * The report choices: a patrol report; an inspection report for roles holding "50"; a daily
     * event report (type "1") for users below province level.
     */
    public static void showReportTipDialog(Context context, String xzcj, String role, String flag,
                                           final IReportTipDialogListener listener) {
        final List<String> items = new ArrayList<>();
        items.add("巡河上报");
        if (role != null && role.contains("50")) {
            items.add("督查上报");
        }
        if (!"1".equals(xzcj)) {
            items.add("日常事件上报");
        }
        new AlertDialog.Builder(context)
                .setTitle("上报类型")
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        View view = ((AlertDialog) d).getListView();
                        switch (items.get(which)) {
                            case "巡河上报":
                                listener.xh(view);
                                break;
                            case "督查上报":
                                listener.dc(view);
                                break;
                            default:
                                listener.rcsj(view, "1");
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Navigation to the card's place (confirm) or to a point the user then taps on the map (cancle). */
    public static void showDhTipDialog(Context context, final ITipdelDialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("导航")
                .setMessage("导航到当前位置，或在地图上点选目的地")
                .setPositiveButton("导航", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.confirm("");
                    }
                })
                .setNegativeButton("地图选点", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.cancle(((AlertDialog) d).getButton(which));
                    }
                })
                .show();
    }
}
