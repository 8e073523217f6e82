/*
 * MapPresent fills this contract: each method gets one parsed answer, and the menu arrives through
 * the getResult inherited from IBaseView. getTask, getClickTask and getDcTask all get a TaskResult
 * from the same task request; which one is called tells the view which action asked for it.
 */
package com.cylario.bzhzz.home.i;

import com.cylario.bzhzz.base.IBaseView;
import com.cylario.bzhzz.home.vo.HomeMenuBean;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.home.vo.MapTabBean;
import com.cylario.bzhzz.home.vo.MapjcsjMergeBean;
import com.cylario.bzhzz.home.vo.WeatherCurBean;
import com.cylario.bzhzz.login.vo.TaskResult;

/** The main map's results: its menu (getResult), lists, task gates, weather, layer tabs and cards. */
public interface IMapView extends IBaseView<HomeMenuBean> {

    /**
     * Gets the answers of both search and searchMyRiver, so it cannot tell which request answered.
     */
    void getSearchResult(MapSearchResult result);

    void getTask(TaskResult result);

    void getClickTask(TaskResult result);

    void getDcTask(TaskResult result);

    void getCurWeather(WeatherCurBean bean);

    void getMapTab(MapTabBean bean);

    void getDetailData(MapjcsjMergeBean bean);

    void getSearchTdtData(MapSearchResult result);
}
