package com.cylario.bzhzz.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.android.mylibrary.utils.SPUtil;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.ahpc.activity.RiverwayInspectionAhpcActivity;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.beautiful.activity.BeautifulPlanActivity;
import com.cylario.bzhzz.dc.activity.RiverwayInspectionDcActivity;
import com.cylario.bzhzz.dsdc.activity.DsRiverwayInspectionDcActivity;
import com.cylario.bzhzz.home.MapUtil.MapLayerDataUtil;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.MapjcsjMergeBean;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.listener.ITipdelDialogListener;
import com.cylario.bzhzz.rivers.activity.RiverInfoActivity;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.works.activity.RiverwayInspectionActivity;

import nucleus.factory.RequiresPresenter;

/**
 * Map screen fragment whose action buttons act on the feature from the latest setJump call. The
 * MapPresent presenter is attached through the nucleus annotation.
 */
@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {
   @BindView(R.id.tv_caozuo_more)
    TextView tvCaozuoMore;
    @BindView(R.id.tv_caozuo_xh)
    TextView tvCaozuoXh;
    @BindView(R.id.tv_caozuo_dc)
    TextView tvCaozuoDc;
    @BindView(R.id.tv_caozuo_pc)
    TextView tvCaozuoPc;
    @BindView(R.id.tv_caozuo_beautiful)
    TextView tvCaozuoBeautiful;
    /**
     * Every handler builds its Intent, and the navigation dialog, from this, so it must be set
     * before any button is tapped.
     */
    Context context;
    double lgtd;
    double lttd;
    @BindView(R.id.tv_caozuo_dh)
    TextView tvCaozuoDh;
    @BindView(R.id.lin_river_content)
    LinearLayout linRiverContent;

    /**
     * False means the next navigation tap targets the selected feature and asks first. True means
     * it targets the red marker's current position without asking. A cancelled dialog sets it, and
     * each navigation clears it.
     */
    private boolean isDragPoint = false;
    GraphicsOverlay redOverlay;
    /**
     * Navigation origin. Both navigating paths pass it to wgs2GCJ as (Y, X), Y first.
     */
    private double X , Y;
    /**
     * Starts empty, so the Ahpc button stays hidden until a value containing "93" is assigned.
     */
    private String userrole = "";
    @BindView(R.id.tv_caozuo_ahpc)
    TextView tvCaozuoAhpc;

    /**
     * Shows the action row for one tapped feature at map position x, y. Each call replaces the
     * single click listener on every button, so the handlers always read the data from the latest
     * call. data.flag picks the bean to read: "1" uses bean1, "2" bean2, "3" bean3 and "4" bean4,
     * and only the matching bean is dereferenced. The Pc button's visibility is left as it was.
     */
    void setJump(final MapjcsjMergeBean  data,double x,double y) {
        tvCaozuoMore.setVisibility(View.VISIBLE);
        tvCaozuoXh.setVisibility(View.VISIBLE);
        // Here the role is read from shared preferences, but the Ahpc check below reads userrole.
        // The test is a substring match, so any stored role text containing "50" shows Dc in place
        // of Xh. The two are never visible together after this call.
        if (((String) SPUtil.get(MyApplication.get(), "role", "")).contains("50")) {
            tvCaozuoDc.setVisibility(View.VISIBLE);
            tvCaozuoXh.setVisibility(View.GONE);
        } else {
            tvCaozuoDc.setVisibility(View.GONE);
            tvCaozuoXh.setVisibility(View.VISIBLE);
        }
        if(userrole.contains("93")){
            tvCaozuoAhpc.setVisibility(View.VISIBLE);
        }else{
            tvCaozuoAhpc.setVisibility(View.GONE);
        }
        // In drag mode the existing marker is kept, so its position is not reset to x, y. The
        // numbers become strings by concatenation, e.g. 118.25 becomes "118.25".
        if (!isDragPoint){
            addGraphicsPointRedOverlay(x+"",y+"");
        }

        // Only flags "1" and "2" add extras beyond the coordinates. For "3" or "4" the plan screen
        // gets lttd and lgtd alone, with no type. Both flags send their code under the key "rvcd",
        // including bean2's lkcd.
        tvCaozuoBeautiful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BeautifulPlanActivity.class);
                intent.putExtra("lttd", StringUtil.setNulltonullstr(data.lttd));
                intent.putExtra("lgtd", StringUtil.setNulltonullstr(data.lgtd));
                if (TextUtils.equals("1", data.flag)) {
                    intent.putExtra("rvcd", StringUtil.setNulltonullstr(data.bean1.rvcd));
                    intent.putExtra("xzcj", StringUtil.setNulltonullstr(data.bean1.xzcj));
                    intent.putExtra("xzqh", StringUtil.setNulltonullstr(data.bean1.xzqh));
                    intent.putExtra("type", "1");
                }
                if (TextUtils.equals("2", data.flag)) {
                    intent.putExtra("rvcd", StringUtil.setNulltonullstr(data.bean2.lkcd));
                    intent.putExtra("xzcj", StringUtil.setNulltonullstr(data.bean2.xzcj));
                    intent.putExtra("xzqh", StringUtil.setNulltonullstr(data.bean2.xzqh));
                    intent.putExtra("type", "2");
                }
                startActivity(intent);
            }
        });
        // This uses the same extras as the row click below, so keep the two in step. Flag "4" adds
        // nothing, and the info screen then starts with no extras.
        tvCaozuoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RiverInfoActivity.class);
                if (TextUtils.equals("1", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean1.hdmc));
                    intent.putExtra("type", "1");
                }
                if (TextUtils.equals("2", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean2.lknm));
                    intent.putExtra("type", "2");
                }
                if (TextUtils.equals("3", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean3.resCd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean3.resNm));
                    intent.putExtra("type", "3");
                }
                startActivity(intent);
            }
        });
        linRiverContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RiverInfoActivity.class);
                if (TextUtils.equals("1", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean1.hdmc));
                    intent.putExtra("type", "1");
                }
                if (TextUtils.equals("2", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean2.lknm));
                    intent.putExtra("type", "2");
                }
                if (TextUtils.equals("3", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean3.resCd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean3.resNm));
                    intent.putExtra("type", "3");
                }
                startActivity(intent);
            }
        });
        // Navigation takes two steps. The first tap moves the map and asks for confirmation.
        // Cancelling switches to drag mode, and the next tap routes to the red marker instead of
        // the feature.
        tvCaozuoDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDragPoint){
                    // The argument order is y then x, the reverse of the marker call in setJump.
                    moveToMyLocation(y,x,"");

                    DialogUtil.showDhTipDialog(context, new ITipdelDialogListener() {
                        @Override
                        public void confirm(String paramString) {
                            // wgs2GCJ(Y, X) is evaluated twice, once for each origin component.
                            // Only the origin goes through it. The destination is the feature's
                            // stored lgtd and lttd.
                            MapLayerDataUtil.showAction(context, CoordinateConverter.wgs2GCJ(Y, X)[0],  CoordinateConverter.wgs2GCJ(Y, X)[1], StringUtil.setNulltoIntstr(data.lgtd),  StringUtil.setNulltoIntstr(data.lttd), "目的地");
                            isDragPoint = false ;
                        }

                        @Override
                        public void cancle(View view) {
                            // The marker stays in place, and the next tap skips the dialog and
                            // uses the marker's position.
                            isDragPoint = true ;
                        }
                    });
                }else{
                    if (redOverlay !=null){
                        // The overlay must hold at least one graphic, and only the first is read.
                        // The extent centre gives a single x and y whatever the geometry type.
                        String x1 = redOverlay.getGraphics().get(0).getGeometry().getExtent().getCenter().getX()+"";
                        String y1 = redOverlay.getGraphics().get(0).getGeometry().getExtent().getCenter().getY()+"";
                        MapLayerDataUtil.showAction(context, CoordinateConverter.wgs2GCJ(Y, X)[0],  CoordinateConverter.wgs2GCJ(Y, X)[1], StringUtil.setNulltoIntstr(x1),  StringUtil.setNulltoIntstr(y1), "目的地");
                    }
                    // This is reset even when there is no overlay, so the next tap returns to the
                    // confirm flow.
                    isDragPoint = false ;
                }

            }
        });
        tvCaozuoXh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty taskId means no task is running, so a new one starts from the
                // tapped feature. Otherwise the running task's river data in Const is used and the
                // tapped feature is ignored.
                if (TextUtils.isEmpty(Const.taskId)) {
                    Intent intent = new Intent(context, RiverwayInspectionActivity.class);
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals("1", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean1.rvnm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean1.hdmc));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean1.length));
                    } else if (TextUtils.equals("2", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean2.length));
                    } else if (TextUtils.equals("3", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean3.resCd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean3.length));
                    } else if (TextUtils.equals("4", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean4.sdgy_cd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean4.hdbm));
                        // bean4 has no length, so an empty string is passed through.
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(""));
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // While a task is active, each button refuses every task type but its own.
                    // taskXjLx "1" is allowed only by Xh, "2" only by Dc, "4" only by Pc and "5"
                    // only by Ahpc. Any other value, including empty, passes every button's
                    // checks.
                    if (TextUtils.equals("2", Const.taskXjLx)) {
                        showToast("当前有正在进行的督查任务");
                        return;
                    }
                    if (TextUtils.equals("4", Const.taskXjLx)) {
                        showToast("当前有正在进行的排查任务");
                        return;
                    }
                    if (TextUtils.equals("5", Const.taskXjLx)) {
                        showToast("当前有正在进行的碍洪巡查任务");
                        return;
                    }

                    // The running task is resumed with the values stored in Const, not those of
                    // the tapped feature.
                    Intent intent = new Intent(context, RiverwayInspectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });

        // This works like Xh but also sends rvxzcj, the four area codes and riverlx. For a new
        // task riverlx repeats data.flag, "1" to "4".
        tvCaozuoDc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(Const.taskId)) {
                    Intent intent = new Intent(context, DsRiverwayInspectionDcActivity.class);
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals("1", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean1.rvnm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean1.hdmc));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean1.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean1.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean1.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean1.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean1.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean1.vill_id));
                        bundle.putString("riverlx", "1");
                    } else if (TextUtils.equals("2", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean2.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean2.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean2.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean2.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean2.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean2.vill_id));
                        bundle.putString("riverlx", "2");
                    } else if (TextUtils.equals("3", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean3.resCd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean3.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean3.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean3.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean3.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean3.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean3.vill_id));
                        bundle.putString("riverlx", "3");
                    } else if (TextUtils.equals("4", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean4.sdgy_cd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean4.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean4.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(""));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean4.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean4.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean4.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean4.vill_id));
                        bundle.putString("riverlx", "4");
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Xh, Pc and Ahpc task types are refused, while type "2" falls through and
                    // resumes.
                    if (TextUtils.equals("1", Const.taskXjLx)) {
                        showToast("当前有正在进行的巡河任务");
                        return;
                    }
                    if (TextUtils.equals("4", Const.taskXjLx)) {
                        showToast("当前有正在进行的排查任务");
                        return;
                    }
                    if (TextUtils.equals("5", Const.taskXjLx)) {
                        showToast("当前有正在进行的碍洪巡查任务");
                        return;
                    }

                    Intent intent = new Intent(context, DsRiverwayInspectionDcActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvxzcj", Const.rvXzcj);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    bundle.putString("cityid", Const.CITYID);
                    bundle.putString("areaid", Const.AREAID);
                    bundle.putString("townid", Const.TOWNID);
                    bundle.putString("villid", Const.VILLID);
                    // For a resumed task riverlx comes from Const.RVLX, not from data.flag.
                    bundle.putString("riverlx", Const.RVLX);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });

        // This opens RiverwayInspectionDcActivity, not the Ds variant used by Dc, and marks the
        // flow with pagetype "排查".
        tvCaozuoPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only flags "1" and "2" fill the bundle. For "3" or "4" the screen starts with an
                // empty bundle and no pagetype.
                if (TextUtils.isEmpty(Const.taskId)) {
                    Intent intent = new Intent(context, RiverwayInspectionDcActivity.class);
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals("1", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean1.rvnm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean1.hdmc));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean1.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean1.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean1.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean1.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean1.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean1.vill_id));
                        bundle.putString("pagetype", "排查");
                        bundle.putString("riverlx", "1");
                    } else if (TextUtils.equals("2", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean2.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean2.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean2.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean2.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean2.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean2.vill_id));
                        bundle.putString("pagetype", "排查");
                        bundle.putString("riverlx", "2");
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    // Xh, Dc and Ahpc task types are refused, and type "4" resumes below.
                    if (TextUtils.equals("1", Const.taskXjLx)) {
                        showToast("当前有正在进行的巡河任务");
                        return;
                    }
                    if (TextUtils.equals("2", Const.taskXjLx)) {
                        showToast("当前有正在进行的督查任务");
                        return;
                    }
                    if (TextUtils.equals("5", Const.taskXjLx)) {
                        showToast("当前有正在进行的碍洪巡查任务");
                        return;
                    }

                    Intent intent = new Intent(context, RiverwayInspectionDcActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvxzcj", Const.rvXzcj);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    bundle.putString("cityid", Const.CITYID);
                    bundle.putString("areaid", Const.AREAID);
                    bundle.putString("townid", Const.TOWNID);
                    bundle.putString("villid", Const.VILLID);
                    bundle.putString("riverlx", Const.RVLX);
                    // pagetype is sent on the resume path too, so both paths mark the same flow.
                    bundle.putString("pagetype", "排查");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });

        // The button is visible only when userrole contains "93". Unlike Dc and Pc, it sends no
        // rvxzcj or area codes.
        tvCaozuoAhpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(Const.taskId)) {
                    Intent intent = new Intent(context, RiverwayInspectionAhpcActivity.class);
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals("1", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean1.rvnm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean1.hdmc));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean1.length));
                        bundle.putString("riverlx", "1");
                    } else if (TextUtils.equals("2", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean2.length));
                        bundle.putString("riverlx", "2");
                    } else if (TextUtils.equals("3", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean3.resCd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean3.length));
                        bundle.putString("riverlx", "3");
                    } else if (TextUtils.equals("4", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean4.sdgy_cd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean4.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(""));
                        bundle.putString("riverlx", "4");
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Xh, Dc and Pc task types are refused, and type "5" resumes below.
                    if (TextUtils.equals("1", Const.taskXjLx)) {
                        showToast("当前有正在进行的巡河任务");
                        return;
                    }
                    if (TextUtils.equals("2", Const.taskXjLx)) {
                        showToast("当前有正在进行的督查任务");
                        return;
                    }
                    if (TextUtils.equals("4", Const.taskXjLx)) {
                        showToast("当前有正在进行的排查任务");
                        return;
                    }

                    Intent intent = new Intent(context, RiverwayInspectionAhpcActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    // For a resumed task riverlx comes from Const.RVLX, not from data.flag.
                    bundle.putString("riverlx", Const.RVLX);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });
    }
}
