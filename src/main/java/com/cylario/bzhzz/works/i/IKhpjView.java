/*
 * T is the type getResult receives. The two extra callbacks always take KhpjDetailBean, matching
 * KhpjPresent's detail and status requests.
 */
package com.cylario.bzhzz.works.i;

import com.cylario.bzhzz.base.IBaseView;
import com.cylario.bzhzz.works.vo.KhpjDetailBean;

/** The assessment screens: the list gets its pages through getResult, the detail its record and the mark-read answer. */
public interface IKhpjView<T> extends IBaseView<T> {

    void getKhpjDetail(KhpjDetailBean result);

    void getKhpjStatus(KhpjDetailBean result);
}
