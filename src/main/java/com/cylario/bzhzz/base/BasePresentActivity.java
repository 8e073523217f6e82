/*
 * Gives every screen a common base over the nucleus activity. It remembers itself as the context,
 * wraps toasts and intent starts, and routes runtime permission checks to two overridable
 * callbacks. EventBus registration is guarded so a repeated call changes nothing, and a
 * ButterKnife binding made through getUnbinder is released in onDestroy.
 */
package com.cylario.bzhzz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusActivity;

/**
 * The screens' base: a nucleus activity (its presenter comes from @RequiresPresenter and the view
 * is attached in onResume) with toasts, starting screens, permission requests and EventBus
 * registration.
 */
public abstract class BasePresentActivity<P extends Presenter> extends NucleusActivity<P> {

    protected Context context;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            // A null bundle starts the screen with no extras.
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Asks for the permissions not yet granted; ends in onAccreditSucceed when all are granted,
     * otherwise in onAccreditFailure.
     */
    public void permissionDispose(int requestCode, String... permissions) {
        for (String permission : permissions) {
            // One missing permission is enough to ask for the whole array again; the answer
            // arrives in onRequestPermissionsResult with the same requestCode.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        // If everything is already granted, no dialog appears and the success callback runs at
        // once.
        onAccreditSucceed(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial fails the whole request.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onAccreditFailure(requestCode);
                return;
            }
        }
        onAccreditSucceed(requestCode);
    }

    /**
     * Empty by default; subclasses override both callbacks to react to each requestCode.
     */
    public void onAccreditSucceed(int requestCode) {
    }

    public void onAccreditFailure(int requestCode) {
    }

    /**
     * Not undone in onDestroy: the patrol screen keeps receiving locations after it finishes, until
     * its next instance cancels it.
     */
    public void registerEventBus(Object subscriber) {
        // The isRegistered check turns a repeated call into a no-op instead of a second
        // registration.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void cancelEventBus(Object subscriber) {
        // A subscriber that is not registered is skipped the same way.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Binds the activity's views; they are unbound in onDestroy. */
    public Unbinder getUnbinder(Activity activity) {
        // Call this after setContentView so the bound views exist; a second call replaces the
        // stored binder, and only the last one is unbound.
        unbinder = ButterKnife.bind(activity);
        return unbinder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binder is null when getUnbinder was never called.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
