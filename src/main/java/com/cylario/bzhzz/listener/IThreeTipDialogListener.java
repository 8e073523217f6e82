/*
 * Each of the three callbacks gets the view of the button that was tapped.
 */
package com.cylario.bzhzz.listener;

import android.view.View;

/** The three buttons of a dialog with a confirm, a delete and a cancel choice. */
public interface IThreeTipDialogListener {

    void confirm(View v);

    void delete(View v);

    void cancle(View v);
}
