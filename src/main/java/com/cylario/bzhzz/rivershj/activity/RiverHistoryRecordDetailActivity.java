package com.cylario.bzhzz.rivershj.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class RiverHistoryRecordDetailActivity extends Activity {
}
