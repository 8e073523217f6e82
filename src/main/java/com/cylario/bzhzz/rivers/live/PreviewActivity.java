/*
 * Shows a live RTSP stream for the camera code passed in the intent and lets the user control the
 * camera while it plays. A Center press or a stream exception asks the presenter for the camera's
 * stream data. getResult takes in the VideoPlay answer, and startRealPlay then feeds the URL to
 * the player on a worker thread, drawing into the TextureView. Player callbacks, surface
 * callbacks, lifecycle methods and button handlers all read and write mPlayerStatus, which decides
 * what each action may do. Holding a direction, focus or zoom button sends a start request, and
 * releasing it sends a stop request, but only when getResult has granted control.
 */
package com.cylario.bzhzz.rivers.live;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentActivity;
import com.cylario.bzhzz.rivers.i.IVideoView;
import com.cylario.bzhzz.rivers.presenter.VideoPresent;
import com.cylario.bzhzz.rivers.vo.VideoControl;
import com.cylario.bzhzz.rivers.vo.VideoPlay;
import com.google.android.material.textfield.TextInputLayout;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;

import java.text.MessageFormat;

import nucleus.factory.RequiresPresenter;

/**
 * The nucleus library builds the VideoPresent named here, and getPresenter() returns that instance
 * for the requests below.
 */
