package com.cylario.bzhzz.ygfh.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class YgfhDetailActivity extends Activity {
}
