package com.cylario.bzhzz.works.i;

import com.cylario.bzhzz.base.IBaseView;
import com.cylario.bzhzz.works.vo.JyjlListBean;

/** The experience-exchange screens: the list gets its pages, the publish screen its answer, through getResult. */
public interface IJyjlListView extends IBaseView<JyjlListBean> {
}
