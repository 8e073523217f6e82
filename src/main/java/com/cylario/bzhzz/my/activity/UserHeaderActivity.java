/*
 * Shows the user's current avatar and lets them replace it with a gallery or camera photo,
 * optionally requiring the new photo to match the current avatar's face before it is uploaded. On
 * start it reads the avatar URL from the intent and asks the presenter whether face verification
 * is on; if it is, the current avatar is downloaded with Glide and analysed. Face detection and
 * feature extraction run on worker threads in detectFace and report back as Message events posted
 * on EventBus, which onEventMainThread dispatches on the main thread. The flags hasDetectOld,
 * hasDetectNew and isHavePhoto join the two asynchronous analyses, so matchFace runs and the
 * upload follows whichever analysis finishes last. Without verification, or without a usable old
 * avatar, the new photo is uploaded directly.
 */
package com.cylario.bzhzz.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.utils.ScreenUtils;
import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKError;
import com.arcsoft.facedetection.AFD_FSDKFace;
import com.arcsoft.facedetection.AFD_FSDKVersion;
import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKError;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKMatching;
import com.arcsoft.facerecognition.AFR_FSDKVersion;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentActivity;
import com.cylario.bzhzz.facefr.FaceDB;
import com.cylario.bzhzz.my.i.IPersionalInfoView;
import com.cylario.bzhzz.my.presenter.PersionalInfoPresent;
import com.cylario.bzhzz.my.vo.ChangePhoneNumResult;
import com.cylario.bzhzz.my.vo.PersionalInfoBean;
import com.cylario.bzhzz.my.vo.UserHeaderBean;
import com.cylario.bzhzz.util.BitmapUtil;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.util.DipPixUtil;
import com.cylario.bzhzz.util.FileUtils;
import com.cylario.bzhzz.util.LogUtil;
import com.cylario.bzhzz.util.NetStateUtil;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.util.UiUtil;
import com.cylario.bzhzz.widget.XHeader;
import com.cylario.bzhzz.works.activity.ViewPagerActivityforPreview;
import com.cylario.bzhzz.works.vo.FaceReqBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * describe :   用户头像显示设置页面
 */
@RequiresPresenter(PersionalInfoPresent.class)
public class UserHeaderActivity extends BasePresentActivity<PersionalInfoPresent> implements IPersionalInfoView {
    /**
     * Created only in matchFace after a successful match, to post the upload.
     */
    private Handler mHandler;
    // 人脸
    private static final String TAG = UserHeaderActivity.class.getName();
    /**
     * Clones of newResult and oldResult, made only after extraction succeeds; matchFace compares
     * these two.
     */
    private AFR_FSDKFace mAFR_FSDKFaceNew;
    private AFR_FSDKFace mAFR_FSDKFaceOld;
    /**
     * Every Message this class posts on EventBus has what set to MSG_CODE and the event kind in
     * arg1, so onEventMainThread ignores any other Message.
     */
    private static final int MSG_CODE = 0x1000;
    /**
     * REG means processing of the old avatar is finished, either with features extracted or with
     * the old avatar dropped; REG_SEC means the new photo's features were extracted.
     */
    private static final int MSG_EVENT_REG = 0x1001;
    private static final int MSG_EVENT_NO_FACE = 0x1002;
    private static final int MSG_EVENT_NO_FEATURE = 0x1003;
    private static final int MSG_EVENT_FD_ERROR = 0x1004;
    private static final int MSG_EVENT_FR_ERROR = 0x1005;
    /**
     * Posted when the new photo holds more than one face.
     */
    private static final int MSG_EVENT_FD_NUMS = 0x1006;
    private static final int MSG_EVENT_REG_SEC = 0x1007;
    /**
     * Outcome of downloading the old avatar in download().
     */
    private static final int MSG_DOWN_DONE = 0x2001;
    private static final int MSG_DOWN_ERROR = 0x2002;
    /**
     * Set in the Glide callback before MSG_DOWN_DONE is posted, then passed to detectFace as the
     * "old" image.
     */
    private String urlPath;//本地url
    /**
     * Written by the worker thread during feature extraction, then cloned into the m-prefixed
     * fields.
     */
    private AFR_FSDKFace newResult;  //人脸模型
    private AFR_FSDKFace oldResult;  //old
    /**
     * Starts as true, so a photo picked before getFaceVertiFlag answers still goes through
     * detection.
     */
    private boolean isNeedFacePhoto = true;//是否需要进行人脸识别
    private boolean hasDetectNew = false;//是否检测新头像
    private boolean hasDetectOld = false;//是否检测old头像
    /**
     * Percentage threshold parsed from the server's xsd value; matchFace requires the scaled score
     * to be strictly greater.
     */
    private int confidence = 0;//人脸识别度

