/*
 * Runs the river inspection screen: an AMap map shows the user's position and a sliding list of
 * nearby rivers, and an inspection task is started, paused, continued, ended or deleted through
 * presenter requests whose replies come back through the IPutLocatePointHgyView callbacks.
 * Location fixes arrive as InspectionLocation events on the event bus registered in onCreate.
 * While recording, those fixes are deduplicated, appended to the shared Const track lists,
 * uploaded one by one on background threads, and regularly redrawn as smoothed polylines. Task
 * state (task id, status "1" running or "3" paused, total seconds and metres, track points) lives
 * in static Const fields, so it outlives this activity while a task runs in the background. A
 * one-second timer advances and saves the elapsed time, and before a start the server reply may
 * require face verification: the head photo is downloaded, checked for exactly one face with the
 * ArcSoft engines, and then a camera detection screen is opened.
 */
package com.cylario.bzhzz.hgy.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.mylibrary.utils.SPUtil;
import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKError;
import com.arcsoft.facedetection.AFD_FSDKFace;
import com.arcsoft.facedetection.AFD_FSDKVersion;
import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKError;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKVersion;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentActivity;
import com.cylario.bzhzz.facefr.DetecterActivity;
import com.cylario.bzhzz.facefr.FaceDB;
import com.cylario.bzhzz.hgy.adapter.RiverListAdapter;
import com.cylario.bzhzz.hgy.i.IPutLocatePointHgyView;
import com.cylario.bzhzz.hgy.presenter.PutLocatePointHgyPresent;
import com.cylario.bzhzz.hgy.vo.NearRiver;
import com.cylario.bzhzz.hgy.vo.TaskNotice;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.listener.IThreeTipDialogListener;
import com.cylario.bzhzz.listener.ITipDialogListener;
import com.cylario.bzhzz.login.vo.TaskResult;
import com.cylario.bzhzz.my.activity.MyNewActivity;
import com.cylario.bzhzz.my.activity.UserHeaderActivity;
import com.cylario.bzhzz.my.vo.PersionalInfoBean;
import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.service.LocationService;
import com.cylario.bzhzz.service.PathSaveData;
import com.cylario.bzhzz.service.PathSmoothTool;
import com.cylario.bzhzz.util.BitmapUtil;
import com.cylario.bzhzz.util.CircleTransform;
import com.cylario.bzhzz.util.DateUtil;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.util.DipPixUtil;
import com.cylario.bzhzz.util.FileUtils;
import com.cylario.bzhzz.util.GPSManager;
import com.cylario.bzhzz.util.LogUtil;
import com.cylario.bzhzz.util.NetStateUtil;
import com.cylario.bzhzz.util.ShowTopTips;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.util.TimeUtil;
import com.cylario.bzhzz.works.activity.DaiylRecordEditActivity;
import com.cylario.bzhzz.works.activity.DaiylRecordHisActivity;
import com.cylario.bzhzz.works.activity.EventDetailActivity;
import com.cylario.bzhzz.works.activity.EventRecordListActivity;
import com.cylario.bzhzz.works.activity.InspectionReportActivity;
import com.cylario.bzhzz.works.activity.KhpjTjListActivity;
import com.cylario.bzhzz.works.activity.RiverwayHisListActivity;
import com.cylario.bzhzz.works.activity.RiverwayReportActivity;
import com.cylario.bzhzz.works.vo.FaceReqBean;
import com.cylario.bzhzz.works.vo.GetProcessingPointResult;
import com.cylario.bzhzz.works.vo.HandPhotoBean;
import com.cylario.bzhzz.works.vo.InspectionLocation;
import com.cylario.bzhzz.works.vo.KhpjListBean;
import com.cylario.bzhzz.works.vo.PutLocatePointResult;
import com.cylario.bzhzz.works.vo.RiverJson;
import com.cylario.bzhzz.works.vo.RiverValid;
import com.cylario.bzhzz.works.vo.TrackValid;
import com.cylario.bzhzz.works.vo.startResult;
import com.cylario.bzhzz.works.vo.stopResult;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.squareup.picasso.Picasso;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nucleus.factory.RequiresPresenter;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * 巡河页面
 */
