package com.cylario.bzhzz.pcreport.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class PcLxListActivity extends Activity {
}
