package com.cylario.bzhzz.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cylario.bzhzz.listener.ITipDialogListener;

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
}