@RequiresPresenter(PutLocatePointHgyPresent.class)
public class RiverwayInspectionHgyActivity extends BasePresentActivity<PutLocatePointHgyPresent> implements IPutLocatePointHgyView, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
        AMapGestureListener, WeatherSearch.OnWeatherSearchListener {
    /**
     * Message codes understood by handler. The face-engine results count up from this base (base+1
     * through base+6), the head-photo download uses its own two codes, and handler also accepts
     * the plain value 1 for the one-second timer tick and 2 as a second download-failure message.
     */
    private static final int MSG_CODE = 0x10000;
    private static final int MSG_EVENT_REG = MSG_CODE + 1;
    private static final int MSG_EVENT_NO_FACE = MSG_CODE + 2;
    private static final int MSG_EVENT_NO_FEATURE = MSG_CODE + 3;
    private static final int MSG_EVENT_FD_ERROR = MSG_CODE + 4;
    private static final int MSG_EVENT_FR_ERROR = MSG_CODE + 5;
    private static final int MSG_EVENT_FD_NUMS = MSG_CODE + 6;
    private static final int MSG_DOWN_DONE = 0x2001;
    private static final int MSG_DOWN_ERROR = 0x2002;
    /**
     * Static so it outlives any one instance: when this screen is created again, initEventBus
     * finds the previously registered instance here and unregisters it before registering the new
     * one.
     */
    private static Context eventbusContext;// 事件总线
    @BindView(R.id.lay_tosearch)
    LinearLayout layTosearch;
    @BindView(R.id.iv_local)
    ImageView ivLocal;
    @BindView(R.id.list_view)
    ContentListView listView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.iv_gps)
    ImageView ivGps;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_hdmc)
    TextView tvHdmc;
    @BindView(R.id.tv_hlmc)
    TextView tvHlmc;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_event_report)
    TextView ivEventReport;
    @BindView(R.id.iv_photo_report)
    ImageView ivPhotoReport;
    @BindView(R.id.tv_paus_goon)
    TextView tvPausGoon;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.lin_operate)
    LinearLayout linOperate;
    @BindView(R.id.tv_zjl)
    TextView tvZjl;
    @BindView(R.id.tv_zsj)
    TextView tvZsj;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.lin_insp_info)
    LinearLayout linInspInfo;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.lin_tap)
    LinearLayout linTap;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_notes)
    TextView tvNotes;
    @BindView(R.id.tv_near_rivers)
    TextView tvNearRivers;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;
    @BindView(R.id.lin_gps)
    LinearLayout linGps;
    @BindView(R.id.tv_events)
    TextView tvEvents;
    @BindView(R.id.notice)
    ImageView notice;
    @BindView(R.id.iv_kh)
    ImageView ivKh;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    private Unbinder unbinder;
    private AMap myMap;
    /**
     * Filled in getTrackValid by splitting the comma-separated event names saved in preferences
     * under the task id; its length becomes the problem count in the diary text.
     */
    private String[] dailyEvent;
    /**
     * Created once by setTimeSum and cancelled and purged in onDestroy; together with myTtask it
     * drives the one-second clock.
     */
    private Timer myTimer;
    private TimerTask myTtask;
    /**
     * Raised just before an event request is sent and lowered again by showError when a request
     * fails.
     */
    private boolean isGettingEve;
    /**
     * Set by endTask when the task ends through a location event; while it is true, onResume skips
     * clearing the map and refetching the track, events and photo state. A successful startTask
     * clears it.
     */
    private boolean stopTask = false;
    /**
     * Timestamp format for the start, pause and continue requests and for the end time handed to
     * the diary editor.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<GetProcessingPointResult.RowsBean> rowsEntities = new ArrayList<>();
    /**
     * Position captured when start is pressed; it is sent with the pre-start check, with startTask
     * when no face check is needed, and again from onResume when the recognize flag comes back
     * set.
     */
    private double startLg, startLt;
    /**
     * Metres from the last accepted point to the newest fix, set in updateTrackPointList; anything
     * above 500 is discarded as a jump and reset to 0.
     */
    private float distance = 0;
    /**
     * Lets setFirstShow do its one-time work (nearby search, weather lookup, camera move) only for
     * the first location fix this instance receives.
     */
    private boolean firstshow = true;
    /**
     * Most recent position: set by setFirstShow and by every replayed track point. It stays null
     * until the first fix, which is why the search, locate and start handlers check it before use.
     */
    private LatLng point;
    private MyLocationStyle myLocationStyle;
    // 自定义弹出框的marker
    private Marker cusMarker;
    /**
     * True from pressing start until getDisVerAndHeadUrl or startTask answers, so startTaskRequest
     * ignores repeated presses in between; it is also set when startTask is sent directly.
     */
    private boolean isStartingTask = false;
    /**
     * When null, the next fix opens a new stretch with zero distance; start, pause and continue
     * all reset it, and drawLine restores it for a running task.
     */
    private LatLng lastpoint; // 最后的轨迹有效值
    private PolylineOptions myPolyoptions = null;
    private Polyline mpolyline;
    /**
     * Start icon of the walked track; updateTrackPointList adds one only while this is null and no
     * points are stored, and the end and delete paths reset it to null.
     */
    private Marker myOriginStartMarker, myOriginEndMarker;
    private MediaPlayer mediaPlayerStart, mediaPlayerPause, mediaPlayerContinue, mediaPlayerStop;
    /**
     * Holds the four prompt players so onDestroy can stop, reset and release them in a single
     * loop, skipping any that failed to create.
     */
    private List<MediaPlayer> mediaList = new ArrayList<>();
    /**
     * Local path of the downloaded head photo, set in download; detectSrc reads the image from it
     * and onAccreditSucceed passes it to DetecterActivity.
     */
    private String urlpath;
    /**
     * Address text rebuilt from each location fix (city, district, street, number); sent with
     * event reports and shown by autoMoveMap.
     */
    private String strAddress = "";
    private String totaltimeStr = "";
    private String title = "";
    private String rvcode = "";
    private String hdbm = "";
    private String hdmcStr = "";
    private String rvlength = "";
    private String tel = Const.userBean.telphone;
    private String userId = (String) SPUtil.get(MyApplication.get(), "userid", "");
    /**
     * standard is sent as the first startTask argument: getDisVerAndHeadUrl sets "1" for a normal
     * start and "2" when the user continues past a "-2" warning.
     */
    private String standard = "1", dailyWeather = "", dailyLength = "", dailyTime = "";
    /**
     * Parts of the automatic diary entry assembled in getTrackValid when a task is ended with a
     * valid track.
     */
    private String dailytvHlmc = "", dailyHdmc = "", strDailyEvent = "", dailyId = "";
    /**
     * userName is the account read in initData; it prefixes the KillTime and KillLength preference
     * keys that the timer writes and the end and delete paths clear.
     */
    private String userName = "", password = "";
    /**
     * Time of the last event or photo marker click; the map-click listener passes it to
     * Const.isTrueTime before hiding the info window.
     */
    private long lastClickTime = 0;
    /**
     * Inspection photos still to upload, set by getRiverValid; ending from the end button or from
     * the back dialog is refused with a toast while it is not 0.
     */
    private int numImgs = 0;
    /**
     * Makes the getRiverValid notice appear once per start or continue: both replies set it to
     * true and the first shown notice sets it to false.
     */
    private boolean showTips = true;
    /**
     * Remote head photo URL, set only after the photo has been saved locally; passed to
     * DetecterActivity and to UserHeaderActivity when the photo has to be replaced.
     */
    private String headURL = "";
    private RiverListAdapter adapter;
    private Context context;
    /**
     * footView_nodata is the list footer shown when a nearby search returns no rivers; tapping it
     * repeats the search without a keyword.
     */
    View footView, footView_nodata;
    Animation slideInAnimation;
    Animation slideOutAnimation;
    /**
     * Times of back presses, used by onKeyDown for the press-twice-to-exit rule.
     */
    private long lastBackTime = 0;
    private long currentBackTime = 0;
    /**
     * Forces the profile request on the first onResume even when the headRefreshXh flag is not
     * set; afterwards only that flag triggers it.
     */
    private boolean isLoadPersonInfo = true;
    /**
     * Derived from the first fix's ad code in setFirstShow and sent with every nearby-river
     * search; empty until then.
     */
    private String dXzqh = "";
    /**
     * Preference value read in initData; only "1", "2" or "3" show the task-notice and assessment
     * buttons and fetch task notices.
     */
    String xhyflag = "";
    TaskNotice taskNoticeBean;
    /**人脸比对相似度*/
    private String faceConfidence;
    /**
     * Views must be bound and the map view created before initData runs, since it styles the map,
     * fills the river list and reads text views; getLastXhTask goes last so its reply finds the
     * adapter and map ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riverway_insp_hgy);
        unbinder = ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        context = this;
        // Stays false until getLastXhTask succeeds, so getSearchResult does not auto-select a
        // river before the task state is known.
        Const.REQUEST_TASK = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initEventBus();
        initMediaPlayer();
        initData();
        initAnim();
        getLastXhTask();
    }

    /**
     * Shows the task loading dialog and sends the elapsed seconds and metres saved by the timer
     * under the account-prefixed KillTime and KillLength keys, or empty strings when nothing was
     * saved. The answer arrives in getLastXhTask(TaskResult), which hides the dialog.
     */
    private void getLastXhTask() {
        DialogUtil.showXhTakDialog(context);
        String xhymc = (String) SPUtil.get(context, "USERACCOUNT", "");
        String time = (String) SPUtil.get(context, xhymc + "KillTime", "");
        String length = (String) SPUtil.get(context, xhymc + "KillLength", "");
        getPresenter().getLastXhTask(time,length,"getLastXhTask");
    }

    /**
     * 初始化EventBus
     */
    private void initEventBus() {
        // 已有注册的页面，则先取消其注册
        if (eventbusContext != null) {
            // The static field holds whichever instance registered last; unregistering it before
            // registering this one keeps a single receiver of location events when the screen is
            // opened again.
            cancelEventBus(eventbusContext);
            registerEventBus(this);
            eventbusContext = this;
        } else {// 如果未注册过，则注册
            registerEventBus(this);
            eventbusContext = this;
        }
    }

    /**
     * MediaPlayer.create returns null when a clip cannot be prepared, which is why every later
     * start call and the release loop in onDestroy check for null.
     */
    private void initMediaPlayer() {
        mediaPlayerStart = MediaPlayer.create(this, R.raw.starttask);
        mediaPlayerPause = MediaPlayer.create(this, R.raw.pausetask);
        mediaPlayerContinue = MediaPlayer.create(this, R.raw.continuetask);
        mediaPlayerStop = MediaPlayer.create(this, R.raw.stoptask);
        mediaList.add(mediaPlayerStart);
        mediaList.add(mediaPlayerPause);
        mediaList.add(mediaPlayerContinue);
        mediaList.add(mediaPlayerStop);
    }

    /**
     * Both animations keep their final frame (setFillAfter). Their end callbacks clear the
     * animation so visibility alone decides what is drawn afterwards; slide-in makes the layout
     * visible when it starts, slide-out hides it when it ends.
     */
    private void initAnim() {
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.pp_bottom_in);
        slideInAnimation.setFillAfter(true);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scrollDownLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scrollDownLayout.clearAnimation();
                scrollDownLayout.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.pp_bottom_out);
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scrollDownLayout.clearAnimation();
                scrollDownLayout.invalidate();
                scrollDownLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Reads account and role values, starts the clock, restores time and distance, styles the map,
     * starts the location service and sets up the river list. Requests are staggered: task notices
     * at once for flagged roles, last month's assessment after 500 ms, and the location and
     * permission check after 1000 ms.
     */
    private void initData() {
        xhyflag = (String) SPUtil.get(context, "xhyflag", "");
        userName = (String) SPUtil.get(MyApplication.get(), "USERACCOUNT", "");
        password = (String) SPUtil.get(MyApplication.get(), "PASSWORD", "");
        Const.isRefreshMapEvent = true;
        setTimeSum();// 巡河时间
        setTimeAndDistance();// 设置距离已走时间
        setMapStyle();// 设置地图样式
        startService();// 启动服务
        setNearRivers();
        // Only these three xhyflag values show the notice and assessment buttons; any other value,
        // including empty, hides them and skips the notice request.
        if (TextUtils.equals("1", xhyflag) || TextUtils.equals("2", xhyflag) || TextUtils.equals("3", xhyflag)) {
            getPresenter().getTaskNoticeResult("getTaskNotice");
            notice.setVisibility(View.VISIBLE);
            ivKh.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.GONE);
            ivKh.setVisibility(View.GONE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().getPreMonthKh(DateUtil.getPreMonth(), "0", "getPreMonthKh");
            }
        }, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkGps();
            }
        }, 1000);
    }

    /**
     * 附近河湖
     */
    private void setNearRivers() {
        // The footer is added before setAdapter and starts hidden; getSearchResult shows it when a
        // search returns an empty list.
        footView_nodata = LayoutInflater.from(context).inflate(R.layout.footview_river_nodata, null);
        listView.addFooterView(footView_nodata);
        footView_nodata.setVisibility(View.GONE);
        footView_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                // Without a fix there is no centre for the search, so no request is sent.
                if (point != null) {
                    getPresenter().search(point.longitude + "", point.latitude + "", "", "1,2,3,4", dXzqh, "5", "getMyriver");
                }
            }
        });
        // On the Enter key-down, searches with the typed keyword around the current position,
        // closes the keyboard and hides the empty footer. Returning false leaves the key for the
        // EditText's own handling.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (point != null) {
                        showProgress();
                        getPresenter().search(point.longitude + "", point.latitude + "", etSearch.getText().toString(), "1,2,3,4", dXzqh, "5", "getMyriver");
                    }
                    // 关闭软键盘
                    Const.closeSoftInput(RiverwayInspectionHgyActivity.this);
                    footView_nodata.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Picking a river copies its codes, names and length into the fields that startTask sends,
        // clears the map, requests its events and, 600 ms later, its geometry, then slides the
        // list away.
        adapter = new RiverListAdapter(context, myRiverList, new RiverListAdapter.RiverClick() {
            @Override
            public void onClick(String name, String riverCode, String riverReachName, String riverReachCode, String length) {
                rvcode = StringUtil.setNulltonullstr(riverCode);
                hdbm = StringUtil.setNulltonullstr(riverReachCode);
                title = StringUtil.setNulltonullstr(name);
                tvHlmc.setText(title);
                hdmcStr = StringUtil.setNulltonullstr(riverReachName);
                tvHdmc.setText(StringUtil.setNulltonullstr(hdmcStr));
                rvlength = StringUtil.setNulltonullstr(length);
                // An empty length is stored as "0" and the length label is blanked; otherwise the
                // label shows the kilometre value, e.g. "12.5" becomes 长12.5公里.
                if (TextUtils.isEmpty(rvlength)) {
                    rvlength = "0";
                    tvLength.setText("");
                } else {
                    tvLength.setText("长" + rvlength + "公里");
                }
                adapter.notifyDataSetChanged();
                // Clearing removes every overlay, so the old river line and markers are gone
                // before the new river's data is drawn.
                myMap.clear();
                getPresenter().getEvent("", hdbm, "getEvent");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showProgress();
                        getPresenter().getRiverData(rvcode, hdbm, "RiverJson");
                    }
                }, 600);
                scrollDownLayout.startAnimation(slideOutAnimation);
                scrollDownLayout.setVisibility(View.GONE);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * When location is switched off, the dialog opens the system location settings with request
     * code 666; onActivityResult calls checkGps again on return, so permissions are only requested
     * once location is on.
     */
    private void checkGps() {
        if (!GPSManager.isOPen(getApplicationContext())) {
            DialogUtil.showGPSNoticeDialog(RiverwayInspectionHgyActivity.this, "您的定位开关未打开\n打开后可以获取位置信息", new ITipDialogListener() {
                @Override
                public void confirm(View v) {

                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 666);
                }

                @Override
                public void cancle(View v) {

                }
            });
        } else {
            requestPermission();
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // Foreground location plus the camera, which face detection needs later.
        String[] permissions = new String[]{
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
        };

        // Missing permissions are explained in a dialog first; background location is asked next
        // whether the user grants or denies, and cancelling the dialog stops the chain here.
        if (!PermissionsUtil.hasPermission(context, permissions)) {
            String info = "为避免巡河轨迹异常、轨迹点遗漏、距离不准确、轨迹点漂移等问题，建议您为河长制设置位置定位权限为允许。";
            DialogUtil.showGPSNoticeDialog(context, info, new ITipDialogListener() {
                @Override
                public void confirm(View v) {
                    PermissionsUtil.requestPermission(context, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            requestBLPermission();
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                            requestBLPermission();
                        }
                    }, permissions, false, null);
                }

                @Override
                public void cancle(View v) {

                }
            });
        } else {
            requestBLPermission();
        }
    }

    /**
     * 请求后台定位
     */
    private void requestBLPermission() {
        // Background location is a separate runtime permission from Android 10 (API 29) on, so
        // older versions skip this step. A top banner explains the request and is hidden whatever
        // the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!PermissionsUtil.hasPermission(RiverwayInspectionHgyActivity.this, ACCESS_BACKGROUND_LOCATION)) {
                String info = "为避免巡河轨迹异常、轨迹点遗漏、距离不准确、轨迹点漂移等问题，建议您为河长制设置位置定位权限为始终允许。";
                ShowTopTips.showTopTip(this, "提醒", info);
                PermissionsUtil.requestPermission(this,
                        new PermissionListener() {
                            @Override
                            public void permissionGranted(String[] permission) {
                                ShowTopTips.hideTopTip(context);
                            }

                            @Override
                            public void permissionDenied(String[] permission) {
                                ShowTopTips.hideTopTip(context);
                            }
                        }, new String[]{ACCESS_BACKGROUND_LOCATION}, true,
                        new PermissionsUtil.TipInfo("温馨提示", info, "取消", "确定"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the location settings opened by checkGps; checking again shows the dialog
        // again if location is still off.
        if (requestCode == 666) {
            checkGps();
        }
    }

    /**
     * 获取巡河任务信息后，显示河湖信息
     */
    private void setRiverInfo(TaskResult result) {
        // With an active task the task's river is shown and the list is put away. Without one the
        // list slides in and, if the nearby list is already filled, its first entry replaces the
        // reply's river and loads its events and geometry.
        if (result != null && result.taskBean != null) {
            rvcode = StringUtil.setNulltonullstr(result.taskBean.rvcd);
            hdbm = StringUtil.setNulltonullstr(result.taskBean.hdbm);
            title = StringUtil.setNulltonullstr(result.taskBean.rvnm);
            tvHlmc.setText(title);
            hdmcStr = StringUtil.setNulltonullstr(result.taskBean.hdmc);
            tvHdmc.setText(hdmcStr);
            rvlength = StringUtil.setNulltonullstr(result.taskBean.rvlength);
            if (TextUtils.isEmpty(rvlength)) {
                rvlength = "0";
                tvLength.setText("");
            } else {
                tvLength.setText("长" + rvlength + "公里");
            }
            // A non-empty task id means a task is in progress, so the river cannot be changed and
            // the list is hidden.
            if (!TextUtils.isEmpty(Const.taskId)) {
                scrollDownLayout.startAnimation(slideOutAnimation);
                scrollDownLayout.setVisibility(View.GONE);
            } else {
                // Slides in only if the list is hidden or pushed fully down, so an already open
                // list does not replay the animation.
                if (scrollDownLayout.getVisibility() != View.VISIBLE ||
                        scrollDownLayout.getCurrentStatus() == ScrollLayout.Status.EXIT) {
                    scrollDownLayout.startAnimation(slideInAnimation);
                    scrollDownLayout.setVisibility(View.VISIBLE);
                    scrollDownLayout.setToOpen();
                }
                // The list may still be empty if the nearby search has not answered yet; in that
                // case getSearchResult can make the same first-entry selection when its reply
                // comes.
                if (myRiverList!=null&&myRiverList.size()>0){
                    myRiverList.get(0).isSelect = true;
                    rvcode = StringUtil.setNulltonullstr(myRiverList.get(0).rvcd);
                    hdbm = StringUtil.setNulltonullstr(myRiverList.get(0).hdbm);
                    title = StringUtil.setNulltonullstr(myRiverList.get(0).name);
                    tvHlmc.setText(title);
                    hdmcStr = StringUtil.setNulltonullstr(myRiverList.get(0).name);
                    tvHdmc.setText(StringUtil.setNulltonullstr(hdmcStr));
                    rvlength = StringUtil.setNulltonullstr(myRiverList.get(0).length);
                    if (TextUtils.isEmpty(rvlength)) {
                        rvlength = "0";
                        tvLength.setText("");
                    } else {
                        tvLength.setText("长" + rvlength + "公里");
                    }
                    adapter.setList(myRiverList);
                    //获取事件
                    getPresenter().getEvent("", hdbm, "getEvent");
                    //获取坐标
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgress();
                            getPresenter().getRiverData(rvcode, hdbm, "RiverJson");
                        }
                    }, 600);
                }
            }
        }
    }

    /**
     * Timer(true) runs on a daemon thread that must not touch views, so each tick only posts
     * message 1 to handler, which does the work on the main thread. The null checks keep a single
     * task and timer per instance; the first tick fires at once, then every 1000 ms.
     */
    private void setTimeSum() {
        if (myTtask == null) {
            myTtask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            };
        }
        if (myTimer == null) {
            myTimer = new Timer(true);
            myTimer.schedule(myTtask, 0, 1000);
        }
    }

    private void setTimeAndDistance() {
        // toBackgroundDate is set when the user leaves a running task in the background; the time
        // since then is added so the clock catches up, and the date is cleared so it is added only
        // once. Example: a total of 600 and a gap that getDatePoor reports as 300 resume the clock
        // at 900.
        if (Const.toBackgroundDate != null) {
            // 计算距离已走时间
            long distanceTime = TimeUtil.getDatePoor(new Date(), Const.toBackgroundDate);
            Const.inspTotalSecs += distanceTime;
            Const.toBackgroundDate = null;
        }
        tvZsj.setText(TimeUtil.transform(Const.inspTotalSecs));
        // One decimal place for the distance label, e.g. 1234.56 shows as 1234.6米; pathSmoothDeal
        // later overwrites it with two decimals.
        DecimalFormat df = new DecimalFormat("0.0");
        String dis = df.format(Const.inspTotalMeters);
        tvZjl.setText(dis + "米");
    }

    /**
     * Maps the global status onto the controls: no task shows the start state; "1" is running, so
     * recording is switched on; "3" is paused, so recording is off and the continue icon and
     * frozen time are shown.
     */
    private void setViewState() {
        if (TextUtils.isEmpty(Const.taskId)) {
            showView(false);
        }
        if (TextUtils.equals(Const.taskStatus, "1")) {
            Const.IsRecordTrack = true;
            linOperate.setVisibility(View.VISIBLE);
            showView(true);
        }
        if (TextUtils.equals(Const.taskStatus, "3")) {
            tvPausGoon.setBackgroundResource(R.drawable.task_goon_ic);
            tvZsj.setText(TimeUtil.transform(Const.inspTotalSecs));
            Const.IsRecordTrack = false;
            showView(true);
            linOperate.setVisibility(View.VISIBLE);
            ivEventReport.setVisibility(View.VISIBLE);
            ivPhotoReport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the running-task controls and hides start and the nearby-rivers button; false
     * does the reverse, keeping the photo button's space with INVISIBLE.
     */
    private void showView(boolean flag) {
        if (flag) {
            ivEventReport.setVisibility(View.VISIBLE);
            ivPhotoReport.setVisibility(View.VISIBLE);
            linOperate.setVisibility(View.VISIBLE);
            linInspInfo.setVisibility(View.VISIBLE);
            tvStart.setVisibility(View.GONE);
            tvNearRivers.setVisibility(View.GONE);
        } else {
            ivPhotoReport.setVisibility(View.INVISIBLE);
            ivEventReport.setVisibility(View.GONE);
            linOperate.setVisibility(View.INVISIBLE);
            linInspInfo.setVisibility(View.GONE);

            tvStart.setVisibility(View.VISIBLE);
            tvNearRivers.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置地图样式
     */
    private void setMapStyle() {
        // Transparent stroke and fill hide the accuracy circle around the location dot; location
        // type 4 is also what autoMoveMap restores after a drag switched to FOLLOW_NO_CENTER.
        if (myMap == null) {
            myMap = mapView.getMap();
        }
        myMap.clear();
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(4);
        myMap.setMyLocationStyle(myLocationStyle);
        myMap.getUiSettings().setMyLocationButtonEnabled(false);// 不使用高德自带的定位
        myMap.getUiSettings().setZoomControlsEnabled(false);// 不显示缩放标识（含放大缩小）
        myMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        myMap.moveCamera(CameraUpdateFactory.zoomTo(18));// 设置缩放级别
        myMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        myMap.setInfoWindowAdapter(this);// 设置自定义弹出框适配器
        myMap.setAMapGestureListener(this);// 设置地图手势监听
        // 信息窗点击事件监听
        myMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Photo markers ("zan") carry a HandPhotoBean as their object and open nothing
                // here; event markers carry the event id string, which EventDetailActivity
                // receives along with the processing flags.
                if (!marker.getSnippet().equals("zan")) {
                    String id = (String) marker.getObject();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("processed", true);
                    bundle.putBoolean("toprocess", true);
                    bundle.putString("id", id);
                    bundle.putBoolean("fromxhy", true);
                    Const.isRefreshMapEvent = true;
                    bundle.putString("flag", "Inspection");
                    openActivity(EventDetailActivity.class, bundle);
                }
            }
        });
        // 加载地图点击事件监听，将监听事件添加到地图中
        myMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Only the window opened by the last marker click is hidden, and only when
                // Const.isTrueTime accepts that click's time.
                if (myMap != null && cusMarker != null && Const.isTrueTime(lastClickTime)) {
                    // 隐藏自定义窗口
                    if (cusMarker.isInfoWindowShown()) {
                        cusMarker.hideInfoWindow();
                    }
                }
            }
        });
    }

    /**
     * 开启服务
     */
    private void startService() {
        // Started only when not already running, so reopening the screen does not start it twice;
        // setPackage limits the action intent to this app.
        if (!LocationService.isServiceRunning("com.cylario.bzhzz.service.LocationService")) {
            final Intent locationIntent = new Intent();
            locationIntent.setAction("com.cylario.locationservice");
            locationIntent.setPackage(getPackageName());
            startService(locationIntent);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_near_rivers, R.id.tv_start, R.id.tv_paus_goon, R.id.tv_end,
            R.id.iv_event_report, R.id.iv_photo_report, R.id.iv_local, R.id.tv_address, R.id.tv_record,
            R.id.tv_events, R.id.tv_notes, R.id.notice, R.id.iv_kh, R.id.iv_header})
    public void onClick(View view) {
        // Start, event report, pause/continue and end each lead to a server call, so they check
        // for a network first; back goes through setBackService so a running task is not dropped
        // silently.
        switch (view.getId()) {
            case R.id.iv_back:
                setBackService();
                break;
            case R.id.tv_start:
                checkNetStateOrStart();
                break;
            case R.id.iv_event_report:
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                } else {
                    openReportActivity();
                }
                break;
            case R.id.tv_paus_goon:
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                } else {
                    pauseOrGoRequest();
                }
                break;
            case R.id.tv_end:
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                } else {
                    endTaskRequest();
                }
                break;
            case R.id.iv_local:
                // Only recentres; unlike tv_address it leaves the location mode as it is.
                if (point != null) {
                    myMap.moveCamera(CameraUpdateFactory.newLatLng(point));
                }
                break;
            case R.id.tv_address:
                autoMoveMap();// 一键回到当前位置
                break;

            case R.id.iv_photo_report:
                Intent intent = new Intent(context, InspectionReportActivity.class);
                intent.putExtra("taskid", Const.taskId);
                intent.putExtra("hdbm", hdbm);
                startActivity(intent);
                break;
            case R.id.tv_record:
                Intent recordIntent = new Intent(context, RiverwayHisListActivity.class);
                recordIntent.putExtra("ismy", "my");
                startActivity(recordIntent);
                break;
            case R.id.tv_events:
                Intent eventsIntent = new Intent(context, EventRecordListActivity.class);
                eventsIntent.putExtra("ismy", "");
                startActivity(eventsIntent);
                break;

            case R.id.tv_near_rivers:
                // Toggles the list: an open, visible list slides out, while a hidden or fully
                // collapsed one slides in and opens.
                if (scrollDownLayout.getVisibility() == View.VISIBLE &&
                        scrollDownLayout.getCurrentStatus() != ScrollLayout.Status.EXIT) {
                    scrollDownLayout.startAnimation(slideOutAnimation);
                    scrollDownLayout.setVisibility(View.GONE);
                } else {
                    scrollDownLayout.startAnimation(slideInAnimation);
                    scrollDownLayout.setVisibility(View.VISIBLE);
                    scrollDownLayout.setToOpen();
                }
                break;
            case R.id.tv_notes:
                Intent notesIntent = new Intent(context, DaiylRecordHisActivity.class);
                notesIntent.putExtra("ismy", "my");
                startActivity(notesIntent);
                break;
            case R.id.notice:
                showProgress();
                getPresenter().getTaskNoticeResult("getTaskNotice");
                break;
            case R.id.iv_kh:
                openActivity(KhpjTjListActivity.class, null);
                break;
            case R.id.iv_header:
                openActivity(MyNewActivity.class, null);
                break;
        }
    }

    /**
     * Passes the current task, river and address, plus the last position as strings; empty
     * coordinates are sent when no fix has arrived yet.
     */
    private void openReportActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "eventreport");
        bundle.putString("address", strAddress);
        bundle.putString("taskid", Const.taskId);
        bundle.putString("rvcode", rvcode);
        bundle.putString("hdbm", hdbm);
        bundle.putString("hdmc", hdmcStr);
        if (point != null) {
            bundle.putString("lgtd", point.longitude + "");
            bundle.putString("lttd", point.latitude + "");
        } else {
            bundle.putString("lgtd", "");
            bundle.putString("lttd", "");
        }
        Const.isRefreshMapEvent = true;
        openActivity(RiverwayReportActivity.class, bundle);
    }

    /**
     * 巡河暂停，或者暂停后继续任务
     */
    private void pauseOrGoRequest() {
        // Pause needs lastpoint, since its coordinates are sent with the totals; lastpoint is null
        // right after start, continue or a previous pause until the next recorded fix.
        if (Const.taskStatus.equals("1")) {// 巡河中状态为1
            if (lastpoint != null) {
                showProgress();
                // Raised before the request so the clock and the location replay stop adding while
                // the server answers; pauseTask and showError lower it.
                Const.isPausing = true;
                getPresenter().pauseTask(StringUtil.setNulltonullstr(Const.taskId), df.format(new Date()), Const.inspTotalSecs + "", Const.inspTotalMeters + "", lastpoint.longitude + "",
                        lastpoint.latitude + "", "pause");
            } else {
                showToast("当前定位精度较低，无法暂停");
            }
        } else if (Const.taskStatus.equals("3")) {
            showProgress();
            getPresenter().continueTask(StringUtil.setNulltonullstr(Const.taskId), df.format(new Date()), "pause");
        } else {
            showToast("巡河状态出现错误");
        }
    }

    /**
     * The dialog has three outcomes: end sends the track for server validation, with the answer in
     * getTrackValid, unless photos are still owed; delete discards the task at once; cancel keeps
     * it running.
     */
    private void endTaskRequest() {
        DialogUtil.riverBackDialog(this, "确认", "确定结束当前巡河任务吗\n", "结束巡河", "继续巡河", new IThreeTipDialogListener() {
            @Override
            public void confirm(View v) {
                if (numImgs != 0) {
                    showToast("还需上传" + numImgs + "张巡河照片");
                } else {
                    getPresenter().getTrackValid(Const.taskId, Const.inspTotalMeters + "", "TrackValid");
                }
            }
            @Override
            public void delete(View v) {
                showProgress();
                getPresenter().deleteTask(Const.taskId, "delete");
            }
            @Override
            public void cancle(View v) {
            }
        });
    }

    /**
     * No network shows a notice; mobile data asks for confirmation because of data use; Wi-Fi
     * starts directly.
     */
    private void checkNetStateOrStart() {
        if (!NetStateUtil.hasNetWorkConnection(this)) {
            DialogUtil.showGPSNoticeDialog(this, "当前无可用网络\n请检查网络设置", null);
        } else {
            if (!NetStateUtil.hasWifiConnection(this) && NetStateUtil.hasNetWorkConnection(this)) {
                DialogUtil.TaskDialog(this, "流量提醒", "正在使用移动网络，将产生流量", "继续巡河", "取消", new ITipDialogListener() {
                    @Override
                    public void confirm(View v) {
                        startTaskRequest();
                    }

                    @Override
                    public void cancle(View v) {
                    }
                });
            } else {
                startTaskRequest();
            }
        }
    }

    /**
     * 开始巡河任务
     */
    private void startTaskRequest() {
        // A river must be selected, and nothing happens if a task id or reach code is already held
        // or a start is in flight.
        if (TextUtils.isEmpty(rvcode)) {
            showToast("请选择要巡查的附近河湖");
        } else {
            if (TextUtils.isEmpty(Const.taskId) && !isStartingTask && TextUtils.isEmpty(Const.rvReachCode)) {
                if (point != null) {
                    DialogUtil.showProcessDialog(context);
                    // The start position is frozen here and reused by later steps; this first
                    // request only asks for the pre-start check and head photo, and
                    // getDisVerAndHeadUrl decides whether and how startTask follows.
                    isStartingTask = true;
                    startLg = point.longitude;
                    startLt = point.latitude;
                    //获取人脸匹配度，有返回的人脸图片路径
                    getPresenter().getDisVerAndHeadUrl(rvcode,hdbm, startLg + "", startLt + "", "getDisVerAndHeadUrl");
                } else {
                    DialogUtil.showNoticeDialog(context, "", "正在定位中，请稍后重试", null);
                }
            }
        }
    }

    /**
     * Restores follow mode after a drag, recentres on the last fix and turns the address label
     * back into plain text until the next gesture makes it clickable.
     */
    private void autoMoveMap() {
        myLocationStyle.myLocationType(4);
        myMap.setMyLocationStyle(myLocationStyle);
        myMap.moveCamera(CameraUpdateFactory.newLatLng(point));
        if (!TextUtils.isEmpty(strAddress)) {
            tvAddress.setText(strAddress);
        } else {
            tvAddress.setText("正在获取定位信息...");
        }
        tvAddress.setClickable(false);
    }

    @Override
    public void showProgress() {
        // 显示加载框
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        // 隐藏加载框
        DialogUtil.hideDialog();
    }

    /**
     * Status convention used by all the callbacks below: "-1" shows the exit dialog, "1" is
     * success, "0" a failure with a message.
     */
    @Override
    public void getResult(PutLocatePointResult result) {
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("0")) {
            // 仅记录日志
            LogUtil.printI("inspectionPage", "上传失败，保存至数据库");
        }
    }

    /**
     * Resets flags that a pending request set, so a failed pause does not leave the clock and
     * track frozen through isPausing.
     */
    @Override
    public void showError(String message) {
        dismissProgress();
        if (isGettingEve) {
            isGettingEve = false;
        }
        Const.isPausing = false;

    }

    @Override
    public void getPersonInfo(PersionalInfoBean persionResult) {
        if (persionResult.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (persionResult.status.equals("1")) {
            // The head image is drawn as a circle at 50 dp converted to pixels, with the default
            // icon as placeholder and on error.
            int w = DipPixUtil.dip2px(context, 50);
            Picasso.get()
                    .load(persionResult.assessBean.headUrl)
                    .placeholder(R.drawable.ic_header_img_n)
                    .resize(w, w)
                    .error(R.drawable.ic_header_img_n)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(ivHeader);
        } else {
            DialogUtil.showNoticeDialog(this, "获取个人信息出错了", persionResult.message, null);
        }
    }

    @Override
    public void getLastXhTask(TaskResult result) {
        DialogUtil.hideXhDialog();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("1")) {
            // Marks that the task state is known; getSearchResult auto-selects a river only after
            // this.
            Const.REQUEST_TASK = true;
            // Task fields are copied into Const before the view methods below read Const.taskId
            // and Const.taskStatus.
            Const.saveGlobleTaskParam(context, result);
            setRiverInfo(result);
            setViewState();
            getEventAndRiverPoints();
        } else {
            DialogUtil.showXhTaskNoticeDialog(RiverwayInspectionHgyActivity.this, "获取巡河任务失败！", new ITipDialogListener() {
                @Override
                public void confirm(View v) {
                    // Retrying repeats the whole request after 500 ms, showing the loading dialog
                    // again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getLastXhTask();
                        }
                    }, 500);
                }
                @Override
                public void cancle(View v) {

                }
            });

        }
    }

    /**
     * Clears the map, redraws the saved track, requests events for hdbm with the current task id
     * when online, and 700 ms later the river geometry; without hdbm neither request is sent.
     */
    private void getEventAndRiverPoints() {
        myMap.clear();// 获取事件之前，先清空地图
        drawLine();// 画线
        // Turns a null task id into an empty string, since TextUtils.isEmpty treats both alike and
        // the id is sent as a request parameter.
        if (TextUtils.isEmpty(Const.taskId)) {// 没有巡河状态，上传默认的taskid
            Const.taskId = "";
        }
        if (NetStateUtil.hasNetWorkConnection(context)) {// 有网络时才去获取事件
            isGettingEve = true;
            if (!TextUtils.isEmpty(hdbm)) {
                getPresenter().getEvent(Const.taskId, hdbm, "ProcessingEvent");
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(hdbm)) {
                    getPresenter().getRiverData(rvcode, hdbm, "RiverJson");
                }
            }
        }, 700);
    }

    /**
     * Nearby rivers shared with the adapter; getSearchResult swaps in each new reply's list and
     * hands it to the adapter.
     */
    List<MapSearchResult.ListBean> myRiverList = new ArrayList<>();

    @Override
    public void getSearchResult(MapSearchResult result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("0")) {
            DialogUtil.showNoticeDialog(this, "获取附近的河湖出错了", result.message, null);
        } else if (result.status.equals("1")) {
            myRiverList.clear();
            // Auto-selection of the first river needs REQUEST_TASK (the last-task reply
            // succeeded), at least one result and no task status, so an active task's river is
            // never replaced.
            myRiverList = result.list;
            //未处于巡河时默认选中第一条河湖
            if (Const.REQUEST_TASK && result.list.size() > 0 && TextUtils.isEmpty(Const.taskStatus)) {
                result.list.get(0).isSelect = true;
                rvcode = StringUtil.setNulltonullstr(result.list.get(0).rvcd);
                hdbm = StringUtil.setNulltonullstr(result.list.get(0).hdbm);
                title = StringUtil.setNulltonullstr(result.list.get(0).name);
                tvHlmc.setText(title);
                hdmcStr = StringUtil.setNulltonullstr(result.list.get(0).name);
                tvHdmc.setText(StringUtil.setNulltonullstr(hdmcStr));
                rvlength = StringUtil.setNulltonullstr(result.list.get(0).length);
                if (TextUtils.isEmpty(rvlength)) {
                    rvlength = "0";
                    tvLength.setText("");
                } else {
                    tvLength.setText("长" + rvlength + "公里");
                }
                //获取事件
                getPresenter().getEvent("", hdbm, "getEvent");
                //获取坐标
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showProgress();
                        getPresenter().getRiverData(rvcode, hdbm, "RiverJson");
                    }
                }, 600);
            }
            // The footer inviting a retry is shown only when the reply is empty.
            adapter.setList(myRiverList);
            if (myRiverList.size() == 0) {
                footView_nodata.setVisibility(View.VISIBLE);
            } else {
                footView_nodata.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getNearRiversResult(NearRiver nearRiverInfo) {
        dismissProgress();

    }

    @Override
    public void startTask(startResult result) {
        dismissProgress();
        isStartingTask = false;
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("0")) {
            Const.IsRecordTrack = false;
            DialogUtil.showNoticeDialog(this, "出错了", result.message + "\n请稍后再试", null);
            linOperate.setVisibility(View.GONE);
        } else {
            showView(true);
            // stopTask is cleared so onResume draws again; inspLastPoint and lastpoint are cleared
            // so the first fix opens the track with zero distance and gets the start marker.
            stopTask = false;
            Const.IsRecordTrack = true;
            Const.inspLastPoint = null;
            lastpoint = null;
            // Status "1" and the task id make setViewState, onKeyDown and setBackService treat the
            // task as running; the river fields are copied into Const so uploadEvent can send them
            // from its background threads.
            Const.taskStatus = "1";
            Const.taskId = result.taskid;
            Const.rvName = title;
            Const.rvCode = rvcode;
            Const.rvReachCode = hdbm;
            Const.rvReachName = hdmcStr;
            Const.rvLength = rvlength;
            showTips = true;
            // Asks how many inspection photos the task requires; the notice from getRiverValid
            // shows once because showTips was just reset.
            getPresenter().getRiverValid(result.taskid, hdbm, "RiverValid");
            if (mediaPlayerStart != null) {
                mediaPlayerStart.start();
            }
        }
    }

    @Override
    public void pauseTask(stopResult result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("1")) {
            // Marking the newest point's state "1" makes pathSmoothDeal end a segment there, so
            // the line is not drawn across the gap between pause and continue.
            if (Const.inspTrackStateList.size() > 0) {
                Const.inspTrackStateList.set(Const.inspTrackStateList.size() - 1, "1");
            }
            // Clearing lastpoint makes the first fix after continuing count zero distance instead
            // of measuring across the pause.
            lastpoint = null;
            Const.IsRecordTrack = false;
            Const.taskStatus = "3";
            tvPausGoon.setBackgroundResource(R.drawable.task_goon_ic);
            showToast("已暂停");
            ivEventReport.setVisibility(View.VISIBLE);
            ivPhotoReport.setVisibility(View.VISIBLE);
            if (mediaPlayerPause != null) {
                mediaPlayerPause.start();
            }
        } else {
            DialogUtil.showNoticeDialog(this, "出错了", result.message, null);
        }
        Const.isPausing = false;
    }

    @Override
    public void conTask(stopResult result) {
        DialogUtil.hideDialog();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("1")) {
            // The continue path sets status back to "1" and re-checks the photo requirement, as
            // startTask does.
            lastpoint = null;
            Const.IsRecordTrack = true;
            Const.taskStatus = "1";
            tvPausGoon.setBackgroundResource(R.drawable.task_pause_ic);
            showToast("已恢复上次巡河任务");
            ivEventReport.setVisibility(View.VISIBLE);
            ivPhotoReport.setVisibility(View.VISIBLE);
            if (mediaPlayerContinue != null) {
                mediaPlayerContinue.start();
            }
            showTips = true;
            getPresenter().getRiverValid(Const.taskId, hdbm, "RiverValid");
        } else {
            DialogUtil.showNoticeDialog(this, "出错了", result.message, null);
        }
    }

    @Override
    public void stopTask(stopResult result) {
        DialogUtil.hideDialog();
    }

    /**
     * Stops the helper service and the main location service, each only if it is running.
     */
    private void stopService() {
        if (LocationService.isServiceRunning("com.cylario.bzhzz.service.LocationHelperService")) {
            final Intent locationIntent = new Intent();
            locationIntent.setAction("com.cylario.locationhelperservice");
            locationIntent.setPackage(getPackageName());
            stopService(locationIntent);
        }
        if (LocationService.isServiceRunning("com.cylario.bzhzz.service.LocationService")) {
            final Intent locationIntent = new Intent();
            locationIntent.setAction("com.cylario.locationservice");
            locationIntent.setPackage(getPackageName());
            stopService(locationIntent);
        }
    }

    @Override
    public void deleteTask(stopResult result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("1")) {
            // 语音提示
            if (mediaPlayerStop != null) {
                mediaPlayerStop.start();
            }
            // Clearing the saved time and length keeps getLastXhTask from reporting the discarded
            // task's progress next time.
            SPUtil.putAndApply(context, userName + "KillTime", "");
            SPUtil.putAndApply(context, userName + "KillLength", "");
            stopService();
            // All global task state returns to its no-task values before showView(false), so this
            // screen and any later instance see no task.
            Const.rvReachCode = "";
            Const.inspTrackList.clear();// 结束巡河，清空已存的轨迹点集合
            Const.inspTrackStateList.clear();// 结束巡河，清空已存的轨迹点集合
            Const.inspStartTime = "";// 巡河开始时间归零
            Const.inspTotalSecs = 0;// 巡河总时间归零
            Const.inspTotalMeters = 0;
            Const.IsRecordTrack = false;
            Const.taskStatus = "";// 状态
            Const.toBackgroundDate = null;
            Const.taskId = "";// 重设Consttaskid
            lastpoint = null;// 重置最后有效点
            Const.inspLastPoint = null;
            myOriginStartMarker = null;// 重置起点图标
            showView(false);
            myMap.clear();// 巡河结束，清空更新地图
        } else {
            showToast(result.message);
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Only rCode 1000 counts as success; a failure or an empty live result falls back to a
        // fixed default weather text.
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherLive = weatherLiveResult.getLiveResult();
                String weather = weatherLive.getWeather();
                tvWeather.setText(weather);
                LogUtil.printE("天气", weather);
            } else {
                tvWeather.setText("多云");
            }
        } else {
            tvWeather.setText("多云");
        }
        // Cached globally so setFirstShow skips the weather query on later visits and the same
        // text goes into startTask and the diary.
        Const.weather = tvWeather.getText().toString();
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {
    }

    /**
     * Adds one marker per event row, then one per photo entry, on top of whatever the map
     * currently shows; coordinates arrive as strings and are parsed with Double.parseDouble.
     */
    @Override
    public void getProcessingpoint(GetProcessingPointResult result) {
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("1")) {
            rowsEntities = result.rows;
            if (rowsEntities.size() > 0) {
                for (int i = 0; i < rowsEntities.size(); i++) {
                    double mylat = Double.parseDouble(rowsEntities.get(i).lttd);
                    double mylng = Double.parseDouble(rowsEntities.get(i).lgtd);
                    String name = rowsEntities.get(i).eventname;
                    LatLng latLng = new LatLng(mylat, mylng);
                    // Status "0" gives the none icon with snippet "event"; any other status gives
                    // the in-progress icon with "event2". The snippet selects the info-window
                    // label, and onMarkerClick opens windows only for "event" and "zan".
                    myMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(StringUtil.setNulltonullstr(rowsEntities.get(i).status).equals("0") ? R.drawable.icon_event_none : R.drawable.icon_event_doing))
                            .title(name).snippet(StringUtil.setNulltonullstr(rowsEntities.get(i).status).equals("0") ? "event" : "event2")).setObject(rowsEntities.get(i).id);
                }
            }
            if (result.list.size() > 0) {
                for (int i = 0; i < result.list.size(); i++) {
                    HandPhotoBean.RowsBean bean = new HandPhotoBean.RowsBean();
                    bean.xingming = result.list.get(i).xingming;
                    bean.address = result.list.get(i).address;
                    bean.createtime = result.list.get(i).createtime;
                    bean.decription = result.list.get(i).decription;
                    bean.photoArrays = result.list.get(i).photoArrays;
                    bean.id = result.list.get(i).id;
                    double mylat = Double.parseDouble(result.list.get(i).lttd);
                    double mylng = Double.parseDouble(result.list.get(i).lgtd);
                    LatLng latLng = new LatLng(mylat, mylng);
                    // Photo markers carry a HandPhotoBean copy as their object and the "zan"
                    // snippet, which the info-window click skips.
                    myMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_zan))
                            .title(StringUtil.setNulltostr(result.list.get(i).decription)).snippet("zan")).setObject(bean);
                }
            }
        }
    }

    @Override
    public void getRiverData(RiverJson result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("1")) {
            // point is a list of parts, each a list of [longitude, latitude] string pairs, so
            // index 1 becomes the latitude; each part is drawn as a separate line.
            for (int j = 0; j < result.point.size(); j++) {
                List<LatLng> myLatlngs = new ArrayList<>();
                for (int i = 0; i < result.point.get(j).size(); i++) {
                    LatLng myLatLng = new LatLng(Double.valueOf(result.point.get(j).get(i).get(1)), Double.valueOf(result.point.get(j).get(i).get(0)));
                    myLatlngs.add(myLatLng);
                }
                drawRiverLine(myLatlngs);
            }
            if (result.point.size() > 0) {
                // 起点和终点自定义图标
                if (result.point.get(0).size() > 0) {
                    // Start and end icons come from hdBean rather than the line points, anchored
                    // at their bottom centre; they are added only when the first part has points.
                    myMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(result.hdBean.starty), Double.valueOf(result.hdBean.startx))).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_rv_start)).anchor(0.5f, 1.0f));
                    myMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(result.hdBean.endy), Double.valueOf(result.hdBean.endx))).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_rv_end)).anchor(0.5f, 1.0f));
                }
                // 在地图的中心位置给河湖展示名字
                LatLng labelPoint = new LatLng(Double.valueOf(result.point.get(result.point.size() / 2).get(result.point.get(result.point.size() / 2).size() / 2).get(1)), Double.valueOf(result.point.get(result.point.size() / 2).get(result.point.get(result.point.size() / 2).size() / 2).get(0)));
                // The name label sits at the middle point of the middle part: with 3 parts of 10
                // points, part 3/2 = 1 and its point 10/2 = 5.
                myMap.addMarker(new MarkerOptions().position(labelPoint).icon(BitmapDescriptorFactory.fromView(getMyView(StringUtil.setNulltonullstr(result.hdBean.rvnm) + StringUtil.setNulltonullstr(result.hdBean.hdmc)))));
            }

        }
    }

    /**
     * Inflates the label layout and sets its text; BitmapDescriptorFactory.fromView turns the view
     * into the marker icon.
     */
    protected View getMyView(String skeyName) {
        View myView = getLayoutInflater().inflate(R.layout.popwindow_mark_riverlable, null);
        TextView name = myView.findViewById(R.id.name);
        name.setText(skeyName);
        return myView;
    }

    // 计算还需上传的巡河照片数量，并提示一次
    @Override
    public void getRiverValid(RiverValid valid) {
        dismissProgress();
        if (valid.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (valid.status.equals("1")) {
            if (TextUtils.equals("0", StringUtil.setNulltonullstr(valid.param.img))) {
                // When img is "0", the owed count is imgnum minus yscnum, floored at zero: 3 and 1
                // give 2, while 1 and 3 give 0.
                if (Integer.valueOf(StringUtil.setNulltoIntstr(valid.param.imgnum)) - Integer.valueOf(StringUtil.setNulltoIntstr(valid.param.yscnum)) > 0) {
                    numImgs = Integer.valueOf(StringUtil.setNulltoIntstr(valid.param.imgnum)) - Integer.valueOf(StringUtil.setNulltoIntstr(valid.param.yscnum));
                } else {
                    numImgs = 0;
                }
                if (showTips) {
                    showTips = false;
                    DialogUtil.showNoticeDialog(context, "", StringUtil.setNulltostr(valid.param.info), new ITipDialogListener() {
                        @Override
                        public void confirm(View v) {
                        }
                        @Override
                        public void cancle(View v) {
                        }
                    });
                }
            }
        }
    }

    @Override
    public void getTrackValid(TrackValid result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("0")) {
            DialogUtil.showNoticeDialog(this, "出错了", result.message, null);
        } else if (result.status.equals("-2")) {
            // "-2" means the track is too short to save; confirming deletes the task, cancelling
            // keeps it running.
            DialogUtil.TaskDialog(this, "确认", "无法保存本次任务\n巡河里程太短", "丢弃", "继续", new ITipDialogListener() {
                @Override
                public void confirm(View v) {
                    showProgress();
                    getPresenter().deleteTask(Const.taskId, "delete");
                }
                @Override
                public void cancle(View v) {
                }
            });
        } else if (result.status.equals("1")) {
            // Snapshots the texts and totals used for the diary entry before anything is reset.
            dailyWeather = tvWeather.getText().toString();
            dailyTime = Const.inspTotalSecs + "";
            dailyLength = Const.inspTotalMeters + "";
            dailytvHlmc = tvHlmc.getText().toString();
            dailyHdmc = StringUtil.setNulltonullstr(hdmcStr);
            dailyId = StringUtil.setNulltonullstr(Const.taskId);
            String eventdata = (String) SPUtil.get(context, dailyId, "");
            // Event names for this task are stored as one comma-separated string under the task
            // id; e.g. "A,B" yields 2 problems listed on separate lines, while an empty value
            // gives the no-problem sentence.
            dailyEvent = eventdata.split(",");
            if (TextUtils.isEmpty(eventdata)) {
                strDailyEvent = "没有发现任何问题";
            } else {
                strDailyEvent = "共发现" + dailyEvent.length + "个问题，包含：\n";
                for (int i = 0; i < dailyEvent.length; i++) {
                    strDailyEvent = strDailyEvent + dailyEvent[i] + "\n";
                }
            }
            Intent intent = new Intent(context, DaiylRecordEditActivity.class);
            intent.putExtra("autorecord", "1");
            // The title joins river name, reach name and today's month and day.
            intent.putExtra("title", dailytvHlmc + dailyHdmc + new SimpleDateFormat("MM月dd日").format(new Date()) + "巡河");
            intent.putExtra("content", "今天天气" + dailyWeather + "，巡查了" + dailytvHlmc + dailyHdmc + "，巡查里程" + tvZjl.getText() + "，历时" + TimeUtil.transformStr(Long.valueOf(dailyTime)) + "，" + strDailyEvent);
            intent.putExtra("taskId", Const.taskId);
            intent.putExtra("hdbm", hdbm);
            intent.putExtra("dailyTime", dailyTime);
            intent.putExtra("dailyLength", dailyLength);
            // The end position is the last saved track point; with no saved points the task cannot
            // be saved and the same discard dialog as for "-2" is offered.
            if (Const.inspTrackList.size() > 0) {
                LatLng latLng = Const.inspTrackList.get(Const.inspTrackList.size() - 1);
                intent.putExtra("lttd", latLng.latitude + "");
                intent.putExtra("lgtd", latLng.longitude + "");
                intent.putExtra("endTime", df.format(new Date()));
                // standard "1" opens the diary editor directly; otherwise the user is warned that
                // the track deviates and may keep inspecting (confirm does nothing) or end, which
                // opens the editor with stand "2".
                if (TextUtils.equals("1", result.standard)) {
                    intent.putExtra("stand", "1");
                    startActivity(intent);
                } else {
                    DialogUtil.TaskDialog(this, "确认", "当前巡河轨迹与实际偏差较大是否继续巡河", "继续巡河", "结束巡河", new ITipDialogListener() {
                        @Override
                        public void confirm(View v) {
                        }

                        @Override
                        public void cancle(View v) {
                            intent.putExtra("stand", "2");
                            intent.putExtra("taskId", Const.taskId);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                DialogUtil.TaskDialog(this, "确认", "无法保存本次任务\n巡河里程太短", "丢弃", "继续", new ITipDialogListener() {
                    @Override
                    public void confirm(View v) {
                        showProgress();
                        getPresenter().deleteTask(Const.taskId, "delete");
                    }

                    @Override
                    public void cancle(View v) {
                    }
                });
            }
        }
    }
    
    //当开启巡河，获取到核验信息，返回头像路径
    @Override
    public void getDisVerAndHeadUrl(FaceReqBean data) {
        // isStartingTask is cleared because the start sequence either stops here or moves on to
        // face detection or startTask.
        dismissProgress();
        isStartingTask = false;
        if (data.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (data.status.equals("0")) {
            Const.IsRecordTrack = false;
            DialogUtil.showNoticeDialog(this, "", data.message + "\n请稍后再试", null);
            linOperate.setVisibility(View.GONE);
        } else if (data.status.equals("-2")) {
            // For "-2", sfkqxh "0" only shows the xhts notice and no task starts; any other value
            // lets the user continue with standard "2".
            if (TextUtils.equals(data.faceParam.sfkqxh,"0")){
                //禁止巡河提示框
                DialogUtil.showNoticeDialog(RiverwayInspectionHgyActivity.this, "", data.faceParam.xhts, null);
            }else {
                //提示后可选择继续巡河
                DialogUtil.TaskDialog(RiverwayInspectionHgyActivity.this, "确认", data.faceParam.xhts, "继续开始", "放弃巡河", new ITipDialogListener() {
                    @Override
                    public void confirm(View v) {
                        standard = "2";
                        isNeedFaceDetc(data.faceParam.sfyzrl, data.headUrl, data.faceParam.rlts, data.faceParam.xsd + "");
                    }
                    @Override
                    public void cancle(View v) {
                        //放弃巡河
                    }
                }); 
            }
        } else {
            // Any other status is a plain pass: standard "1" and the same face-check step.
            standard = "1";
            isNeedFaceDetc(data.faceParam.sfyzrl, data.headUrl, data.faceParam.rlts, data.faceParam.xsd + "");
        }
    }

    //获取巡河任务通知
    @Override
    public void getTaskNotice(TaskNotice taskNotice) {
        dismissProgress();
        if (TextUtils.equals("1", taskNotice.status)) {
            taskNoticeBean = taskNotice;
            // The dialog reports the chosen option back to performTask.
            DialogUtil.showTaskNoticeDialog(context, taskNotice.list, option -> performTask(option));
        }
    }

    @Override
    public void getPreMonthKh(KhpjListBean khpjListBean) {
        dismissProgress();
        if (TextUtils.equals("1", khpjListBean.status)) {
            // Only the first xhcx entry is used, for its grade and total score.
            if (khpjListBean.xhcx != null && khpjListBean.xhcx.size() > 0) {
                String djStr = StringUtil.setNulltostr(khpjListBean.xhcx.get(0).dengj);
                String scoreStr = StringUtil.setNulltostr(khpjListBean.xhcx.get(0).zongscore);
                String notice = "您的上月考核等级为" + djStr + "，总得分" + scoreStr;
                DialogUtil.showKhPreMonthNoticeDialog(context,"温馨提示",notice,null);
            }
        }
    }
    
    /**
     * Options "1" and "2" lead into inspecting: the list is put away, then a running task just
     * closes the dialogs, a paused one is continued, and otherwise the normal start flow runs; "3"
     * opens the event list; other values only close the notice.
     */
    private void performTask(String option) {
        DialogUtil.hideTaskNoticeDialog();
        switch (option) {
            case "1":
            case "2":
                if (scrollDownLayout.getVisibility() == View.VISIBLE) {
                    scrollDownLayout.startAnimation(slideOutAnimation);
                    scrollDownLayout.setVisibility(View.GONE);
                }
                if (TextUtils.equals(Const.taskStatus,"1")){
                    DialogUtil.hideDialog();
                }else if (TextUtils.equals(Const.taskStatus,"3")){
                    showProgress();
                    getPresenter().continueTask(StringUtil.setNulltonullstr(Const.taskId), df.format(new Date()), "pause");
                }else {
                    checkNetStateOrStart();
                }
                break;
            case "3":
                openActivity(EventRecordListActivity.class, null);
                break;
        }
    }

    /**
     * 是否需要人脸识别，不需要时直接开始巡河
     */
    private void isNeedFaceDetc(String sfyzrl, final String headUrl, final String rlts, final String xsd) {
        // sfyzrl "1" requires face verification and keeps xsd as the threshold for
        // DetecterActivity; a non-empty rlts is first shown as a prompt the user must confirm.
        // Otherwise the task starts at once using the start position frozen in startTaskRequest.
        if (TextUtils.equals(sfyzrl, "1")) {
            faceConfidence = xsd;
            if (!TextUtils.isEmpty(rlts)) {
                DialogUtil.startFaceDetectDialog(RiverwayInspectionHgyActivity.this, "", rlts, "刷脸验证", "取消", new ITipDialogListener() {
                    @Override
                    public void confirm(View v) {
                        startVertifyOrUploadHead(headUrl);
                    }
                    @Override
                    public void cancle(View v) {
                    }
                });
            } else {
                startVertifyOrUploadHead(headUrl);
            }
        } else {
            showProgress();
            isStartingTask = true;
            String startTime = df.format(new Date());
            getPresenter().startTask(standard, rvcode, hdbm, tvWeather.getText().toString(), startTime, "", startLg + "", startLt + "", "START");
        }
    }

    /**
     * 根据接口，是否需要上传头像，进入刷脸验证界面
     */
    private void startVertifyOrUploadHead(String headUrl) {
        // Without a head photo URL there is nothing to compare against, so the user is sent to
        // upload one; otherwise the photo is downloaded and then checked by detectSrc.
        if (TextUtils.isEmpty(headUrl)) {
            showToast(R.string.tip_upload_head_photo);
            Intent intent = new Intent(context, UserHeaderActivity.class);
            intent.putExtra("userUrl", "http://www.error.com");
            startActivity(intent);
        } else {
            download(headUrl);
        }
    }

    private void setBackService() {
        // No task: stop the location services, reset the global totals and close. Paused task:
        // close and keep the state. Running task: ask whether to keep it in the background or end
        // it.
        if (TextUtils.isEmpty(Const.taskId)) {
            stopService();
            Const.inspTotalMeters = 0L;
            Const.inspTotalSecs = 0l;
            Const.inspStartTime = "";
            Const.inspTrackList.clear();
            Const.taskStatus = "";
            Const.inspTrackStateList.clear();// 结束巡河，清空已存的轨迹点集合
            Const.toBackgroundDate = null;
            Const.IsRecordTrack = false;
            finish();
        } else {
            if (Const.taskStatus.equals("3")) {
                finish();
            } else if (Const.taskStatus.equals("1")) {
                DialogUtil.TaskDialog(RiverwayInspectionHgyActivity.this, "确认", "您要结束巡河任务吗？\n", "后台运行", "结束", new ITipDialogListener() {

                    @Override
                    public void confirm(View v) {
                        // Background keeps recording on and stores the leaving time, which
                        // setTimeAndDistance adds to the clock when the screen returns.
                        Const.IsRecordTrack = true;
                        Const.toBackgroundDate = new Date();
                        finish();
                    }

                    @Override
                    public void cancle(View v) {
                        // Ending follows the same rule as the end button: refused while photos are
                        // owed, otherwise the track goes to server validation.
                        if (numImgs != 0) {
                            showToast("还需上传" + numImgs + "张巡河照片");
                        } else {
                            getPresenter().getTrackValid(Const.taskId, Const.inspTotalMeters + "", "TrackValid");
                        }
                    }
                });
            }
        }
    }

    public void onEventMainThread(InspectionLocation event) {
        // Code "0" reports that the task ended elsewhere, so local state is cleared through
        // endTask; every other event carries a location fix.
        if (TextUtils.equals("0", event.code)) {
            // 巡河过程中结束任务，清理数据，重绘地图
            endTask();
        } else {
            AMapLocation aMapLocation = event.aMapLocation;
            // When not recording, buffered fixes are dropped so they are not replayed into the
            // track later.
            if (!Const.IsRecordTrack && pathSaveData != null) {
                if (pathSaveData.mAmaps != null) {
                    pathSaveData.mAmaps.clear();
                }
            }
            // Fixes are kept only once drawLine has restored the saved track (startLoc), recording
            // is on, no pause request is pending and the event marks the point as good.
            if (startLoc && Const.IsRecordTrack && !Const.isPausing && event.isWellPoint) {// 已经加载过轨迹了并且当前巡河状态，加载上次结束的点，并继续画线
                if (pathSmoothTool == null) {
                    pathSmoothTool = new PathSmoothTool();
                }
                if (pathSaveData == null) {
                    pathSaveData = new PathSaveData();
                    pathSaveData.mAmaps = new ArrayList<>();
                }
                pathSaveData.mAmaps.add(aMapLocation);

                if (pathSaveData.mAmaps.size() >= 1) {
                    // removeRepeatPoints returns a fresh copy, so clearing pathSaveData.mAmaps right after
                    // scheduling does not empty the list that the delayed runnables read.
                    final List<AMapLocation> mAmaps = removeRepeatPoints(pathSaveData.mAmaps);
                    for (int i = 0; i < mAmaps.size(); i++) {
                        final int finalI = i;
                        // Points are replayed 100 ms apart on the main thread: three points run at
                        // 0, 100 and 200 ms. Each rechecks the flags because a pause may arrive
                        // between them.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!Const.isPausing && Const.IsRecordTrack) {// 巡河过程中
                                    point = new LatLng(mAmaps.get(finalI).getLatitude(), mAmaps.get(finalI).getLongitude());
                                    updateTrackPointList(point, mAmaps.get(finalI).getBearing());
                                    updateTrackLength();
                                    uploadEvent(mAmaps.get(finalI).getLongitude() + "", mAmaps.get(finalI).getLatitude() + "");// 巡河过程中不间断上传轨迹点
                                }
                            }
                        }, i * 100);
                    }
                    pathSaveData.mAmaps.clear();
                }
            }
            // 获取地址
            strAddress = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum();
            // ButterKnife's unbind in onDestroy sets bound views to null, so a late event must
            // check before touching the label.
            if (tvAddress != null) {
                tvAddress.setText(strAddress);
            }
            // The GPS icon and the first-fix work run for every location event, recording or not.
            setGpsIcon(aMapLocation.getGpsAccuracyStatus());
            setFirstShow(aMapLocation);
        }

    }

    /**
     * Same reset as deleteTask, plus the river code and address; stopTask is set so onResume does
     * not redraw, and the current river's geometry is requested again so its line returns on the
     * cleared map.
     */
    private void endTask() {
        if (mediaPlayerStop != null) {
            mediaPlayerStop.start();
        }
        stopTask = true;
        SPUtil.putAndApply(context, userName + "KillTime", "");
        SPUtil.putAndApply(context, userName + "KillLength", "");
        stopService();
        Const.rvReachCode = "";
        Const.rvCode = "";
        Const.inspTrackList.clear();// 结束巡河，清空已存的轨迹点集合
        Const.inspTrackStateList.clear();// 结束巡河，清空已存的轨迹点集合
        Const.inspStartTime = "";// 巡河开始时间归零
        Const.inspTotalSecs = 0;// 巡河总时间归零
        Const.inspTotalMeters = 0;
        Const.IsRecordTrack = false;
        Const.taskStatus = "";// 状态
        Const.toBackgroundDate = null;
        Const.inspLastPoint = null;
        strAddress = "";// 重置地址
        lastpoint = null;// 重置最后有效点
        myOriginStartMarker = null;// 重置起点图标
        Const.taskId = "";// 重设Consttaskid
        showToast("巡河已结束");
        ivEventReport.setVisibility(View.INVISIBLE);
        ivPhotoReport.setVisibility(View.INVISIBLE);
        linOperate.setVisibility(View.INVISIBLE);
        linInspInfo.setVisibility(View.VISIBLE);
        tvStart.setVisibility(View.INVISIBLE);
        showView(false);
        // 巡河结束，清空更新地图
        myMap.clear();
        // 时间重置
        tvZsj.setText(TimeUtil.transform(Const.inspTotalSecs));
        tvZjl.setText("0.0");
        if (!TextUtils.isEmpty(hdbm)){
            getPresenter().getRiverData(rvcode, hdbm, "RiverJson");
        }
    }

    /**
     * Sets the current point and address from a fix, without the first-show work.
     */
    private void initLocatInfo(AMapLocation aMapLocation) {
        point = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        strAddress = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum();
    }

    /**
     * 首次加载数据
     */
    private void setFirstShow(AMapLocation amapLocation) {
        // Runs once per instance. The nearby search happens only without a task, because an active
        // task's river comes from the last-task reply.
        if (firstshow) {// 第一次加载
            // 获取当前的经纬度
            point = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // 当前非巡河状态，获取当前位置附近的河湖数据
            if (TextUtils.isEmpty(Const.taskId)) {
                if (amapLocation != null) {
                    // The region value for searches comes from the fix's ad code through
                    // Const.get17CityCode and is kept in dXzqh for later searches.
                    dXzqh = Const.get17CityCode(amapLocation.getAdCode());
                    showProgress();
                    getPresenter().search(amapLocation.getLongitude() + "", amapLocation.getLatitude() + "", "", "1,2,3,4", dXzqh, "5", "getMyriver");
                }
            }
            // 当前天气
            if (TextUtils.isEmpty(Const.weather)) {
                // Live weather for the fix's city is queried only when none is cached; the answer
                // arrives in onWeatherLiveSearched.
                WeatherSearchQuery mquery = new WeatherSearchQuery(amapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
                WeatherSearch mweathersearch = new WeatherSearch(this);
                mweathersearch.setOnWeatherSearchListener(this);
                mweathersearch.setQuery(mquery);
                mweathersearch.searchWeatherAsyn();
            } else {
                tvWeather.setText(Const.weather);
            }
            // 移动到当前视角
            myMap.moveCamera(CameraUpdateFactory.newLatLng(point));
            firstshow = false;
        }
    }

    /**
     * 设置GPS信号图标
     */
    private void setGpsIcon(int gpslevel) {
        // Three accuracy states map to three icons; any other value leaves the current icon.
        if (ivGps != null) {
            if (gpslevel == AMapLocation.GPS_ACCURACY_BAD) {
                ivGps.setImageResource(R.drawable.gps_two);
            } else if (gpslevel == AMapLocation.GPS_ACCURACY_GOOD) {
                ivGps.setImageResource(R.drawable.gps_three);
            } else if (gpslevel == AMapLocation.GPS_ACCURACY_UNKNOWN) {
                ivGps.setImageResource(R.drawable.gps_one);
            }
        }
    }

    /**
     * The map asks getInfoWindow first; since that always returns a view, this method is not used
     * for display.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    // 自定义标记弹出框内容
    @Override
    public View getInfoWindow(Marker marker) {
        // Builds the popup for a clicked marker: the title becomes the name and the snippet picks
        // the label, "zan" for details, "event2" for in progress and "event" for unprocessed.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_mark_event_doing, null);
        TextView name = view.findViewById(R.id.name);
        TextView clz = view.findViewById(R.id.clz);
        name.setText(marker.getTitle());
        if (marker.getSnippet().equals("zan")) {
            clz.setText("详情");
        }
        if (marker.getSnippet().equals("event2")) {
            clz.setText("处理中");
        }
        if (marker.getSnippet().equals("event")) {
            clz.setText("未处理");
        }
        if (marker != null) {
            render(marker, view);
        }
        return view;
    }

    public void render(Marker marker, View view) {
    }

    @Override
    public void onDown(float v, float v1) {

    }

    @Override
    public void onUp(float v, float v1) {

    }

    @Override
    public void onSingleTap(float v, float v1) {

    }

    @Override
    public void onDoubleTap(float v, float v1) {

    }

    @Override
    public void onFling(float v, float v1) {
        // 拖动地图后，定位模式切换为不跟随移动
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        myMap.setMyLocationStyle(myLocationStyle);
        // The address label becomes a button; tapping it runs autoMoveMap, which restores
        // following and makes it plain text again.
        tvAddress.setText("点击跟随轨迹移动");
        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setClickable(true);
    }

    @Override
    public void onScroll(float v, float v1) {
        // 拖动地图后，定位模式切换为不跟随移动
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        myMap.setMyLocationStyle(myLocationStyle);
        tvAddress.setText("点击跟随轨迹移动");
        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setClickable(true);
    }

    @Override
    public void onLongPress(float v, float v1) {

    }

    @Override
    public void onMapStable() {

    }

    // marker属性监听事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only event and photo markers open a window and are remembered for the map-click hide;
        // returning true consumes every marker click, so the map's default handling is skipped for
        // all of them.
        if ("event".equals(marker.getSnippet()) || "zan".equals(marker.getSnippet())) {// 事件点点击弹出框
            cusMarker = marker;
            lastClickTime = System.currentTimeMillis();
            marker.showInfoWindow();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle, in step with the activity's save.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // Keeps the screen on while this page is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Unless the task was ended by a location event, redraws the saved track, refetches events
        // (online only) and, 500 ms later, the river geometry, then re-checks photo uploads for an
        // active task.
        if (!stopTask) {
            myMap.clear();// 获取事件之前，先清空地图
            drawLine();// 画线
            if (TextUtils.isEmpty(Const.taskId)) {// 没有巡河状态，上传默认的taskid
                Const.taskId = "";
            }
            if (NetStateUtil.hasNetWorkConnection(context)) {// 有网络时才去获取事件
                isGettingEve = true;
                if (!TextUtils.isEmpty(hdbm)) {
                    getPresenter().getEvent(Const.taskId, hdbm, "ProcessingEvent");
                }
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(hdbm)) {
                        getPresenter().getRiverData(rvcode, hdbm, "RiverJson");
                    }
                }
            }, 500);

            if (!TextUtils.isEmpty(Const.taskId) && !TextUtils.equals("-1", Const.taskId)) {
                // 每次回到巡河页面，重新查询巡河照片上传情况
                getPresenter().getRiverValid(Const.taskId, hdbm, "RiverValid");
            }
        }
        // The recognize flag is cleared before sending, so startTask goes out once, with the
        // standard and start position stored before face detection began.
        if ((Boolean) SPUtil.get(getApplicationContext(), "recognize", false)) {
            SPUtil.putAndApply(MyApplication.get(), "recognize", false);
            showToast("正在开启任务...");
            String datatime = df.format(new Date());
            isStartingTask = true;
            getPresenter().startTask(standard, rvcode, hdbm, tvWeather.getText().toString(), datatime, "", startLg + "", startLt + "", "START");
        }
        // The profile request runs on the first resume or whenever headRefreshXh was set; the flag
        // is cleared first so it fires once per change.
        if ((Boolean) SPUtil.get(context.getApplicationContext(), "headRefreshXh", false) || isLoadPersonInfo) {
            //刷新个人信息中的头像
            isLoadPersonInfo = false;
            SPUtil.putAndApply(context.getApplicationContext(), "headRefreshXh", false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().getPersionResult("my", "persion");
                }
            }, 100);
        }
        super.onResume();
        mapView.onResume();
    }

    /**
     * False while drawLine runs; onEventMainThread stores new fixes only after the saved track has
     * been redrawn.
     */
    private boolean startLoc = false;

    /**
     * 画已经画过的历史轨迹
     */
    private void drawLine() {
        // Redraws the saved track with its start marker. For a running task lastpoint becomes the
        // newest saved point, so the next fix measures distance from where the track left off.
        // startLoc ends true in both branches.
        startLoc = false;
        if (Const.inspTrackList.size() > 0) {
            pathSmoothDeal(true);
            if (TextUtils.equals("1", Const.taskStatus)) {
                lastpoint = Const.inspTrackList.get(Const.inspTrackList.size() - 1);
                Const.inspLastPoint = lastpoint;
            }
            startLoc = true;
        } else {
            startLoc = true;
        }
    }

    /**
     * River lines use width 20 and the chart colour, while the walked track in pathSmoothDeal uses
     * width 30 and a texture.
     */
    private void drawRiverLine(List<LatLng> latLngList) {
        PolylineOptions myPolyoptions = new PolylineOptions();
        myPolyoptions.width(20F);
        myPolyoptions.color(this.getResources().getColor(R.color.chart));
        myPolyoptions.addAll(latLngList);
        myMap.addPolyline(myPolyoptions);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the clock only for this instance; totals live in Const, so a
        // task left in the background keeps them.
        if (myTtask != null) {
            myTtask.cancel();
            myTtask = null;
        }
        if (myTimer != null) {
            myTimer.cancel();
            myTimer.purge();
            myTimer = null;
        }
        // Each player is stopped, reset and released, and the fields are then nulled.
        for (int j = 0; j < mediaList.size(); j++) {
            if (mediaList.get(j) != null) {
                // 停止
                mediaList.get(j).stop();
                // 重置
                mediaList.get(j).reset();
                // 释放
                mediaList.get(j).release();
            }
        }
        mediaPlayerStart = null;
        mediaPlayerPause = null;
        mediaPlayerContinue = null;
        mediaPlayerStop = null;
        mapView.onDestroy();
        unbinder.unbind();
        super.onDestroy();

    }

    /**
     * Buffer of fixes received while recording; emptied after each replay and whenever recording
     * is off.
     */
    PathSaveData pathSaveData;
    PathSmoothTool pathSmoothTool;

    /**
     * 轨迹优化
     */
    private void pathSmoothDeal(boolean marker) {
        // Rebuilds the whole drawn track from Const.inspTrackList on every call: the list is cut
        // at pause marks, each segment is deduplicated, smoothed by PathSmoothTool and drawn, and
        // the total metres become the summed smoothed lengths. marker true also re-adds the start
        // icon.
        if (Const.inspTrackList.size() > 0) {
            if (pathSmoothTool == null) {
                pathSmoothTool = new PathSmoothTool();
            }
            List<List<LatLng>> result = new ArrayList<>();
            LogUtil.printE("巡河过程中保存的点", Const.inspTrackList.size() + "%%%%%%%%%%%%%");
            // 按暂停标记把轨迹分段
            for (int i = 0; i < Const.inspTrackList.size(); i++) {
                // A segment ends at every point with a non-empty state (set at pause) and at the
                // last point; getIndex gives its start. Example: 6 points with a mark at index 2
                // give segments 0–2 and 3–5.
                if (!TextUtils.isEmpty(Const.inspTrackStateList.get(i)) || (i == Const.inspTrackList.size() - 1)) {
                    result.add(Const.inspTrackList.subList(getIndex(result), i + 1));
                }
            }

            LogUtil.printE("巡河过程中保存的点分段数", result.size() + "*********");
            float totalMeters = 0;
            for (int i = 0; i < result.size(); i++) {
                List<LatLng> pathoptimizeList = pathSmoothTool.pathOptimize(removeRepetData((result.get(i))));

                LogUtil.printE("巡河过程中保存的点优化后", pathoptimizeList.size() + "%%%%%%%%%%%%%");

                myPolyoptions = new PolylineOptions();
                myPolyoptions.width(30F);
                myPolyoptions.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);// 设置连接符
                myPolyoptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.grasp_trace_line));
                myPolyoptions.addAll(pathoptimizeList);
                mpolyline = myMap.addPolyline(myPolyoptions);

                mpolylineList.add(mpolyline);


                //大概画了多少里程
                totalMeters += Const.getTrackLength(pathoptimizeList);

            }

            // Total distance follows the drawn smoothed line and replaces any earlier value; while
            // recording it is recomputed every third second.
            Const.inspTotalMeters = totalMeters;


            DecimalFormat df = new DecimalFormat("0.00");
            String dis = df.format(Const.inspTotalMeters);
            LogUtil.printE("巡河里程", dis);
            if (tvZjl != null) {
                tvZjl.setText(dis + "米");
            }
            // 移除上一次绘制的轨迹线；marker为真时重新添加起点图标
            clearBeforeTrack();
            if (marker) {
                myOriginStartMarker = myMap.addMarker(new MarkerOptions().position(Const.inspTrackList.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
                myOriginStartMarker.setInfoWindowEnable(false);
            }
        }
    }

    /**
     * mpolylineList holds the lines drawn in the current pass; mpolylineZzhList holds those of the
     * previous pass until clearBeforeTrack removes them.
     */
    List<Polyline> mpolylineList = new ArrayList<>();
    List<Polyline> mpolylineZzhList = new ArrayList<>();

    /**
     * Drops only consecutive equal points: A, A, B, A gives A, B, A.
     */
    private List<LatLng> removeRepetData(List<LatLng> points) {
        List<LatLng> result = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                result.add(points.get(i));
            } else {
                if (result.get(result.size() - 1).latitude != points.get(i).latitude || result.get(result.size() - 1).longitude != points.get(i).longitude) {
                    result.add(points.get(i));
                }
            }
        }
        return result;
    }

    /**
     * Removal lags one pass: lines of the previous pass are removed now and the lines just drawn
     * become the previous pass, so the old track leaves the map only after its replacement has
     * been drawn.
     */
    private void clearBeforeTrack() {
        if (mpolylineZzhList != null) {
            for (int i = 0; i < mpolylineZzhList.size(); i++) {
                mpolylineZzhList.get(i).remove();
            }
            mpolylineZzhList.clear();
        }
        if (mpolylineList != null) {
            for (int j = 0; j < mpolylineList.size(); j++) {
                mpolylineZzhList.add(mpolylineList.get(j));
            }
            mpolylineList.clear();
        }
    }

    /**
     * Sum of the segment sizes so far, which is the start index of the next segment: sizes 3 and 4
     * give 7.
     */
    private int getIndex(List<List<LatLng>> result) {
        int index = 0;
        if (result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                index = index + result.get(i).size();
            }
        }
        return index;
    }

    /**
     * 计时、头像下载及人脸识别结果的消息处理
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the main thread for every message, so the timer thread, the download
            // callback and the face-engine thread reach the views only through here.
            if (msg.what == 1) {
                // Counts only while recording and not pausing; totals are written to preferences
                // each second so getLastXhTask can report them after a restart.
                if (Const.IsRecordTrack && !Const.isPausing) {
                    Const.inspTotalSecs += 1;
                    tvZsj.setText(TimeUtil.transform(Const.inspTotalSecs));
                    SPUtil.putAndApply(context, userName + "KillTime", Const.inspTotalSecs + "");
                    SPUtil.putAndApply(context, userName + "KillLength", Const.inspTotalMeters + "");
                    // Every third second the track and distance are redrawn: at 3, 6, 9 seconds
                    // and so on.
                    if (Const.inspTotalSecs % 3 == 0) {
                        pathSmoothDeal(false);
                    }
                }
            } else if (msg.what == 2) {
                showToast("获取系统头像数据失败");
            } else if (msg.what == MSG_DOWN_DONE) {//头像下载完成
                detectSrc(urlpath);//识别人脸
            } else if (msg.what == MSG_DOWN_ERROR) {
                dismissProgress();
                showToast("获取系统头像数据失败");
            } else if (msg.what == MSG_EVENT_REG) {//提取到人脸特征
                /*打开相机权限*/
               permissionDispose(12,Manifest.permission.CAMERA);

            } else if (msg.what == MSG_EVENT_FD_NUMS){
                // Multiple faces, no face or no feature all send the user back to replace the head
                // photo.
                showToast("头像识别到多张人脸信息，请换一张图片");
                reUploadHeadImg();
            }else if (msg.what == MSG_EVENT_NO_FEATURE){
                showToast("头像未检测到人脸特征，请换一张图片");
                reUploadHeadImg();
            }else if (msg.what == MSG_EVENT_NO_FACE){
                showToast("头像未检测到人脸信息，请换一张图片");
                reUploadHeadImg();
            }else if (msg.what == MSG_EVENT_FD_ERROR){
                // Engine initialisation failures only show a message.
                showToast("FD初始化失败");
            }else if (msg.what == MSG_EVENT_FR_ERROR){
                showToast("FR初始化失败");
            }

            // false lets Handler go on to its own handleMessage, which does nothing for a plain
            // Handler.
            return false;
        }
    });

    /**
     * Consecutive equal coordinates are removed walking backwards, which keeps unvisited indices
     * valid; then the first point is dropped if it equals the newest saved track point. Example:
     * buffer P, P, Q after a saved P gives Q.
     */
    List<AMapLocation> removeRepeatPoints(List<AMapLocation> mAmaps) {
        List<AMapLocation> list = new ArrayList<>();
        for (int i = 0; i < mAmaps.size(); i++) {
            list.add(mAmaps.get(i));
        }
        //去除点的经纬度相同的点
        for (int i = list.size() - 1; i > 0; i--) {
            if (list.get(i).getLatitude() == list.get(i - 1).getLatitude() && list.get(i).getLongitude() == list.get(i - 1).getLongitude()) {
                list.remove(i);
            }
        }

        if (list.size() > 0) {
            // With no saved track every remaining point is kept.
            if (Const.inspTrackList != null && Const.inspTrackList.size() == 0) {
                return list;
            } else if (Const.inspTrackList != null && Const.inspTrackList.size() > 0) {
                //去除与已保存的最后一个点相同的点
                if (Const.inspTrackList.get(Const.inspTrackList.size() - 1).latitude == mAmaps.get(0).getLatitude() && Const.inspTrackList.get(Const.inspTrackList.size() - 1).longitude == mAmaps.get(0).getLongitude()) {
                    list.remove(0);
                }
            }
        }
        return list;
    }

    /**
     * The first point of a track (no lastpoint, no saved points, no marker) gets the start icon
     * and distance 0; otherwise distance is the straight line from lastpoint.
     */
    private void updateTrackPointList(LatLng point, float bearing) {
        if (lastpoint != null) {

            distance = AMapUtils.calculateLineDistance(lastpoint, point);

        } else {
            if (Const.inspTrackList.size() == 0 && myOriginStartMarker == null) {
                myOriginStartMarker = myMap.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
                myOriginStartMarker.setInfoWindowEnable(false);
            }
            distance = 0;
        }
        // lastpoint moves to every fix, even a rejected one, so a jump is skipped once and the
        // next fix is measured from the new place. Example: a fix 600 m away is not stored; one 10
        // m beyond it is.
        lastpoint = point;
        Const.inspLastPoint = point;
        Const.inspLastBear = bearing;

        // 与上一点相距超过500米视为跳点，不记录
        if (distance > 500) {
            distance = 0;
        } else {
            Const.inspTrackList.add(lastpoint);
            // An empty state keeps the state list index-aligned with the track list; pauseTask
            // turns the last entry into "1".
            Const.inspTrackStateList.add("");
        }
    }

    private void updateTrackLength() {
    }

    /**
     * Each point upload runs on its own new thread with its own formatter, stamped with the send
     * time; the task and river codes are read from Const at that moment.
     */
    private void uploadEvent(final String longt, final String latt) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ApiService.putLocatePont((String) SPUtil.get(MyApplication.get(), "userid", ""), Const.taskId,
                        longt + "", latt + "", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        StringUtil.setNulltonullstr(Const.rvReachCode), StringUtil.setNulltonullstr(Const.rvCode),
                        Const.deviceId, Const.userBean.telphone, false);
            }
        }.start();
    }

    /**
     * Holds the one feature extracted from the head photo; cleared before each new extraction.
     */
    List<AFR_FSDKFace> srcList = new ArrayList<AFR_FSDKFace>();

    /**
     * Runs on a background thread and reports through handler: the detection engine finds faces in
     * the head photo, then, for exactly one face, the recognition engine extracts its feature and
     * a crop of the face is sent as MSG_EVENT_REG. The engines are uninitialised before the thread
     * ends.
     */
    void detectSrc(final String src) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 第一步：初始化人脸检测引擎
                AFD_FSDKEngine engine = new AFD_FSDKEngine();
                AFD_FSDKError err = engine.AFD_FSDK_InitialFaceEngine(FaceDB.appid, FaceDB.fd_key, AFD_FSDKEngine.AFD_OPF_0_HIGHER_EXT, 16, 5);
                if (err.getCode() != AFD_FSDKError.MOK) {
                    Message message = Message.obtain();
                    message.what = MSG_EVENT_FD_ERROR;
                    message.arg2 = err.getCode();
                    handler.sendMessage(message);
                }
                AFD_FSDKVersion version = new AFD_FSDKVersion();
                engine.AFD_FSDK_GetVersion(version);
                // The photo is converted to NV21 because both engine calls are given CP_PAF_NV21
                // as the image format.
                Bitmap bmp = FaceDB.decodeImage(src);
                byte[] nv21 = FaceDB.ConvertBitmapNV21(bmp);
                List<AFD_FSDKFace> result = new ArrayList<>();
                err = engine.AFD_FSDK_StillImageFaceDetection(nv21, bmp.getWidth(), bmp.getHeight(), AFD_FSDKEngine.CP_PAF_NV21, result);
                LogUtil.printE("arcsoft", "AFD_FSDK_StillImageFaceDetection =" + err.getCode() + ",faceNum=" + result.size());
                // More than one face ends the run here, after releasing the detection engine.
                if (result.size() > 1) {
                    Message message = Message.obtain();
                    message.what = MSG_EVENT_FD_NUMS;
                    handler.sendMessage(message);
                    engine.AFD_FSDK_UninitialFaceEngine();
                    return;
                }
                if (!result.isEmpty()) {
                    // 第二步：初始化人脸识别引擎
                    AFR_FSDKEngine engine2 = new AFR_FSDKEngine();
                    AFR_FSDKError err2 = engine2.AFR_FSDK_InitialEngine(FaceDB.appid, FaceDB.fr_key);
                    LogUtil.printE("com.arcsoft", "AFR_FSDK_InitialEngine = " + err2.getCode());
                    if (err2.getCode() != err2.MOK) {
                        Message message2 = Message.obtain();
                        message2.what = MSG_EVENT_FR_ERROR;
                        message2.arg2 = err2.getCode();
                        handler.sendMessage(message2);
                    }

                    AFR_FSDKVersion version2 = new AFR_FSDKVersion();
                    err2 = engine2.AFR_FSDK_GetVersion(version2);
                    LogUtil.printE("com.arcsoft", "FR=" + version2.toString() + "," + err2.getCode());
                    AFR_FSDKFace faceFeature = new AFR_FSDKFace();
                    // 第三步：提取人脸特征值
                    err2 = engine2.AFR_FSDK_ExtractFRFeature(nv21, bmp.getWidth(), bmp.getHeight(), AFR_FSDKEngine.CP_PAF_NV21, new Rect(result.get(0).getRect()), result.get(0).getDegree(), faceFeature);
                    LogUtil.printE("com.arcsoft", "Face=" + faceFeature.getFeatureData()[0] + "," + faceFeature.getFeatureData()[1] + "," + faceFeature.getFeatureData()[2] + "," + err2.getCode());
                    // Only a successful extraction stores the cloned feature and sends the crop; a
                    // failure reports that no feature was found.
                    if (err2.getCode() == err2.MOK) {
                        AFR_FSDKFace mAFR_FSDKFace = faceFeature.clone();
                        srcList.clear();
                        srcList.add(mAFR_FSDKFace);
                        // The crop bitmap has the face rectangle's size and the rectangle's part
                        // of the photo is drawn into it at 0, 0: a rect from (100, 50) to (300,
                        // 300) gives 200 by 250 pixels.
                        int width = result.get(0).getRect().width();
                        int height = result.get(0).getRect().height();
                        Bitmap heads = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(heads);
                        // 原图  --要复制的区域---复制到的区域
                        canvas.drawBitmap(bmp, result.get(0).getRect(), new Rect(0, 0, width, height), null);
                        Message message = Message.obtain();
                        message.what = MSG_EVENT_REG;
                        message.obj = heads;
                        handler.sendMessage(message);

                    } else {
                        Message message = Message.obtain();
                        message.what = MSG_EVENT_NO_FEATURE;
                        handler.sendMessage(message);
                    }

                    err2 = engine2.AFR_FSDK_UninitialEngine();
                    LogUtil.printE("com.arcsoft", "AFR_FSDK_UninitialEngine : " + err2.getCode());
                } else {
                    Message message = Message.obtain();
                    message.what = MSG_EVENT_NO_FACE;
                    handler.sendMessage(message);
                }

                err = engine.AFD_FSDK_UninitialFaceEngine();
                LogUtil.printE("arcsoft", "AFD_FSDK_UninitialFaceEngine =" + err.getCode());
            }
        }).start();
    }
    /**
     * Sends the user to replace the head photo, passing the current head URL.
     */
    private void reUploadHeadImg() {
        dismissProgress();
        Intent intent = new Intent(context, UserHeaderActivity.class);
        intent.putExtra("userUrl", headURL);
        startActivity(intent);
    }

    /**
     * 权限申请成功--common（回调）
     */
    @Override
    public void onAccreditSucceed(int requestCode) {
        // Opens the camera detection screen with the local photo path, the threshold from the
        // pre-start check and the head URL.
        dismissProgress();
        Bundle bundle = new Bundle();
        bundle.putString("path", urlpath);
        bundle.putString("confidence",faceConfidence);
        bundle.putString("headUrl",headURL);
        openActivity(DetecterActivity.class,bundle);
    }

    @Override
    public void onAccreditFailure(int requestCode) {
        showToast("请打开应用使用相机的权限");
    }
    /**
     * Downloads the head photo with Glide, saves it as a JPEG at quality 20 under a millisecond
     * timestamp name, and posts MSG_DOWN_DONE so detection starts from the handler; any failure
     * posts MSG_DOWN_ERROR, which closes the progress dialog.
     */
    private void download(final String url) {

        showProgress();

        // The photograph folder under DCIM is passed to FileUtils.DeleteFile before the new
        // download is saved into it.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM" + FileUtils.PATH_PHOTOGRAPH);
        FileUtils.DeleteFile(file);
        Glide.with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        String newFileName = System.currentTimeMillis() + ".png";
                        File file = FileUtils.getDCIMFile(FileUtils.PATH_PHOTOGRAPH, newFileName);
                        // try-with-resources closes the stream in both outcomes; the path and URL
                        // are recorded only after compress returns.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            BitmapUtil.drawableToBitmap(resource).compress(Bitmap.CompressFormat.JPEG, 20, fileOutputStream);
                            urlpath = file.getPath();
                            LogUtil.printE("dowload", "图片下载至:" + file);
                            headURL = url;
                            Message msg = new Message();
                            msg.what = MSG_DOWN_DONE;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = MSG_DOWN_ERROR;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        handler.sendEmptyMessage(MSG_DOWN_ERROR);
                    }
                });
    }

    /**
     * With a running task, back behaves like the back icon and asks about background or ending.
     * Otherwise a second press within 2000 ms closes the screen: presses at 0 and 1500 ms exit,
     * presses at 0 and 2500 ms only show the toast twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Const.taskStatus.equals("1")) {
                setBackService();
                return true;
            } else {
                currentBackTime = System.currentTimeMillis();
                if (currentBackTime - lastBackTime > 2000) {
                    showToast("再按一次返回键退出");
                    lastBackTime = currentBackTime;
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
