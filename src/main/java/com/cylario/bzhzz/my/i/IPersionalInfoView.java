/*
 * The personal screens' callbacks: the profile arrives through the inherited getResult, and the
 * others each get their own answer type. getExitResult takes the phone-number change answer,
 * ChangePhoneNumResult.
 */
package com.cylario.bzhzz.my.i;

import com.cylario.bzhzz.base.IBaseView;
import com.cylario.bzhzz.my.vo.ChangePhoneNumResult;
import com.cylario.bzhzz.my.vo.PersionalInfoBean;
import com.cylario.bzhzz.my.vo.UserHeaderBean;
import com.cylario.bzhzz.works.vo.FaceReqBean;

/** The personal screens: the profile (getResult), a phone-number change, the avatar upload and the face-check flag. */
public interface IPersionalInfoView extends IBaseView<PersionalInfoBean> {

    void getExitResult(ChangePhoneNumResult result);

    void getUserheaderResut(UserHeaderBean result);

    void getFaceVertiFlag(FaceReqBean result);
}
