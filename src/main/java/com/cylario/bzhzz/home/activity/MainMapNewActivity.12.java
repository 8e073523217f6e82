package com.cylario.bzhzz.home.activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.android.mylibrary.utils.SPUtil;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.MapUtil.MapLayerDataUtil;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.home.vo.MapjcsjMergeBean;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.util.StringUtil;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MapPresent.class)//绑定p层
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {

    /**
     * Passed unchanged to every MapLayerDataUtil setter below.
     */
    private double X;
    private double Y;

    @BindView(R.id.lin_caozuo)
    LinearLayout linCaozuo;
    @BindView(R.id.lin_content_hz)
    LinearLayout linContentHz;
    @BindView(R.id.lin_event_content)
    LinearLayout linEventContent;
    @BindView(R.id.lin_jcsj_content)
    LinearLayout linJcsjContent;
    @BindView(R.id.lin_river_content)
    LinearLayout linRiverContent;
    @BindView(R.id.list_view)
    ContentListView listView;
    @BindView(R.id.list_view_content)
    ContentListView listViewContent;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.pop_back)
    ImageView popBack;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;
    @BindView(R.id.tv_caozuo_ahpc)
    TextView tvCaozuoAhpc;
    @BindView(R.id.tv_caozuo_beautiful)
    TextView tvCaozuoBeautiful;
    @BindView(R.id.tv_caozuo_dc)
    TextView tvCaozuoDc;
    @BindView(R.id.tv_caozuo_dh)
    TextView tvCaozuoDh;
    @BindView(R.id.tv_caozuo_more)
    TextView tvCaozuoMore;
    @BindView(R.id.tv_caozuo_pc)
    TextView tvCaozuoPc;
    @BindView(R.id.tv_caozuo_video)
    TextView tvCaozuoVideo;
    @BindView(R.id.tv_caozuo_xh)
    TextView tvCaozuoXh;
    @BindView(R.id.tv_detail_length)
    TextView tvDetailLength;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_qd)
    TextView tvDetailQd;
    @BindView(R.id.tv_detail_type)
    TextView tvDetailType;
    @BindView(R.id.tv_detail_wz)
    TextView tvDetailWz;
    @BindView(R.id.tv_detail_zd)
    TextView tvDetailZd;
    @BindView(R.id.tv_distance1)
    TextView tvDistance1;
    @BindView(R.id.tv_distance2)
    TextView tvDistance2;
    @BindView(R.id.tv_jcsj_lable)
    TextView tvJcsjLable;
    @BindView(R.id.tv_jcsj_tab1)
    TextView tvJcsjTab1;
    @BindView(R.id.tv_jcsj_tab2)
    TextView tvJcsjTab2;
    @BindView(R.id.tv_jcsj_tab3)
    TextView tvJcsjTab3;
    @BindView(R.id.tv_jcsj_tab4)
    TextView tvJcsjTab4;
    @BindView(R.id.tv_jcsj_tab5)
    TextView tvJcsjTab5;
    @BindView(R.id.tv_jcsj_type)
    TextView tvJcsjType;

    Animation riverSlideOutAnimation, riverSlideInAnimation;
    Context context;
    /**
     * Starts empty and non-null. Its size only decides whether popBack is shown.
     */
    List<GraphicsOverlay> mapPointlist = new ArrayList<>();


    /**
     * Fills the bottom sheet from one detail result. The panel and its fields are chosen by
     * bean.flag. At the end, the item's coordinates, name, region and phone are handed to
     * setJumptoNear.
     */
    @Override
    public void getDetailData(MapjcsjMergeBean bean) {

        // Reset before every dispatch so the buttons don't keep their visibility from the
        // previously shown item. Only flags "1" and "2" turn Beautiful or Pc back on, and this
        // method never shows Ahpc again.
        tvCaozuoBeautiful.setVisibility(View.GONE);
        tvCaozuoPc.setVisibility(View.GONE);
        tvCaozuoAhpc.setVisibility(View.GONE);

        // Status must be non-null here, because equals is called on it directly. "-1" leads to the
        // exit dialog, "0" to a failure message, "-2" to a no-data message, and "1" to the detail
        // panel. Any other value shows bean.message as a toast.
        if (bean.status.equals("-1")){
            DialogUtil.showExitDialog(context);
        }else if (TextUtils.equals("0", bean.status)) {
            nodata.setText("查询失败");
            MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linEventContent, linRiverContent, listView, linJcsjContent, linCaozuo, listViewContent, "error");
        } else if (TextUtils.equals("-2", bean.status)) {
            nodata.setText("暂无查询数据");
            MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linEventContent, linRiverContent, listView, linJcsjContent, linCaozuo, listViewContent, "error");
        } else if (TextUtils.equals("1", bean.status)) {

            // TextUtils.isEmpty treats null and "" alike, and both hide the two distance labels.
            if(TextUtils.isEmpty(bean.dista)){
                tvDistance1.setVisibility(View.GONE);
                tvDistance2.setVisibility(View.GONE);

            }else {
                tvDistance1.setVisibility(View.VISIBLE);
                tvDistance2.setVisibility(View.VISIBLE);
                // For example, a dista of "3.2" shows "距您3.2km" on both labels.
                tvDistance1.setText("距您" + StringUtil.setNulltostr(bean.dista) + "km");
                tvDistance2.setText("距您" + StringUtil.setNulltostr(bean.dista) + "km");
            }
            // The back button is shown only while at least one point overlay is stored. It is not
            // hidden here when the list is empty.
            if (mapPointlist != null && mapPointlist.size() > 0) {
                popBack.setVisibility(View.VISIBLE);
            }
            // The region is captured before the switch and passed unchanged to setJumptoNear.
            String xzqh = StringUtil.setNulltonullstr(bean.dxzqh);

            // Both default to "". Each case sets name, and only flag "20" sets tel.
            String name="";
            String tel ="";
            // A Java switch on a null String throws NullPointerException, so flag must be set when
            // status is "1". Flags without a case (for example "26" to "30") switch no panel and
            // leave name empty, but setJumptoNear still runs.
            switch (bean.flag) {
                case "1"://河道
                    // The layouts are passed in a different order per group. Flags 1 to 3 lead
                    // with linRiverContent, the other flags and the search result lead with
                    // linJcsjContent, and the error calls lead with linEventContent. The last
                    // argument is null here and "error" on failure.
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linRiverContent, listView, linEventContent, linJcsjContent, linCaozuo, listViewContent, null);
                        // Fill the fields with "--" first, so that any field the lines below leave
                        // untouched shows "--" instead of the previous item's text. Here that is
                        // tvDetailWz.
                        tvDetailName.setText("--");
                        tvDetailLength.setText("总长度：--km");
                        tvDetailWz.setText("--");
                        tvDetailQd.setText("起点：--");
                        tvDetailZd.setText("讫点：--");
                        // For flag "1", bean.bean1 must be non-null. The same holds for bean2 with
                        // flag "2", bean3 with flag "3", and bean20 with flag "20".
                        tvDetailName.setText(StringUtil.setNulltostr(bean.bean1.hdmc));
                        tvDetailType.setText(StringUtil.setNulltostr(bean.flagName));
                        tvDetailLength.setText("总长度：" + StringUtil.setNulltostr(bean.bean1.length) + "km");
                        tvDetailQd.setText("起点：" + StringUtil.setNulltostr(bean.bean1.startpos));
                        tvDetailZd.setText("讫点：" + StringUtil.setNulltostr(bean.bean1.endpos));
                        MapLayerDataUtil.setHzZwTel(context,bean,linContentHz);
                    tvCaozuoVideo.setVisibility(View.GONE);
                    if (TextUtils.equals("1", bean.isHh)) {
                        tvCaozuoBeautiful.setVisibility(View.VISIBLE);
                    }
                    // This is read separately in each case that needs it. It falls back to "" when
                    // no role is stored, and then contains("92") is false.
                    String role = (String) SPUtil.get(MyApplication.get(), "role", "");
                    // setJump takes lttd before lgtd, while setJumptoNear at the end of the method
                    // takes lgtd before lttd. Keep each order as it is. Double.valueOf throws
                    // NumberFormatException if the string is not numeric.
                    setJump(bean,
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lttd)),
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lgtd)));
                    // This is a substring test. Any role string containing "92", such as "1,92,3",
                    // shows Pc and hides Xh.
                    if (role.contains("92")) {
                        tvCaozuoPc.setVisibility(View.VISIBLE);
                        tvCaozuoXh.setVisibility(View.GONE);
                    } else {
                        tvCaozuoPc.setVisibility(View.GONE);
                    }
                    // The name is taken from the TextView rather than from bean1, so it is the
                    // string after setNulltostr.
                    name=tvDetailName.getText().toString();
                    break;
                case "2"://湖泊
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linRiverContent, listView, linEventContent, linJcsjContent, linCaozuo, listViewContent, null);
                        tvDetailName.setText("--");
                        tvDetailLength.setText("--");
                        tvDetailWz.setText("--");
                        tvDetailQd.setText("--");
                        tvDetailZd.setText("--");
                        tvDetailName.setText(StringUtil.setNulltostr(bean.bean2.lknm));
                        tvDetailType.setText(StringUtil.setNulltostr(bean.flagName));
                        tvDetailLength.setText("湖泊等级：" + StringUtil.setNulltostr(bean.bean2.flag));
                     MapLayerDataUtil.setHzZwTel(context,bean,linContentHz);
                        tvDetailQd.setText("所跨行政区划：" + StringUtil.setNulltostr(bean.bean2.ljqy));
                        tvDetailZd.setText("水面面积（k㎡）：" + StringUtil.setNulltostr(bean.bean2.wsar));

                    tvCaozuoVideo.setVisibility(View.GONE);
                    if (TextUtils.equals("1", bean.isHh)) {
                        tvCaozuoBeautiful.setVisibility(View.VISIBLE);
                    }
                     // This is an assignment, not a declaration. All cases of a switch share one
                     // scope, so the role declared in case "1" is reused here, and declaring it
                     // again would not compile.
                     role = (String) SPUtil.get(MyApplication.get(), "role", "");
                    setJump(bean,
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lttd)),
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lgtd)));
                    if (role.contains("92")) {
                        tvCaozuoPc.setVisibility(View.VISIBLE);
                        tvCaozuoXh.setVisibility(View.GONE);
                    } else {
                        tvCaozuoPc.setVisibility(View.GONE);
                    }
                    name=tvDetailName.getText().toString();
                    break;
                // Reservoirs skip the isHh and role checks, so Beautiful and Pc stay hidden from
                // the reset at the top.
                case "3"://水库
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linRiverContent, listView, linEventContent, linJcsjContent, linCaozuo, listViewContent, null);
                        tvDetailName.setText("--");
                        tvDetailLength.setText("--");
                        tvDetailWz.setText("--");
                        tvDetailQd.setText("--");
                        tvDetailZd.setText("--");
                        tvDetailName.setText(StringUtil.setNulltostr(bean.bean3.resNm));
                        tvDetailType.setText(StringUtil.setNulltostr(bean.flagName));
                        tvDetailLength.setText("所在河流：" + StringUtil.setNulltostr(bean.bean3.rvNm));
                       MapLayerDataUtil.setHzZwTel(context,bean,linContentHz);
                        tvDetailWz.setText("行政区划：" + StringUtil.setNulltostr(bean.bean3.addvNm));
                        tvDetailQd.setText("总库容(万m³)：" + StringUtil.setNulltostr(bean.bean3.tcp));
                        // Three facts share one TextView and are separated by blank lines.
                        tvDetailZd.setText("工程等别：" + StringUtil.setNulltostr(bean.bean3.enclNm)
                                + "\n\n" + "水库管理单位名称：" + StringUtil.setNulltostr(bean.bean3.scgldwmc)
                                + "\n\n" + "水库等级：" + StringUtil.setNulltostr(bean.bean3.skjb));

                    tvCaozuoVideo.setVisibility(View.GONE);
                    setJump(bean,
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lttd)),
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lgtd)));
                    name=tvDetailName.getText().toString();

                    break;
                case "4":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    // Among the jcsj flags, only flag 4 calls setJump. Flags 5 and above rely on
                    // MapLayerDataUtil and setJumptoNear alone.
                    setJump(bean,
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lttd)),
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lgtd)));
                    MapLayerDataUtil.setSdData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    // The name is read from the label after the MapLayerDataUtil setter has filled
                    // it, so this read must follow the setter call.
                    name=tvJcsjLable.getText().toString();

                    break;
                case "5":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHhwtData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    // Flags 5 and 100 copy the coordinates from the nested bean.bean up to the
                    // top-level bean, because setJumptoNear below reads bean.lgtd and bean.lttd.
                    // These copies must stay before that call, and bean.bean must be non-null for
                    // these flags.
                    bean.lgtd = bean.bean.lgtd;
                    bean.lttd = bean.bean.lttd;

                    break;
                case "6":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHfxmData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;
                case "7":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setPwkData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "8":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setShuiZhaData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;
                case "9":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setBzData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                   name=tvJcsjLable.getText().toString();
                    break;
                case "10":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setSydData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "11":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setGspData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "12":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setYqData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "13":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHdsqData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "14":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setSksqData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;

                case "15":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setVideoData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;
                case "16":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setJzData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "17":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setShxmData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "18":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setQskData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "19":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setSzczData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "20":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setXhryData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                     // Only the personnel flag carries a phone number to setJumptoNear.
                     tel=StringUtil.setNulltonullstr(bean.bean20.telphone);
                    break;
                case "21":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setXhsjData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "22":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setSslGspData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "23":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHjData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "24":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHhaxData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "25":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setYgfhData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;

                case "31":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setAhafData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "32":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setLhgcData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;


                case "100":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setDsHhwtData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    bean.lgtd = bean.bean.lgtd;
                    bean.lttd = bean.bean.lttd;
                    break;

            }

            // This runs for every flag, including ones without a case. It receives the coordinate
            // strings as they are, not parsed.
            setJumptoNear(bean.lgtd, bean.lttd,name,xzqh,bean.flag,tel);

        }else {
            showToast(bean.message);
        }

    }

    /**
     * Progress is dismissed before the status check, so it closes even when nothing is shown. Only
     * the first search result is displayed. A status other than "1" or an empty list leaves the
     * sheet unchanged. result.list must be non-null when status is "1".
     */
    @Override
    public void getSearchTdtData(MapSearchResult result) {
        dismissProgress();
        if(TextUtils.equals("1",result.status)){

            if(result.list.size()>0){
                MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                MapLayerDataUtil. setTdtData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, result.list.get(0));
                // The phone argument is always "" on this path.
                setJumptoNear(result.list.get(0).lgtd,result.list.get(0).lttd,result.list.get(0).name,
                        result.list.get(0).dxzqh,result.list.get(0).flag,"");

                // The labels are hidden for search results. Only getDetailData fills and shows
                // them, from bean.dista.
                tvDistance1.setVisibility(View.GONE);
                tvDistance2.setVisibility(View.GONE);

            }
        }

    }
}
