/*
 * Turns each map request into one BasePresenter.request call that pairs an ApiService call with
 * the IMapView callback for its answer. getTask, getClickTask and getTaskDcResult send the same
 * task request with the same arguments and differ only in the callback, so the view learns which
 * action asked. search and searchMyRiver both answer through getSearchResult, while searchTdtData
 * has its own callback, so those results stay apart from the list.
 */
package com.cylario.bzhzz.home.presenter;

import com.cylario.bzhzz.base.BasePresenter;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.network.ApiService;

/**
 * The main map's requests. Each runs on an io thread; its result reaches the view on the main
 * thread once the view is attached, in the callback the method names; failures go to showError.
 * The last argument of each is the caller's tag; only search reads it, to pick the list.
 */
public class MapPresent extends BasePresenter<IMapView> {

    public void getMapTabData(String tag) {
        request(() -> ApiService.getMapTabData(), IMapView::getMapTab);
    }

    public void getMenuResult(String tag) {
        request(() -> ApiService.getMapMenu(), IMapView::getResult);
    }

    public void getWeatherResult(String tag) {
        request(() -> ApiService.getMapWeather(), IMapView::getCurWeather);
    }

    public void getTask(String killTime, String killLength, String tag) {
        request(() -> ApiService.getMapTask(killTime, killLength), IMapView::getTask);
    }

    public void getClickTask(String killTime, String killLength, String tag) {
        request(() -> ApiService.getMapTask(killTime, killLength), IMapView::getClickTask);
    }

    /** The inspection gate: its callers tag it "getClickTask", but it ends in getDcTask. */
    public void getTaskDcResult(String killTime, String killLength, String tag) {
        request(() -> ApiService.getMapTask(killTime, killLength), IMapView::getDcTask);
    }

    /**
     * The tags getYgfhResult, getAhafResult and getLhgcResult ask for their own lists (the
     * callers send the same arguments for all three); any other tag is the nearby search.
     */
    public void search(String name, String lgtd, String lttd, String page, String type, String xzqh,
                       String distance, String tag) {
        // tag must not be null, because equals is called on it. For example, tag "getAhafResult"
        // sends the route "getAhafResult", and tag "getResult" or any other tag sends "search".
        String route = tag.equals("getYgfhResult") || tag.equals("getAhafResult") || tag.equals("getLhgcResult")
                ? tag : "search";
        // route is fixed before the lambda, so the io thread captures a final value.
        request(() -> ApiService.mapSearch(route, name, lgtd, lttd, page, type, xzqh, distance),
                IMapView::getSearchResult);
    }

    public void searchMyRiver(String lgtd, String lttd, String name, String type, String xzqh, String distance,
                              String tag) {
        // The coordinates come before the name here, unlike search; the order follows
        // ApiService.searchMyRiver, so callers must pass the arguments in this order.
        request(() -> ApiService.searchMyRiver(lgtd, lttd, name, type, xzqh, distance), IMapView::getSearchResult);
    }

    public void searchTdtData(String lgtd, String lttd, String name, String flag, String xzqh, String distance,
                              String tag) {
        request(() -> ApiService.searchTdtData(lgtd, lttd, name, flag, xzqh, distance), IMapView::getSearchTdtData);
    }

    public void getDetailResult(String name, String type, String id, String skname, String lgtd, String lttd,
                                String tag) {
        // The whole detail answer arrives in one MapjcsjMergeBean; the view reads its flag to find
        // the record.
        request(() -> ApiService.getMapDetail(name, type, id, skname, lgtd, lttd), IMapView::getDetailData);
    }
}
