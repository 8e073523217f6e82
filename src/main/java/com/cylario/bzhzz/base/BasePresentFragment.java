/*
 * The fragment counterpart of the activity base, offering only toasts and screen starts; both use
 * getActivity(), so call them only while the fragment is attached.
 */
package com.cylario.bzhzz.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusFragment;

/** The fragments' base: a nucleus fragment with toasts and starting screens. */
public abstract class BasePresentFragment<P extends Presenter> extends NucleusFragment<P> {

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
