/*
 * Date helpers for the screens: a formatted previous month, and a single-choice year picker that
 * writes the chosen year into a TextView and reports it to a listener.
 */
package com.cylario.bzhzz.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Gets the text that was picked. */
    public interface OnSelectListener {
        void onSelect(String date);
    }

    /** Last month as "yyyy-MM". */
    public static String getPreMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls the year over, so in January this gives December of the year before.
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Lets the user pick a year ("year" mode, the only one the screens use) among the last ten,
     * with the selected date's year checked; the pick is written into the target and handed to the
     * listener.
     */
    public static void selectYearMonthAndTime(Context context, Date selected, final TextView target, String mode,
                                              final OnSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        int checked = -1;
        if (selected != null) {
            calendar.setTime(selected);
            // Years are listed newest first, so the index is the number of years back: a date two
            // years ago checks entry 2, and only 0 to 9 match an entry.
            checked = thisYear - calendar.get(Calendar.YEAR);
        }
        final String[] years = new String[10];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(thisYear - i);
        }
        new AlertDialog.Builder(context)
                .setTitle("选择年份")
                .setSingleChoiceItems(years, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an item closes the dialog at once; there is no confirm button.
                        dialog.dismiss();
                        target.setText(years[which]);
                        // listener must not be null; it gets the same year text as the TextView.
                        listener.onSelect(years[which]);
                    }
                })
                .show();
    }
}
