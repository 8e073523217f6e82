/*
 * Defines callbacks that deliver the results of the calls behind a location-tracking task screen.
 * The PutLocatePointResult arrives through IBaseView, and each method here carries one further
 * result type. These cover task control, notices, validity checks, profile and assessment data,
 * river data and map search.
 */
package com.cylario.bzhzz.hgy.i;

import com.cylario.bzhzz.base.IBaseView;
import com.cylario.bzhzz.hgy.vo.NearRiver;
import com.cylario.bzhzz.hgy.vo.TaskNotice;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.login.vo.TaskResult;
import com.cylario.bzhzz.my.vo.PersionalInfoBean;
import com.cylario.bzhzz.works.vo.FaceReqBean;
import com.cylario.bzhzz.works.vo.GetProcessingPointResult;
import com.cylario.bzhzz.works.vo.KhpjListBean;
import com.cylario.bzhzz.works.vo.PutLocatePointResult;
import com.cylario.bzhzz.works.vo.RiverJson;
import com.cylario.bzhzz.works.vo.RiverValid;
import com.cylario.bzhzz.works.vo.TrackValid;
import com.cylario.bzhzz.works.vo.startResult;
import com.cylario.bzhzz.works.vo.stopResult;

public interface IPutLocatePointHgyView extends IBaseView<PutLocatePointResult>{
    void startTask(startResult result);
    /**
     * Pausing, stopping, continuing and deleting all report a stopResult; only starting has its
     * own startResult.
     */
    void pauseTask(stopResult result);
    void stopTask(stopResult result);
    void conTask(stopResult result);
    void deleteTask(stopResult result);
    void getTaskNotice(TaskNotice result);
    void getLastXhTask(TaskResult result);
    void getProcessingpoint(GetProcessingPointResult result);
    void getRiverValid(RiverValid result);
    void getTrackValid(TrackValid result);
    void getPersonInfo(PersionalInfoBean result);
    void getPreMonthKh(KhpjListBean result);
    void getDisVerAndHeadUrl(FaceReqBean result);
    void getRiverData(RiverJson result);
    void getNearRiversResult(NearRiver result);
    /**
     * MapSearchResult is also the type whose ListBean items RiverListAdapter displays.
     */
    void getSearchResult(MapSearchResult result);
}
