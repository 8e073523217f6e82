/*
 * Sends every screen request through request(), which wraps a blocking call in a one-value
 * Observable and hands its outcome to the view.
 */
package com.cylario.bzhzz.base;

import java.util.concurrent.Callable;

import nucleus.presenter.RxPresenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * The screens' presenters. A request runs on an io thread; its result reaches the view on the main
 * thread once the view is attached (nucleus attaches it in onResume), failures go to showError.
 */
public abstract class BasePresenter<V extends IBaseView> extends RxPresenter<V> {

    protected <T> void request(Callable<T> call, Action2<V, T> onResult) {
        add(Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>deliverFirst())
                .subscribe(split(onResult, (view, e) -> view.showError(e.getMessage()))));
    }
}
