/*
 * Unlike ITipDialogListener, confirm gets a string instead of the view.
 */
package com.cylario.bzhzz.listener;

import android.view.View;

/** The two buttons of a tip dialog whose confirm hands on a text. */
public interface ITipdelDialogListener {

    void confirm(String paramString);

    void cancle(View view);
}
