/*
 * Three requests feed three different callbacks: the page list goes to getResult, the detail to
 * getKhpjDetail, and the read-status answer to getKhpjStatus.
 */
package com.cylario.bzhzz.works.presenter;

import com.cylario.bzhzz.base.BasePresenter;
import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.works.i.IKhpjView;

/**
 * The assessment screens' requests. Each runs on an io thread; its result reaches the view on the
 * main thread once the view is attached (nucleus attaches it in onResume), failures go to showError.
 */
public class KhpjPresent extends BasePresenter<IKhpjView> {

    public void getKhpjList(String page, String year, String month, String readflag, String tag) {
        // year, month and readflag are passed to the server as given, as strings.
        request(() -> ApiService.getKhpjList(page, year, month, readflag), IKhpjView::getResult);
    }

    public void getKhpjDetail(String id, String tag) {
        request(() -> ApiService.getKhpjDetail(id), IKhpjView::getKhpjDetail);
    }

    public void getKhpjStatus(String id, String tag) {
        request(() -> ApiService.getKhpjStatus(id), IKhpjView::getKhpjStatus);
    }
}
