package com.cylario.bzhzz.dsdc.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class DsDcXzDetailActivity extends Activity {
}
