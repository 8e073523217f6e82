/*
 * Sends one search with the route "search" and with empty page and type, and hands the answer to
 * the view's getResult.
 */
package com.cylario.bzhzz.home.presenter;

import com.cylario.bzhzz.base.BasePresenter;
import com.cylario.bzhzz.base.IBaseView;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.network.ApiService;

/**
 * The search and nearby screens' request: the map's items by name, region and distance from a point.
 */
public class MapListPresent extends BasePresenter<IBaseView<MapSearchResult>> {

    public void search(String name, String lgtd, String lttd, String xzqh, String distance) {
        request(() -> ApiService.mapSearch("search", name, lgtd, lttd, "", "", xzqh, distance), IBaseView::getResult);
    }
}
