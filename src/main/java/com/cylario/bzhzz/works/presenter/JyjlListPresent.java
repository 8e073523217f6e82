package com.cylario.bzhzz.works.presenter;

import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.works.i.IJyjlListView;

import java.util.concurrent.Callable;

import nucleus.presenter.RxPresenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * The experience-exchange requests. Each runs on an io thread; its result reaches the view on the
 * main thread once the view is attached (nucleus attaches it in onResume), failures go to showError.
 */
public class JyjlListPresent extends RxPresenter<IJyjlListView> {

    public void getJyjlResult(String page, String rows, String deviceId, String telphone, String tag) {
        request(() -> ApiService.getJyjlResult(page, rows, deviceId, telphone), IJyjlListView::getResult);
    }

    public void publishJyjl(String content, String tag) {
        request(() -> ApiService.publishJyjl(content), IJyjlListView::getResult);
    }

    private <T> void request(Callable<T> call, Action2<IJyjlListView, T> onResult) {
        add(Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>deliverFirst())
                .subscribe(split(onResult, (view, e) -> view.showError(e.getMessage()))));
    }
}
