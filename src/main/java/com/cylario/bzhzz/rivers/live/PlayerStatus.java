/*
 * Plain constants with no fields; compare them by identity or switch on them.
 */
package com.cylario.bzhzz.rivers.live;

/** Where the preview's stream stands. */
public enum PlayerStatus {
    IDLE, LOADING, SUCCESS, FAILED, EXCEPTION, STOPPING
}
