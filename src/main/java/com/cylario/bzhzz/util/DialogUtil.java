/*
 * Builds the app's alert and progress dialogs on the given Context and routes button clicks to
 * listener interfaces, usually passing the clicked button view. Three static fields track one
 * progress dialog, one patrol-loading dialog and one task notice list. Each show method dismisses
 * its own earlier dialog before storing the new one, and the matching hide method dismisses it and
 * clears the field. Other dialogs are not tracked and close themselves when a button is pressed.
 * Confirm and cancel handling for ITipDialogListener is shared through the private clicks helper.
 */
package com.cylario.bzhzz.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.cylario.bzhzz.hgy.adapter.TaskNoticeListAdapter;
import com.cylario.bzhzz.hgy.vo.TaskNotice;
import com.cylario.bzhzz.listener.IReportTipDialogListener;
import com.cylario.bzhzz.listener.ITaskNoticeListener;
import com.cylario.bzhzz.listener.IThreeTipDialogListener;
import com.cylario.bzhzz.listener.ITipDialogListener;
import com.cylario.bzhzz.listener.ITipdelDialogListener;

import java.util.ArrayList;
import java.util.List;

/** The app's dialogs: plain alert and progress dialogs whose buttons call the given listener. */
public class DialogUtil {

    /** The progress dialog on show, if any. */
    private static Dialog dialog;

    public static void showProcessDialog(Context context) {
        // The earlier dialog is dismissed first so only one loading dialog is on screen; otherwise
        // the old one would lose its reference and could no longer be hidden.
        hideDialog();
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("加载中...");
        // Touching outside does not close it, but the back key still can, since cancelable is left
        // at its default.
        progress.setCanceledOnTouchOutside(false);
        dialog = progress;
        dialog.show();
    }

