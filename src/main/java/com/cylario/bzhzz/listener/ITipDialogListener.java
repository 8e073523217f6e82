/*
 * Each callback gets the tapped button's view and nothing else.
 */
package com.cylario.bzhzz.listener;

import android.view.View;

/** The two buttons of a tip dialog. */
public interface ITipDialogListener {

    void confirm(View v);

    void cancle(View v);
}
