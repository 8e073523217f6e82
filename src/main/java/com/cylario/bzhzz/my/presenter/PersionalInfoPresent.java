package com.cylario.bzhzz.my.presenter;

import com.cylario.bzhzz.my.i.IPersionalInfoView;
import com.cylario.bzhzz.network.ApiService;

import java.io.File;
import java.util.concurrent.Callable;

import nucleus.presenter.RxPresenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * The personal screens' requests. Each runs on an io thread; its result reaches the view on the
 * main thread once the view is attached (nucleus attaches it in onResume), failures go to showError.
 */
public class PersionalInfoPresent extends RxPresenter<IPersionalInfoView> {

    public void getFaceVertiFlag(String tag) {
        request(() -> ApiService.getFaceVertiFlag(), IPersionalInfoView::getFaceVertiFlag);
    }

    public void subUserHeaderResult(File file, String tag) {
        request(() -> ApiService.subUserHeaderResult(file), IPersionalInfoView::getUserheaderResut);
    }

    private <T> void request(Callable<T> call, Action2<IPersionalInfoView, T> onResult) {
        add(Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>deliverFirst())
                .subscribe(split(onResult, (view, e) -> view.showError(e.getMessage()))));
    }
}
