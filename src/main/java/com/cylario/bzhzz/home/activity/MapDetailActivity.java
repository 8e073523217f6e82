package com.cylario.bzhzz.home.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class MapDetailActivity extends Activity {
}
