package com.cylario.bzhzz.rivers.presenter;

import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.rivers.i.IVideoView;

import java.util.concurrent.Callable;

import nucleus.presenter.RxPresenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * The live video screen's requests. Each runs on an io thread; its result reaches the view on the
 * main thread once the view is attached (nucleus attaches it in onResume), failures go to showError.
 */
public class VideoPresent extends RxPresenter<IVideoView> {

    public void getVideoResult(String code, String tag) {
        request(() -> ApiService.getVideoResult(code), IVideoView::getResult);
    }

    public void getVideoControlResult(String code, String action, String command, String tag) {
        request(() -> ApiService.getVideoControlResult(code, action, command), IVideoView::getControl);
    }

    private <T> void request(Callable<T> call, Action2<IVideoView, T> onResult) {
        add(Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>deliverFirst())
                .subscribe(split(onResult, (view, e) -> view.showError(e.getMessage()))));
    }
}
