package com.cylario.bzhzz.works.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class DaiylRecordHisActivity extends Activity {
}
