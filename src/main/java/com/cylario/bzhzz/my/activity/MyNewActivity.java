package com.cylario.bzhzz.my.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts.
 */
public class MyNewActivity extends Activity {
}
