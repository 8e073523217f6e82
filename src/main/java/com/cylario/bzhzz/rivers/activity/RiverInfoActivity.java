package com.cylario.bzhzz.rivers.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class RiverInfoActivity extends Activity {
}