    @BindView(R.id.iv_userheader)
    ImageView ivUserheader;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_xc)
    TextView tvXc;
    /**
     * Compressed path of the picked image; both pickers enable compression, which is why
     * getCompressPath is read.
     */
    private String myImgPath;
    private Unbinder unbinder;

    private Context context;

    private String url;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Single-entry list handed to the preview screen; it holds the raw intent URL until an upload
     * succeeds.
     */
    private ArrayList<String> photolists = new ArrayList<>();
    /**
     * True only while an old avatar exists to compare against; cleared for the error address, a
     * failed download, or an old image with zero or several faces.
     */
    private boolean isHavePhoto = false;//是否有头像
    /**
     * File uploaded by subUserHeaderResult once verification passes or is skipped.
     */
    private File file;
    @BindView(R.id.tv_standard_tip)
    TextView tvStandardTip;
    @BindView(R.id.xheader)
    XHeader xheader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userheader);
        // Binding must come before initView, which uses the bound xheader field.
        unbinder = ButterKnife.bind(this);

        context = UserHeaderActivity.this;

        initView();
        initData();
    }


    private void initView() {
        xheader.setTitle(getResources().getString(R.string.tv_heder));
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
    }

    private void initData() {
        // Registered before the presenter request so that events posted later by download and
        // detectFace reach onEventMainThread.
        registerEventBus(this);
        url = getIntent().getStringExtra("userUrl");
        photolists.clear();
        photolists.add(url);
        // The display height is 300 dp converted to pixels; Picasso resizes to screen width by
        // this height and center-crops.
        int dip2px = DipPixUtil.dip2px(context, 300);

        // The server returns this fixed address when there is no avatar, so it is treated as
        // having no photo and nothing is loaded.
        if (TextUtils.equals(url, "http://www.error.com")) {
            //没头像返回的也是网址
            isHavePhoto = false;
        } else {
            // 加载图片
            Picasso.get().load(StringUtil.setNulltoErrorUrlstr(url)).placeholder(R.drawable.user_real).resize(ScreenUtils.getScreenWidth(context), dip2px).centerCrop().into(ivUserheader);
            isHavePhoto = true;
        }

        // 查询修改头像时是否需要人脸识别
        getPresenter().getFaceVertiFlag("FaceVertify");
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(this);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    @Override
    public void showError(String res) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", res, null);
    }

    @Override
    public void onResume() {
        // Hides any progress dialog still showing when the screen comes back, for example after
        // returning from the picker.
        dismissProgress();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered first, so no late worker-thread event reaches the unbound
        // views.
        cancelEventBus(this);
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.iv_userheader, R.id.tv_camera, R.id.tv_xc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_userheader://预览
                // Preview needs a network connection because photolists holds a remote URL.
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    UiUtil.showToast(context, "当前无可用网络");
                    return;
                }
                // 预览大图
                Intent intentImg = new Intent(context, ViewPagerActivityforPreview.class);
                intentImg.putStringArrayListExtra("photos", photolists);
                intentImg.putExtra("child", "0");
                context.startActivity(intentImg);
                break;
            case R.id.tv_camera://拍照
                // Request code 12; the permission result lands in onAccreditSucceed or
                // onAccreditFailure, neither of which checks the code.
                permissionDispose(12, Manifest.permission.CAMERA);
                break;
            case R.id.tv_xc://选择相册
                // Gallery flow: one image, cropped at 3:4 with free-style cropping allowed,
                // compressed to JPEG; the result returns through onActivityResult under
                // CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .withAspectRatio(3, 4)
                        .scaleEnabled(true)
                        .isDragFrame(true)
                        .compress(true)
                        .imageFormat(".jpeg")
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(true)
                        .enablePreviewAudio(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .sizeMultiplier(0.5f)
                        .selectionMedia(null)
                        .previewEggs(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    @Override
    public void onAccreditFailure(int requestCode) {
        showToast("请打开应用使用相机的权限");
    }

    /**
     * 点击拍照权限
     */
    @Override
    public void onAccreditSucceed(int requestCode) {
        // Camera flow: same 3:4 crop but fixed aspect ratio, compressed JPEG and the same request
        // code, so both flows end in setImgs.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .withAspectRatio(3, 4)
                .showCropFrame(true)
                .showCropGrid(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .freeStyleCropEnabled(false)
                .compress(true)
                .imageFormat(".jpeg")
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a result with no intent is dropped by the null check in
        // setImgs.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                setImgs(data);
                break;
        }
    }

    /**
     * Takes the first selected media; with verification the upload waits for detection events,
     * otherwise it starts at once.
     */
    private void setImgs(Intent data) {
        if (data != null) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                myImgPath = media.getCompressPath();
                file = new File(myImgPath);
                if (isNeedFacePhoto) {
                    // 需要与旧头像进行人脸对比
                    showToast("正在进行人脸识别，请稍后");
                    // Runs on a worker thread; the outcome comes back as MSG_EVENT_REG_SEC or a
                    // rejection toast.
                    detectFace(myImgPath, "new");
                } else {
                    showToast("正在上传");
                    showProgress();
                    getPresenter().subUserHeaderResult(file, "usedrheader");
                }
            }
        }
    }

    @Override
    public void getResult(PersionalInfoBean returnMsg) {
        //这里是个空实现
    }

    @Override
    public void getExitResult(ChangePhoneNumResult returnMsg) {
        //这里是个空实现
    }

    /**
     * 上传用户头像
     *
     * @param bean
     */
    @Override
    public void getUserheaderResut(UserHeaderBean bean) {
        // Status "-1" means the login has ended and shows the exit dialog; "1" means success;
        // anything else shows the server message as an error.
        dismissProgress();
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (bean.status.equals("1")) {
            int dip2px = DipPixUtil.dip2px(context, 300);
            // Shows the uploaded image and makes it the preview source, so tapping the avatar now
            // previews the new picture.
            Picasso.get().load(StringUtil.setNulltoErrorUrlstr(bean.headUrl)).placeholder(R.drawable.user_real).resize(ScreenUtils.getScreenWidth(context), dip2px).centerCrop().into(ivUserheader);
            photolists.clear();
            photolists.add(StringUtil.setNulltoErrorUrlstr(bean.headUrl));
            url = bean.headUrl;//除了上传图片,其他地方在预览时,如果不获取最新图片,还是显示旧图片
            DialogUtil.showNoticeDialog(context, "成功", bean.message, null);
            // Both flags are saved in shared preferences so code reading these keys knows the
            // avatar changed.
            SPUtil.putAndApply(getApplicationContext(), "headRefresh", true);

            SPUtil.putAndApply(getApplicationContext(), "headRefreshXh", true);
        } else {
            DialogUtil.showNoticeDialog(context, "出错了", bean.message + "请稍后再试", null);
        }
    }

    /**
     * 是否需要做人脸识别功能
     *
     * @param bean
     */
    @Override
    public void getFaceVertiFlag(FaceReqBean bean) {
        // Status "-1" sends the user to log in again; a status other than "-1" or "1" leaves
        // isNeedFacePhoto at its default true.
        if (TextUtils.equals(bean.status, "-1")) { //注销登录
            // 重新登录页
            DialogUtil.showExitDialog(this);
        } else if (TextUtils.equals(bean.status, "1")) {
            // sfyzrl "1" turns verification on; xsd becomes the threshold, so "80" makes scores
            // above 0.80 pass.
            if (TextUtils.equals(bean.faceParam.sfyzrl, "1")) {
                tvStandardTip.setVisibility(View.VISIBLE);
                isNeedFacePhoto = true;
                confidence = Integer.parseInt(bean.faceParam.xsd);

                // With no real avatar isHavePhoto is already false, so a new photo is uploaded
                // after its own detection alone.
                if (!TextUtils.equals(url, "http://www.error.com")) {
                    //下载头像来进行人脸识别
                    download(url);
                }
            } else {
                tvStandardTip.setVisibility(View.GONE);
                isNeedFacePhoto = false;
            }
        }
    }

    /**
     * 将照片下载到本地，开始人脸识别
     */
    private void download(String url) {
        //默认删除
        FileUtils.DeleteFile(new File(Environment.getExternalStorageDirectory(), "DCIM" + FileUtils.PATH_PHOTOGRAPH));

        Glide.with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        Bitmap bitmap = null;
                        //图片文件新建
                        String name = System.currentTimeMillis() + ".png";
                        File mPath = FileUtils.getDCIMFile(FileUtils.PATH_PHOTOGRAPH, name);
                        //文件写入
                        try (FileOutputStream fos = new FileOutputStream(mPath)) {
                            bitmap = BitmapUtil.drawableToBitmap(resource);
                            // Saved as JPEG at quality 20; the file only needs to be good enough
                            // for face detection.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);
                            urlPath = mPath.getPath();
                            LogUtil.printE("dowload", "图片下载至:" + mPath);

                            // The result is posted rather than handled here, so detection starts
                            // from onEventMainThread like every other step.
                            Message tempMsg = new Message();
                            tempMsg.what = MSG_CODE;
                            tempMsg.arg1 = MSG_DOWN_DONE;
                            EventBus.getDefault().post(tempMsg);
                        } catch (Exception e) {
                            e.printStackTrace();

                            Message tempMsg = new Message();
                            tempMsg.what = MSG_CODE;
                            tempMsg.arg1 = MSG_DOWN_ERROR;
                            EventBus.getDefault().post(tempMsg);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        Message tempMsg = new Message();
                        tempMsg.what = MSG_CODE;
                        tempMsg.arg1 = MSG_DOWN_ERROR;
                        EventBus.getDefault().post(tempMsg);
                    }
                });
    }

    /**
     * msg传输事件
     *
     * @param msg
     */
    public void onEventMainThread(Message msg) {
        if (msg.what == MSG_CODE) {
            if (msg.arg1 == MSG_EVENT_REG) {//old
                hasDetectOld = true;
                // If the old avatar was dropped during its analysis, isHavePhoto is false and no
                // match is attempted.
                if (isHavePhoto && hasDetectNew) {//如果是老用户,两张照片都有了,比较一下结果
                    matchFace();
                }
            } else if (msg.arg1 == MSG_EVENT_REG_SEC) {//new
                // Example: with no old avatar the new photo uploads immediately; with an old
                // avatar still being analysed, nothing happens until MSG_EVENT_REG arrives and
                // calls matchFace.
                hasDetectNew = true;
                if (isHavePhoto) {
                    if (hasDetectOld) {
                        matchFace();
                    }
                } else {
                    showToast("正在上传");
                    showProgress();
                    getPresenter().subUserHeaderResult(file, "usedrheader");
                }

            } else if (msg.arg1 == MSG_EVENT_FD_NUMS) {
                showToast("识别到多张人脸信息，请换一张图片");
            } else if (msg.arg1 == MSG_EVENT_NO_FEATURE) {
                showToast("人脸特征无法检测，请换一张图片");
            } else if (msg.arg1 == MSG_EVENT_NO_FACE) {
                showToast("没有检测到人脸，请换一张图片");
            } else if (msg.arg1 == MSG_EVENT_FD_ERROR) {
                showToast("FD初始化失败，错误码：" + msg.arg2);
            } else if (msg.arg1 == MSG_EVENT_FR_ERROR) {
                showToast("FR初始化失败，错误码：" + msg.arg2);
            } else if (msg.arg1 == MSG_DOWN_DONE) {
                // Download finished, so the saved copy of the old avatar is analysed as "old".
                detectFace(urlPath, "old");
            } else if (msg.arg1 == MSG_DOWN_ERROR) {
                isHavePhoto = false;//旧头像不可用，新头像直接上传
                showToast("获取系统头像数据失败");
            }
        }
    }

    /**
     * 比较二个人脸信息是否一致
     */
    private void matchFace() {
        AFR_FSDKMatching score = new AFR_FSDKMatching();

        AFR_FSDKEngine engine = new AFR_FSDKEngine();
        AFR_FSDKError error = engine.AFR_FSDK_InitialEngine(FaceDB.appid, FaceDB.fr_key);
        error = engine.AFR_FSDK_FacePairMatching(mAFR_FSDKFaceOld, mAFR_FSDKFaceNew, score);
        LogUtil.printD(TAG, "Score:" + score.getScore() + ", AFR_FSDK_FacePairMatching=" + error.getCode());
        engine.AFR_FSDK_UninitialEngine();

        float max = 0.0f;
        max = (score.getScore() > 0.0f ? score.getScore() : max);
        float max_score = max * 100.00f;

        if (max_score > confidence) {
            LogUtil.printD(TAG, "fit Score:" + max);

            // matchFace runs from onEventMainThread, so this Handler belongs to the main thread
            // and the upload is posted to it.
            mHandler = new Handler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast("识别成功！");
                    showToast("正在上传");
                    showProgress();
                    getPresenter().subUserHeaderResult(file, "usedrheader");

                }
            });
        } else {
            showToast("不属于同一人");
        }
    }

    /**
     * 人脸解析数据
     *
     * @param image_path 图像路径
     */
    private void detectFace(final String image_path, final String newOrOldPhoto) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AFD_FSDKEngine engine = new AFD_FSDKEngine();
                AFD_FSDKError err = engine.AFD_FSDK_InitialFaceEngine(FaceDB.appid, FaceDB.fd_key, AFD_FSDKEngine.AFD_OPF_0_HIGHER_EXT, 16, 5);
                LogUtil.printE(TAG, "AFD_FSDK_InitialFaceEngine = " + err.getCode());
                if (err.getCode() != AFD_FSDKError.MOK) {
                    Message reg = Message.obtain();
                    reg.what = MSG_CODE;
                    reg.arg1 = MSG_EVENT_FD_ERROR;
                    reg.arg2 = err.getCode();
                    EventBus.getDefault().post(reg);
                }
                AFD_FSDKVersion version = new AFD_FSDKVersion();
                err = engine.AFD_FSDK_GetVersion(version);
                LogUtil.printE(TAG, "AFD_FSDK_GetVersion =" + version.toString() + ", " + err.getCode());
                // Detection and extraction both take NV21 bytes with the bitmap's size, so one
                // conversion serves both engines.
                Bitmap bitmap = FaceDB.decodeImage(image_path);
                byte[] data = FaceDB.ConvertBitmapNV21(bitmap);//将bitmap转成NV21格式
                List<AFD_FSDKFace> result = new ArrayList<>();
                err = engine.AFD_FSDK_StillImageFaceDetection(data, bitmap.getWidth(), bitmap.getHeight(), AFD_FSDKEngine.CP_PAF_NV21, result);
                LogUtil.printE(TAG, "AFD_FSDK_StillImageFaceDetection =" + err.getCode() + ",faceNum=" + result.size());
                //为了没头像的人上传头像时，不进行人脸判断,所以这里要做一个分支判断,这是一个特殊情况
                if (result.size() > 1) {//如果照片里有多人
                    Message reg = Message.obtain();
                    reg.what = MSG_CODE;
                    if (TextUtils.equals(newOrOldPhoto, "old")) {
                        isHavePhoto = false;//所以old是错的
                        reg.arg1 = MSG_EVENT_REG;
                    } else {
                        reg.arg1 = MSG_EVENT_FD_NUMS;
                    }
                    EventBus.getDefault().post(reg);
                    engine.AFD_FSDK_UninitialFaceEngine();
                    return;
                } else {
                    // Exactly one face here, so result.get(0) is the only face used for
                    // extraction.
                    if (!result.isEmpty()) {
                        AFR_FSDKEngine engineFr = new AFR_FSDKEngine();
                        AFR_FSDKError errFr = engineFr.AFR_FSDK_InitialEngine(FaceDB.appid, FaceDB.fr_key);
                        LogUtil.printE("com.arcsoft", "AFR_FSDK_InitialEngine = " + errFr.getCode());
                        if (errFr.getCode() != AFD_FSDKError.MOK) {
                            Message reg = Message.obtain();
                            reg.what = MSG_CODE;
                            reg.arg1 = MSG_EVENT_FR_ERROR;
                            reg.arg2 = errFr.getCode();
                            EventBus.getDefault().post(reg);
                        }
                        AFR_FSDKVersion versionFr = new AFR_FSDKVersion();
                        AFR_FSDKError err1 = engineFr.AFR_FSDK_GetVersion(versionFr);
                        LogUtil.printE("com.arcsoft", "FR=" + versionFr.toString() + "," + err1.getCode());

                        // The same extraction fills either newResult or oldResult, which decides
                        // which feature matchFace later reads.
                        if (TextUtils.equals(newOrOldPhoto, "new")) {
                            newResult = new AFR_FSDKFace();
                            err1 = engineFr.AFR_FSDK_ExtractFRFeature(data, bitmap.getWidth(), bitmap.getHeight(), AFR_FSDKEngine.CP_PAF_NV21, new Rect(result.get(0).getRect()), result.get(0).getDegree(), newResult);
                        } else {
                            oldResult = new AFR_FSDKFace();
                            err1 = engineFr.AFR_FSDK_ExtractFRFeature(data, bitmap.getWidth(), bitmap.getHeight(), AFR_FSDKEngine.CP_PAF_NV21, new Rect(result.get(0).getRect()), result.get(0).getDegree(), oldResult);
                        }
                        if (err1.getCode() == errFr.MOK) {//人脸特征提取成功
                            //显示人脸
                            int iWidth = result.get(0).getRect().width();
                            int iHeight = result.get(0).getRect().height();

                            // Crops the detected face box into its own RGB_565 bitmap, attached to
                            // the message as obj.
                            Bitmap faceBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.RGB_565);
                            Canvas mCanvas = new Canvas(faceBitmap);
                            mCanvas.drawBitmap(bitmap, result.get(0).getRect(), new Rect(0, 0, iWidth, iHeight), null);  //利用人脸框，剪切头像

                            Message reg = Message.obtain();
                            reg.what = MSG_CODE;
                            //反馈图片
                            reg.obj = faceBitmap;
                            if (TextUtils.equals(newOrOldPhoto, "new")) {
                                //复制人脸特征
                                mAFR_FSDKFaceNew = newResult.clone();
                                reg.arg1 = MSG_EVENT_REG_SEC;
                            } else {
                                //复制人脸特征
                                mAFR_FSDKFaceOld = oldResult.clone();
                                reg.arg1 = MSG_EVENT_REG;
                            }
                            EventBus.getDefault().post(reg);
                        } else {
                            //人脸特征有误
                            Message reg = Message.obtain();
                            reg.what = MSG_CODE;
                            reg.arg1 = MSG_EVENT_NO_FEATURE;
                            EventBus.getDefault().post(reg);
                        }
                        err1 = engineFr.AFR_FSDK_UninitialEngine();
                        LogUtil.printE("com.arcsoft", "AFR_FSDK_UninitialEngine : " + err1.getCode());
                    } else {//没检测到人脸
                        Message reg = Message.obtain();
                        reg.what = MSG_CODE;
                        if (TextUtils.equals(newOrOldPhoto, "old")) {
                            isHavePhoto = false;
                            reg.arg1 = MSG_EVENT_REG;
                        } else {
                            reg.arg1 = MSG_EVENT_NO_FACE;
                        }
                        EventBus.getDefault().post(reg);
                    }
                }
                // The multi-face branch releases the detection engine and returns early, so this
                // runs only after zero or one face was found.
                err = engine.AFD_FSDK_UninitialFaceEngine();
                LogUtil.printE(TAG, "AFD_FSDK_UninitialFaceEngine =" + err.getCode());

                return;

            }
        }

        ).start();
    }


}
