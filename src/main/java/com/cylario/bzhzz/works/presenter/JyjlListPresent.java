/*
 * Both methods take the same path: request runs an ApiService call and hands its JyjlListBean to
 * getResult. The list screen and the publish screen therefore get their answers through the same
 * callback, one per attached view.
 */
package com.cylario.bzhzz.works.presenter;

import com.cylario.bzhzz.base.BasePresenter;
import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.works.i.IJyjlListView;

/**
 * The experience-exchange requests. Each runs on an io thread; its result reaches the view on the
 * main thread once the view is attached (nucleus attaches it in onResume), failures go to showError.
 */
public class JyjlListPresent extends BasePresenter<IJyjlListView> {

    public void getJyjlResult(String page, String rows, String deviceId, String telphone, String tag) {
        // The paging and device values go to ApiService.getJyjlResult unchanged, as strings.
        request(() -> ApiService.getJyjlResult(page, rows, deviceId, telphone), IJyjlListView::getResult);
    }

    public void publishJyjl(String content, String tag) {
        request(() -> ApiService.publishJyjl(content), IJyjlListView::getResult);
    }
}
