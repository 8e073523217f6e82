/*
 * Adds the map fragment into the frame at start and lets that fragment claim back presses. The
 * fragment registers a listener and switches interception on. Only while both are set does back go
 * to the listener instead of closing the activity.
 */
package com.cylario.bzhzz.home.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.listener.FragmentBackListener;

/**
 * The launcher: hosts the map fragment and hands back presses to it while interception is on.
 */
public class MainActivity extends Activity {

    private FragmentBackListener backListener;
    /**
     * Off by default, so back finishes the activity until the fragment turns interception on.
     */
    private boolean isInterception = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getFragmentManager().beginTransaction().add(R.id.fl_main, MainMapNewActivity.newInstance()).commit();
    }

    public void setBackListener(FragmentBackListener backListener) {
        this.backListener = backListener;
    }

    public void setInterception(boolean isInterception) {
        this.isInterception = isInterception;
    }

    @Override
    public void onBackPressed() {
        // Both checks are needed: interception switched on with no listener falls through to the
        // normal back.
        if (isInterception && backListener != null) {
            backListener.onbackForward();
        } else {
            super.onBackPressed();
        }
    }
}
