package com.cylario.bzhzz.beautiful.activity;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class BeautifulPlanActivity extends Activity {
}
