package com.cylario.bzhzz.ahpc.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class LhgcDetailActivity extends Activity {
}
