/*
 * Two requests for one camera code: getVideoResult fetches the stream and hands it to the view's
 * getResult, and getVideoControlResult sends a command and hands the answer to getControl.
 */
package com.cylario.bzhzz.rivers.presenter;

import com.cylario.bzhzz.base.BasePresenter;
import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.rivers.i.IVideoView;

/**
 * The live video screen's requests. Each runs on an io thread; its result reaches the view on the
 * main thread once the view is attached (nucleus attaches it in onResume), failures go to showError.
 */
public class VideoPresent extends BasePresenter<IVideoView> {

    public void getVideoResult(String code, String tag) {
        request(() -> ApiService.getVideoResult(code), IVideoView::getResult);
    }

    public void getVideoControlResult(String code, String action, String command, String tag) {
        // action and command are passed through unchanged to the server.
        request(() -> ApiService.getVideoControlResult(code, action, command), IVideoView::getControl);
    }
}