@RequiresPresenter(VideoPresent.class)
public class PreviewActivity extends BasePresentActivity<VideoPresent> implements HikVideoPlayerCallback, TextureView.SurfaceTextureListener, IVideoView, View.OnTouchListener {
    private static final String TAG = "PreviewActivity";
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.Left)
    Button Left;
    @BindView(R.id.Right)
    Button Right;
    @BindView(R.id.top)
    Button top;
    @BindView(R.id.Bottom)
    Button Bottom;
    @BindView(R.id.TopLeft)
    Button TopLeft;
    @BindView(R.id.LeftBottom)
    Button LeftBottom;
    @BindView(R.id.Center)
    Button Center;
    @BindView(R.id.RightBottom)
    Button RightBottom;
    @BindView(R.id.TopRight)
    Button TopRight;
    @BindView(R.id.far)
    Button far;
    @BindView(R.id.cloud_area)
    LinearLayout cloudArea;
    @BindView(R.id.fullscreen)
    ImageView fullscreen;
    @BindView(R.id.near)
    Button near;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.text_input_layout)
    TextInputLayout textInputLayout;
    @BindView(R.id.texture_view)
    TextureView textureView;
    @BindView(R.id.liveCaptureBtn)
    Button liveCaptureBtn;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.result_hint_text)
    TextView resultHintText;
    @BindView(R.id.liveRecordBtn)
    Button liveRecordBtn;
    @BindView(R.id.liveAudioBtn)
    Button liveAudioBtn;
    @BindView(R.id.far_focus)
    Button farFocus;
    @BindView(R.id.near_focus)
    Button nearFocus;
    @BindView(R.id.playBack)
    Button playBack;
    @BindView(R.id.ControlLayout)
    LinearLayout ControlLayout;
    /**
     * This is null until the end of onCreate. It is only used from callbacks and handlers that run
     * after that.
     */
    private HikVideoPlayer mPlayer;
    /**
     * It starts empty, so getPreviewUri rejects playback until getResult stores a URL.
     */
    private String previewUri = "";
    /**
     * The worker thread in startRealPlay reads this copy. getPreviewUri sets it just before each
     * start.
     */
    private String mUri;
    /**
     * These two flags choose which branch the next sound or record press takes. They change only
     * when the player call succeeds, and they change together with the button text.
     */
    private boolean mSoundOpen = false;
    private boolean mRecording = false;
    /**
     * It starts as IDLE. startRealPlay sets LOADING, onPlayerStatus sets SUCCESS, FAILED or
     * EXCEPTION, losing the surface while playing sets STOPPING, and a Center stop sets IDLE.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
    /**
     * This is false until a VideoPlay arrives, so every touch on a control button before then only
     * shows a toast.
     */
    boolean isCanControl = false;
    /**
     * It is replaced by the intent extra and becomes null if the extra is missing. The same value
     * goes to every presenter request and to the fullscreen screen.
     */
    String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.setContentView(R.layout.activity_preview);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        // The player is created after the surface listener is registered. An early
        // onSurfaceTextureAvailable still does nothing here, because the status is IDLE and not
        // STOPPING, so mPlayer is never touched while null.
        mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
    }

    private void initData() {
        code = getIntent().getStringExtra("camindexcode");
    }

    private void initView() {
        // The twelve control buttons are also in the @OnClick list. onTouch returns false, so
        // their clicks still reach onViewClicked, whose cases for them are empty.
        textureView.setSurfaceTextureListener(this);
        Left.setOnTouchListener(this);
        Right.setOnTouchListener(this);
        top.setOnTouchListener(this);
        Bottom.setOnTouchListener(this);
        TopLeft.setOnTouchListener(this);
        TopRight.setOnTouchListener(this);
        LeftBottom.setOnTouchListener(this);
        RightBottom.setOnTouchListener(this);
        farFocus.setOnTouchListener(this);
        nearFocus.setOnTouchListener(this);
        far.setOnTouchListener(this);
        near.setOnTouchListener(this);
    }

    // 抓图
    private void executeCaptureEvent() {
        // Capture, record and sound all require a stream in the SUCCESS state. In any other state
        // they only show a toast.
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            showToast("没有视频在播放");
            return;
        }

        // A false result shows nothing, so a failed capture is silent.
        if (mPlayer.capturePicture(MyUtils.getCaptureImagePath(this))) {
            showToast("抓图成功");
        }
    }

    // 录制视频
    private void executeRecordEvent() {
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            showToast("没有视频在播放");
            return;
        }

        if (!mRecording) {
            String path = MyUtils.getLocalRecordPath(this);
            // The flag and the button text flip only when startRecord reports success. On failure
            // the next press tries to start again.
            boolean startRecord = mPlayer.startRecord(path);
            if (startRecord) {
                showToast("开始录像");
                mRecording = true;
                liveRecordBtn.setText(R.string.close_record);
            }
        } else {
            // stopRecord's result is not checked, so the state and the text always return to "not
            // recording".
            mPlayer.stopRecord();
            showToast("关闭录像");
            mRecording = false;
            liveRecordBtn.setText(R.string.start_record);
        }
    }

    // 声音
    private void executeSoundEvent() {
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            showToast("没有视频在播放");
            return;
        }

        if (!mSoundOpen) {
            // Both directions use enableSound and update state only on a true return, so the flag
            // follows what the player accepted.
            boolean openSound = mPlayer.enableSound(true);
            if (openSound) {
                showToast("声音开");
                mSoundOpen = true;
                liveAudioBtn.setText(R.string.sound_close);
            }
        } else {
            boolean closeSound = mPlayer.enableSound(false);
            if (closeSound) {
                showToast("声音关");
                mSoundOpen = false;
                liveAudioBtn.setText(R.string.sound_open);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A surface that is still available on resume gets no new available callback. Calling the
        // handler directly reuses its STOPPING check to restart the stream that onPause stopped.
        if (textureView.isAvailable()) {
            Log.e(TAG, "onResume: onSurfaceTextureAvailable");
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(),
                    textureView.getHeight());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This runs the same stop path as losing the surface. For example, SUCCESS becomes
        // STOPPING on pause, and onResume then takes it to LOADING.
        if (textureView.isAvailable()) {
            Log.e(TAG, "onPause: onSurfaceTextureDestroyed");
            onSurfaceTextureDestroyed(textureView.getSurfaceTexture());
        }
    }

    /**
     * The status becomes LOADING before the thread starts, so a second getResult, from a repeated
     * Center press, starts nothing while it loads. The surface must be attached before
     * startRealPlay, which runs off the UI thread.
     */
    private void startRealPlay(final SurfaceTexture surfaceTexture) {
        mPlayerStatus = PlayerStatus.LOADING;
        progressBar.setVisibility(View.VISIBLE);
        resultHintText.setVisibility(View.GONE);
        mPlayer.setSurfaceTexture(surfaceTexture);
        // startRealPlay is called off the UI thread. A false return is reported through
        // onPlayerStatus, so a failed start updates the UI the same way as a FAILED callback.
        new Thread(() -> {
            if (!mPlayer.startRealPlay(mUri, PreviewActivity.this)) {
                PreviewActivity.this.onPlayerStatus(Status.FAILED, mPlayer.getLastError());
            }
        }).start();
    }

    @Override
    public void onPlayerStatus(final Status status, final int hikVideoPlayerErrorCode) {
        // Callbacks can arrive on the worker thread or on the player's threads, so every view and
        // status change is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner is hidden for every status, including values that fall to the
                // default branch.
                progressBar.setVisibility(View.GONE);
                switch (status) {
                    case SUCCESS:
                        mPlayerStatus = PlayerStatus.SUCCESS;
                        resultHintText.setVisibility(View.GONE);
                        textureView.setKeepScreenOn(true);
                        fullscreen.setVisibility(View.VISIBLE);
                        Center.setText("停止");
                        break;
                    case FAILED:
                        mPlayerStatus = PlayerStatus.FAILED;
                        resultHintText.setVisibility(View.VISIBLE);
                        // The error code is shown in hex. For example, 255 appears as ff.
                        resultHintText.setText(MessageFormat.format("预览失败，错误码：{0}", Integer.toHexString(hikVideoPlayerErrorCode)));
                        fullscreen.setVisibility(View.GONE);
                        Center.setText("预览");

                        break;
                    case EXCEPTION:
                        mPlayerStatus = PlayerStatus.EXCEPTION;
                        // The stream is stopped before a new stream request is made, so a later
                        // getResult sees the EXCEPTION state and may start again.
                        mPlayer.stopPlay();
                        resultHintText.setVisibility(View.VISIBLE);
                        resultHintText.setText(MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(hikVideoPlayerErrorCode)));
                        fullscreen.setVisibility(View.GONE);
                        Center.setText("预览");
                        // 重试取流
                        getPresenter().getVideoResult(code, "getVideoResult");

                        break;
                    default:
                        break;
                }
            }
        });
    }

    private boolean getPreviewUri() {
        mUri = previewUri;
        // A null or empty URL is rejected with a toast, so a missing url field in the result never
        // reaches the player.
        if (TextUtils.isEmpty(mUri)) {
            showToast("URI不能为空");
            return false;
        }
        // This is a substring test. A URL with an rtsp scheme passes, while an http URL is
        // rejected.
        if (!mUri.contains("rtsp")) {
            showToast("非法URI");
            return false;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable&&&&&&");
        // Only a stop caused by surface loss restarts on its own. After a Center stop the status
        // is IDLE and the stream stays off.
        if (mPlayerStatus == PlayerStatus.STOPPING) {
            startRealPlay(textureView.getSurfaceTexture());
            Log.d(TAG, "onSurfaceTextureAvailable: startRealPlay");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // 仅在播放成功时停止播放
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.STOPPING;
            mPlayer.stopPlay();
            Log.d(TAG, "onSurfaceTextureDestroyed: stopPlay");
        }
        // Returning false means the TextureView does not release the SurfaceTexture itself, so the
        // same texture can be given to the player again.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void getControl(VideoControl result) {

    }

    @Override
    public void getResult(VideoPlay result) {
        dismissProgress();
        // TextUtils.equals accepts null, so a missing isControl field turns control off.
        if (TextUtils.equals("1", result.isControl)) {
            isCanControl = true;
        } else {
            isCanControl = false;
        }
        // The new URL is kept even when playback is not started. The next start uses it.
        previewUri = result.url;
        // A result that arrives while playing or loading only updates the URL and the control
        // flag. The running or starting stream is left alone.
        if (mPlayerStatus != PlayerStatus.SUCCESS && mPlayerStatus != PlayerStatus.LOADING) {
            if (getPreviewUri()) {
                // getPreviewUri has already shown a toast when it returns false, so nothing else
                // is done in that case.
                startRealPlay(textureView.getSurfaceTexture());
            }
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @OnClick({R.id.Center, R.id.fullscreen, R.id.liveCaptureBtn, R.id.liveRecordBtn, R.id.liveAudioBtn, R.id.far, R.id.Left, R.id.Right, R.id.top, R.id.Bottom, R.id.TopLeft, R.id.LeftBottom, R.id.near,R.id.RightBottom,
            R.id.TopRight,
            R.id.far_focus,
            R.id.near_focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fullscreen:
                // The camera code is passed under the key "code", not the "camindexcode" key read
                // by initData.
                Intent intent = new Intent(context, PreviewFullActivity.class);
                intent.putExtra("code", code);
                startActivity(intent);
                break;
            case R.id.Center:
                if (mPlayerStatus == PlayerStatus.SUCCESS) {
                    // IDLE, not STOPPING, is set here so that later surface callbacks do not
                    // restart a stream the user stopped.
                    mPlayerStatus = PlayerStatus.IDLE;
                    progressBar.setVisibility(View.GONE);
                    fullscreen.setVisibility(View.GONE);
                    mPlayer.stopPlay();
                    Center.setText("预览");
                } else {
                    // Every state other than SUCCESS sends a new request. If the answer arrives
                    // while LOADING, getResult ignores it.
                    getPresenter().getVideoResult(code, "getVideoResult");
                }
                break;

            case R.id.liveCaptureBtn:
                executeCaptureEvent();
                break;
            case R.id.liveRecordBtn:
                executeRecordEvent();
                break;
            case R.id.liveAudioBtn:
                executeSoundEvent();
                break;
            // The direction, focus and zoom cases do nothing on click. Their commands are sent
            // from onTouch on press and release.
            case R.id.Left:

                break;
            case R.id.Right:

                break;
            case R.id.top:

                break;
            case R.id.Bottom:

                break;
            case R.id.TopLeft:

                break;
            case R.id.TopRight:

                break;
            case R.id.LeftBottom:

                break;
            case R.id.RightBottom:

                break;
            case R.id.far_focus:

                break;
            case R.id.near_focus:

                break;
            case R.id.far:

                break;
            case R.id.near:

                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The check runs for every touch event, so one press without control can show the toast on
        // both down and up.
        if (!isCanControl) {
            showToast("暂无控制权限");
            return false;
        }
        // Only DOWN, UP and CANCEL are matched. MOVE and multi-pointer actions fall through and
        // send nothing.
        int action = event.getAction();
        switch (action) {
            // Press sends "0" and release (or a cancelled touch) sends "1" with the same command
            // name. Each hold is therefore bracketed by two requests for one camera code.
            case MotionEvent.ACTION_DOWN:
                // The buttons map to command names as follows: top maps to UP, Bottom to DOWN, the
                // corner buttons to LEFT_UP, RIGHT_UP, LEFT_DOWN and RIGHT_DOWN, far to ZOOM_OUT
                // and near to ZOOM_IN.
                switch (v.getId()) {
                    case R.id.Left:
                        getPresenter().getVideoControlResult(code, "0", "LEFT", "getVideoControlResult");
                        break;
                    case R.id.Right:
                        getPresenter().getVideoControlResult(code, "0", "RIGHT", "getVideoControlResult");
                        break;
                    case R.id.top:
                        getPresenter().getVideoControlResult(code, "0", "UP", "getVideoControlResult");
                        break;
                    case R.id.Bottom:
                        getPresenter().getVideoControlResult(code, "0", "DOWN", "getVideoControlResult");
                        break;
                    case R.id.TopLeft:
                        getPresenter().getVideoControlResult(code, "0", "LEFT_UP", "getVideoControlResult");
                        break;
                    case R.id.TopRight:
                        getPresenter().getVideoControlResult(code, "0", "RIGHT_UP", "getVideoControlResult");
                        break;
                    case R.id.LeftBottom:
                        getPresenter().getVideoControlResult(code, "0", "LEFT_DOWN", "getVideoControlResult");
                        break;
                    case R.id.RightBottom:
                        getPresenter().getVideoControlResult(code, "0", "RIGHT_DOWN", "getVideoControlResult");
                        break;
                    case R.id.far_focus:
                        getPresenter().getVideoControlResult(code, "0", "FOCUS_FAR", "getVideoControlResult");
                        break;
                    case R.id.near_focus:
                        getPresenter().getVideoControlResult(code, "0", "FOCUS_NEAR", "getVideoControlResult");
                        break;
                    case R.id.far:
                        getPresenter().getVideoControlResult(code, "0", "ZOOM_OUT", "getVideoControlResult");
                        break;
                    case R.id.near:
                        getPresenter().getVideoControlResult(code, "0", "ZOOM_IN", "getVideoControlResult");
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch sends the same stop request as a lift, so movement started by
                // a press is stopped even when the gesture is taken away.
                switch (v.getId()) {
                    case R.id.Left:
                        getPresenter().getVideoControlResult(code, "1", "LEFT", "getVideoControlResult");
                        break;
                    case R.id.Right:
                        getPresenter().getVideoControlResult(code, "1", "RIGHT", "getVideoControlResult");
                        break;
                    case R.id.top:
                        getPresenter().getVideoControlResult(code, "1", "UP", "getVideoControlResult");
                        break;
                    case R.id.Bottom:
                        getPresenter().getVideoControlResult(code, "1", "DOWN", "getVideoControlResult");
                        break;
                    case R.id.TopLeft:
                        getPresenter().getVideoControlResult(code, "1", "LEFT_UP", "getVideoControlResult");
                        break;
                    case R.id.TopRight:
                        getPresenter().getVideoControlResult(code, "1", "RIGHT_UP", "getVideoControlResult");
                        break;
                    case R.id.LeftBottom:
                        getPresenter().getVideoControlResult(code, "1", "LEFT_DOWN", "getVideoControlResult");
                        break;
                    case R.id.RightBottom:
                        getPresenter().getVideoControlResult(code, "1", "RIGHT_DOWN", "getVideoControlResult");
                        break;
                    case R.id.far_focus:
                        getPresenter().getVideoControlResult(code, "1", "FOCUS_FAR", "getVideoControlResult");
                        break;
                    case R.id.near_focus:
                        getPresenter().getVideoControlResult(code, "1", "FOCUS_NEAR", "getVideoControlResult");
                        break;
                    case R.id.far:
                        getPresenter().getVideoControlResult(code, "1", "ZOOM_OUT", "getVideoControlResult");
                        break;
                    case R.id.near:
                        getPresenter().getVideoControlResult(code, "1", "ZOOM_IN", "getVideoControlResult");
                        break;
                }
                break;
        }
        // Returning false leaves the event to the button, which keeps its pressed state and its
        // click handling.
        return false;
    }
}
