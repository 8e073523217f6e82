/*
 * Three callbacks, each with the tapped view; rcsj also carries the event type as the text lx.
 */
package com.cylario.bzhzz.listener;

import android.view.View;

/** The choices of the report dialog: a patrol report, an inspection report, a daily event of a type. */
public interface IReportTipDialogListener {

    void xh(View view);

    void dc(View view);

    void rcsj(View view, String lx);
}