    public static void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second hideDialog call do nothing.
            dialog = null;
        }
    }

    /** A message with a confirm button; the listener (may be null) gets the click. */
    public static void showNoticeDialog(Context context, String title, String msg, final ITipDialogListener listener) {
        // Not tracked in a field, so it closes only through its button or the back key.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // For a button click, which is the button's id, so getButton returns
                            // the pressed confirm button view.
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
                        // Only an Activity can be finished; with any other Context the dialog just
                        // closes.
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
        // A substring check, so any role string containing 50 shows the inspection item.
        if (role != null && role.contains("50")) {
            items.add("督查上报");
        }
        // A null xzcj also differs from 1, so the daily event item is shown then.
        if (!"1".equals(xzcj)) {
            items.add("日常事件上报");
        }
        // Cancel has no listener and only closes the list.
        new AlertDialog.Builder(context)
                .setTitle("上报类型")
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The view handed on is the dialog's list, not the tapped row.
                        View view = ((AlertDialog) d).getListView();
                        // The list changes with role and xzcj, so the choice is matched by its
                        // text, not its position; which indexes items in the same order as shown.
                        switch (items.get(which)) {
                            case "巡河上报":
                                listener.xh(view);
                                break;
                            case "督查上报":
                                listener.dc(view);
                                break;
                            // Only the daily event item reaches here, and it always passes type 1.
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
                        // The confirm path passes an empty string; listener must not be null for
                        // either button.
                        listener.confirm("");
                    }
                })
                .setNegativeButton("地图选点", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The map-pick path passes the pressed button view to cancle.
                        listener.cancle(((AlertDialog) d).getButton(which));
                    }
                })
                .show();
    }

    /** The dialog shown while the last patrol task loads, if any. */
    private static Dialog xhDialog;
    /** The task notice dialog on show, if any. */
    private static Dialog taskNoticeDialog;

    /**
     * Same pattern as showProcessDialog but on xhDialog, so hiding one never closes the other.
     */
    public static void showXhTakDialog(Context context) {
        hideXhDialog();
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("正在获取巡河任务...");
        progress.setCanceledOnTouchOutside(false);
        xhDialog = progress;
        xhDialog.show();
    }

    public static void hideXhDialog() {
        if (xhDialog != null) {
            xhDialog.dismiss();
            xhDialog = null;
        }
    }

    /** A message with a confirm button, and a cancel button when there is a listener (may be null). */
    public static void showGPSNoticeDialog(Context context, String msg, final ITipDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", clicks(listener, true));
        // Without a listener only the confirm button is added, and it just closes the dialog.
        if (listener != null) {
            builder.setNegativeButton("取消", clicks(listener, false));
        }
        builder.show();
    }

    /** A question with a confirm and a cancel button of the given texts. */
    public static void TaskDialog(Context context, String title, String msg, String btnConfirm, String btnCancel,
                                  final ITipDialogListener listener) {
        // Not cancelable: the dialog ends only through one of the two buttons, so a non-null
        // listener always hears confirm or cancle.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btnConfirm, clicks(listener, true))
                .setNegativeButton(btnCancel, clicks(listener, false))
                .show();
    }

    /** Leaving a patrol: confirm, cancel, or delete the task. */
    public static void riverBackDialog(Context context, String title, String msg, String btnConfirm, String btnCancel,
                                       final IThreeTipDialogListener listener) {
        // listener must not be null, since all three buttons call it. The neutral button's text is
        // fixed whatever the caller passes.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.confirm(((AlertDialog) d).getButton(which));
                    }
                })
                .setNeutralButton("删除巡河", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.delete(((AlertDialog) d).getButton(which));
                    }
                })
                .setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.cancle(((AlertDialog) d).getButton(which));
                    }
                })
                .show();
    }

    /** Loading the patrol task failed: retry (confirm) or cancel. */
    public static void showXhTaskNoticeDialog(Context context, String msg, final ITipDialogListener listener) {
        // Retry goes to confirm and cancel goes to cancle, through TaskDialog.
        TaskDialog(context, "提示", msg, "重试", "取消", listener);
    }

    /** The month's patrol tasks, one row each; a row's start button goes to the listener. */
    public static void showTaskNoticeDialog(Context context, List<TaskNotice.ListEntity> list,
                                            ITaskNoticeListener listener) {
        // Replaces any earlier list so only one task dialog is tracked.
        hideTaskNoticeDialog();
        ListView listView = new ListView(context);
        // TaskNoticeListAdapter builds the rows and their start buttons; the dialog's own button
        // only closes it.
        listView.setAdapter(new TaskNoticeListAdapter(context, list, listener));
        // show returns the created dialog, so the field holds what is on screen.
        taskNoticeDialog = new AlertDialog.Builder(context)
                .setTitle("巡河任务通知")
                .setView(listView)
                .setPositiveButton("知道了", null)
                .show();
    }

    public static void hideTaskNoticeDialog() {
        if (taskNoticeDialog != null) {
            taskNoticeDialog.dismiss();
            taskNoticeDialog = null;
        }
    }

    /** Last month's assessment. */
    public static void showKhPreMonthNoticeDialog(Context context, String title, String msg,
                                                  final ITipDialogListener listener) {
        // Same dialog as showNoticeDialog, so listener may be null.
        showNoticeDialog(context, title, msg, listener);
    }

    /** Asks to verify the face before a patrol starts. */
    public static void startFaceDetectDialog(Context context, String title, String msg, String btnConfirm,
                                             String btnCancel, final ITipDialogListener listener) {
        // Same non-cancelable two-button dialog as TaskDialog.
        TaskDialog(context, title, msg, btnConfirm, btnCancel, listener);
    }

    /** The confirm (or cancel) button's click for the listener, which may be null. */
    private static DialogInterface.OnClickListener clicks(final ITipDialogListener listener, final boolean confirm) {
        // One helper serves both buttons; the confirm flag picks which listener method is called.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // The button is looked up only when there is a listener to receive it.
                    View button = ((AlertDialog) d).getButton(which);
                    if (confirm) {
                        listener.confirm(button);
                    } else {
                        listener.cancle(button);
                    }
                }
            }
        };
    }
}
