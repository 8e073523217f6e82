package com.cylario.bzhzz.rivers.live;

import android.app.Activity;

/**
 * A target screen that the code only starts with extras.
 */
public class PreviewFullActivity extends Activity {
}
