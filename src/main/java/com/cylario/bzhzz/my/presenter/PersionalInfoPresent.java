/*
 * Two requests for the personal screen: the face-check flag reaches the view's getFaceVertiFlag,
 * and the avatar upload's answer reaches getUserheaderResut.
 */
package com.cylario.bzhzz.my.presenter;

import com.cylario.bzhzz.base.BasePresenter;
import com.cylario.bzhzz.my.i.IPersionalInfoView;
import com.cylario.bzhzz.network.ApiService;

import java.io.File;

/**
 * The personal screens' requests. Each runs on an io thread; its result reaches the view on the
 * main thread once the view is attached (nucleus attaches it in onResume), failures go to showError.
 */
public class PersionalInfoPresent extends BasePresenter<IPersionalInfoView> {

    public void getFaceVertiFlag(String tag) {
        request(() -> ApiService.getFaceVertiFlag(), IPersionalInfoView::getFaceVertiFlag);
    }

    /**
     * The file is handed to the upload as it is, and the answer's headUrl is the address of the
     * stored avatar.
     */
    public void subUserHeaderResult(File file, String tag) {
        request(() -> ApiService.subUserHeaderResult(file), IPersionalInfoView::getUserheaderResut);
    }
}
