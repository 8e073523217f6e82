/*
 * A single callback with no arguments, fired for each intercepted back press.
 */
package com.cylario.bzhzz.listener;

/**
 * Receives the host activity's back presses while its interception is on.
 */
public interface FragmentBackListener {
    void onbackForward();
}
