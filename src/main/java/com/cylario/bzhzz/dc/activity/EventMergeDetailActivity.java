package com.cylario.bzhzz.dc.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class EventMergeDetailActivity extends Activity {
}
