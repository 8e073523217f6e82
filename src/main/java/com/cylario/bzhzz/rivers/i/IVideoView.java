/*
 * Implemented by the live video screen; VideoPresent calls these with each parsed server answer.
 */
package com.cylario.bzhzz.rivers.i;

import com.cylario.bzhzz.base.IBaseView;
import com.cylario.bzhzz.rivers.vo.VideoControl;
import com.cylario.bzhzz.rivers.vo.VideoPlay;

/** The live video screen: the stream through getResult, the answer to a control command through getControl. */
public interface IVideoView extends IBaseView<VideoPlay> {

    void getControl(VideoControl result);
}
