/*
 * Exposes one method per patrol-screen request; each wraps its ApiService call in request() and
 * names the IPutLocatePointHgyView callback that receives the answer. Calls are independent, so
 * starting the same request twice delivers two answers. The trailing tag parameter is accepted but
 * never read.
 */
package com.cylario.bzhzz.hgy.presenter;

import com.cylario.bzhzz.base.BasePresenter;
import com.cylario.bzhzz.hgy.i.IPutLocatePointHgyView;
import com.cylario.bzhzz.network.ApiService;

/**
 * The patrol screen's requests. Each runs on an io thread; its result reaches the callback that
 * the method names, on the main thread once the view is attached (nucleus attaches it in
 * onResume), failures go to showError. The tags are not used for routing: continueTask shares
 * pauseTask's tag and still ends in conTask.
 */
public class PutLocatePointHgyPresent extends BasePresenter<IPutLocatePointHgyView> {

    public void getLastXhTask(String time, String length, String tag) {
        // The arguments are captured by the lambda and reach ApiService only when the io thread
        // runs it.
        request(() -> ApiService.getLastXhTask(time, length), IPutLocatePointHgyView::getLastXhTask);
    }

    public void getTaskNoticeResult(String tag) {
        // This request takes no arguments, so a method reference serves as the Callable.
        request(ApiService::getTaskNoticeResult, IPutLocatePointHgyView::getTaskNotice);
    }

    public void getPreMonthKh(String month, String readflag, String tag) {
        // month and readflag are forwarded as given, and the answer goes to getPreMonthKh.
        request(() -> ApiService.getPreMonthKh(month, readflag), IPutLocatePointHgyView::getPreMonthKh);
    }

    public void search(String lgtd, String lttd, String keyword, String type, String dxzqh, String size, String tag) {
        // All six search terms are forwarded unchanged, with size passed as text.
        request(() -> ApiService.search(lgtd, lttd, keyword, type, dxzqh, size), IPutLocatePointHgyView::getSearchResult);
    }

    public void getEvent(String taskid, String hdbm, String tag) {
        // The answer goes to getProcessingpoint, not to a callback named after this method.
        request(() -> ApiService.getEvent(taskid, hdbm), IPutLocatePointHgyView::getProcessingpoint);
    }

    public void getRiverData(String rvcd, String hdbm, String tag) {
        request(() -> ApiService.getRiverData(rvcd, hdbm), IPutLocatePointHgyView::getRiverData);
    }

    public void getDisVerAndHeadUrl(String rvcd, String hdbm, String lgtd, String lttd, String tag) {
        request(() -> ApiService.getDisVerAndHeadUrl(rvcd, hdbm, lgtd, lttd), IPutLocatePointHgyView::getDisVerAndHeadUrl);
    }

    public void startTask(String standard, String rvcd, String hdbm, String weather, String starttime, String xhtype,
                          String lgtd, String lttd, String tag) {
        // The nine values go to ApiService.startTask in this order.
        request(() -> ApiService.startTask(standard, rvcd, hdbm, weather, starttime, xhtype, lgtd, lttd),
                IPutLocatePointHgyView::startTask);
    }

    public void getRiverValid(String taskid, String hdbm, String tag) {
        request(() -> ApiService.getRiverValid(taskid, hdbm), IPutLocatePointHgyView::getRiverValid);
    }

    public void pauseTask(String taskid, String time, String totaltime, String totallength, String lgtd, String lttd,
                          String tag) {
        // Elapsed time and length are passed as text, exactly as the caller gave them.
        request(() -> ApiService.pauseTask(taskid, time, totaltime, totallength, lgtd, lttd),
                IPutLocatePointHgyView::pauseTask);
    }

    public void continueTask(String taskid, String time, String tag) {
        // The answer goes to conTask rather than to a callback named continueTask.
        request(() -> ApiService.continueTask(taskid, time), IPutLocatePointHgyView::conTask);
    }

    public void getTrackValid(String taskid, String length, String tag) {
        request(() -> ApiService.getTrackValid(taskid, length), IPutLocatePointHgyView::getTrackValid);
    }

    public void deleteTask(String taskid, String tag) {
        // deleteTask receives whatever ApiService.deleteTask returned.
        request(() -> ApiService.deleteTask(taskid), IPutLocatePointHgyView::deleteTask);
    }

    public void getPersionResult(String type, String tag) {
        // The answer goes to getPersonInfo.
        request(() -> ApiService.getPersionResult(type), IPutLocatePointHgyView::getPersonInfo);
    }
}
