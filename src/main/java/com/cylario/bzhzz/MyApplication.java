/*
 * At process start, keeps a static reference to the application for get(), which returns null
 * before onCreate has run. It then fills in the device id and restores the saved user.
 */
package com.cylario.bzhzz;

import android.app.Application;
import android.provider.Settings;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Const.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Const.restoreUser(this);
    }
}
