/*
 * Shows a paged history list from getKhpjList, sending the current page with year, month and
 * read-flag filters. It offers pull-to-refresh, load-more at the footer, and a year picker that
 * restarts from page 1. Every request goes through loadData, which sets isLoading; getResult and
 * showError clear it and decide whether more pages exist. A page-1 reload sets isCleatList, so the
 * next successful answer empties mList before rows are added. Errors and empty results cover the
 * list with the multi-state view.
 */
package com.cylario.bzhzz.works.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mylibrary.widget.MultiStateView;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentActivity;
import com.cylario.bzhzz.util.DateUtil;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.widget.XHeader;
import com.cylario.bzhzz.works.adapter.KhpjAdapter;
import com.cylario.bzhzz.works.i.IKhpjView;
import com.cylario.bzhzz.works.presenter.KhpjPresent;
import com.cylario.bzhzz.works.vo.KhpjDetailBean;
import com.cylario.bzhzz.works.vo.KhpjListBean;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(KhpjPresent.class)
public class KhpjTjListActivity extends BasePresentActivity<KhpjPresent> implements IKhpjView<KhpjListBean> {


    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    /**
     * Next page to request. It advances only after an answer with 20 or more rows and is reset to
     * 1 by every reload.
     */
    private int page = 1;
    /**
     * Set by each page-1 reload and consumed by the next successful answer. Error answers leave it
     * set.
     */
    boolean isCleatList = false;
    /**
     * Gates load-more on scroll. It starts true and becomes false after a short, empty or null
     * page.
     */
    boolean isHasData = true;
    /**
     * Set while a page request is on its way. Until its answer arrives, scrolling asks for no page
     * and a pull starts no reload.
     */
    boolean isLoading = false;
    @BindView(R.id.tv_time_select)
    TextView tvTimeSelect;
    List<KhpjListBean.HhpjBean> mList = new ArrayList<>();

    private KhpjAdapter adapter;
    private View footView;
    private TextView more;
    private ProgressBar progressBar;
    private RelativeLayout loading;
    /**
     * Filters sent with every request. Only year is changed, by the picker, while month and
     * readflag stay empty here.
     */
    private String year = "";
    private String month = "";
    private String readflag = "";

    @BindView(R.id.multiview)
    MultiStateView multiview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khpj);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        xheader.setTitle("考核历史");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        setPtr();
        // 设置列表底部视图
        footView = LayoutInflater.from(this).inflate(R.layout.footview_loadmore, null);
        // initView runs before initData, so the footer is added before setAdapter.
        listView.addFooterView(footView);
        loading = footView.findViewById(R.id.loadmore_lay);

        more = footView.findViewById(R.id.more);
        progressBar = footView.findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 当滚动到最底部时执行
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes the footer, so this matches only when the footer is
                    // visible. With 20 rows the count is 21.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && isHasData == true && !isLoading) {
                        // The footer is shown here rather than in loadData, because loadData also
                        // serves the first load and refresh, where the footer stays hidden.
                        loading.setVisibility(View.VISIBLE);
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void setPtr() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);

        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);

        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull while a request is pending closes the header at once and keeps that
                // request.
                if (isLoading) {
                    storeHousePtrFrame.refreshComplete();
                    return;
                }
                // An end-of-list answer hides the spinner and shows the end text. Both are reset
                // so the next load-more shows the spinner again.
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                multiview.setState(MultiStateView.ContentState.CONTENT);
                page = 1;
                isCleatList = true;
                loadData();
            }
        });
    }

    private void initData() {
        adapter = new KhpjAdapter(this, mList);
        listView.setAdapter(adapter);
        showProgress();
        loadData();

    }

    private void loadData() {
        isLoading = true;
        getPresenter().getKhpjList(page + "", year, month, readflag, "getKhpjList");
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
    public void getResult(KhpjListBean result) {
        // Cleared before any status check, so error answers also unblock scrolling and pulling.
        isLoading = false;
        dismissProgress();
        // dismissProgress here only closes the dialog, so the pull animation and footer are ended
        // separately.
        storeHousePtrFrame.refreshComplete();
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        // Status "-1" shows the exit dialog and "0" shows the error state with a retry tap that
        // reloads page 1. Any other status is read as data.
        if (result.status.equals("-1")) {

            DialogUtil.showExitDialog(this);
        } else if (result.status.equals("0")) {
            multiview.setCustomErrorString(result.message);
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomReTryVisible(View.VISIBLE);
            multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    page = 1;
                    isCleatList = true;
                    loadData();
                }
            });
        } else {
            // Clearing waits for a successful answer, so a failed refresh keeps the earlier rows
            // in the list.
            if (isCleatList) {
                isCleatList = false;
                mList.clear();
                adapter.setList(mList);
            }
            List<KhpjListBean.HhpjBean> rows = result.xhcx;
            // A null row list ends paging and shows the empty-data state. The return skips addAll,
            // after a reload has already emptied the list.
            if (rows == null) {
                isHasData = false;
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomReTryVisible(View.INVISIBLE);
                multiview.setCustomErrorString("暂无数据");
                return;
            }
            // Example with pages of 20: 20 rows move page to 2. A following 7-row page shows the
            // end text, and page stays at 2.
            if (rows.size() < 20 && rows.size() > 0) {
                isHasData = false;
                loading.setVisibility(View.VISIBLE);
                more.setText("没有更多内容了...");
                progressBar.setVisibility(View.GONE);

            } else if (rows.size() == 0 && mList.size() == 0) {
                isHasData = false;
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomReTryVisible(View.INVISIBLE);
                multiview.setCustomErrorString("暂无数据");

            } else if (rows.size() == 0 && mList.size() > 0) {
                isHasData = false;
                showToast("没有更多数据了");
                loading.setVisibility(View.VISIBLE);
                more.setText("没有更多内容了...");
                progressBar.setVisibility(View.GONE);

            } else {
                isHasData = true;
                page++;

            }
            // Reached by every branch except the null case. An empty page adds nothing.
            adapter.addAll(rows);

        }

    }

    /**
     * Left empty because this screen only sends list requests.
     */
    @Override
    public void getKhpjDetail(KhpjDetailBean result) {

    }

    @Override
    public void getKhpjStatus(KhpjDetailBean result) {

    }

    @Override
    public void showError(String errorMsg) {
        isLoading = false;
        storeHousePtrFrame.refreshComplete();
        loading.setVisibility(View.GONE);
        dismissProgress();
        // Unlike the status "0" retry, this retry also shows the progress dialog before reloading
        // page 1.
        multiview.setCustomErrorString(errorMsg);
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomReTryVisible(View.VISIBLE);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                isCleatList = true;
                showProgress();
                loadData();
            }
        });
    }

    @OnClick({R.id.tv_time_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_select:
                // The picked year replaces the year filter, and the list reloads from page 1 with
                // clearing.
                DateUtil.selectYearMonthAndTime(this, null, tvTimeSelect, "year", year -> {
                    this.year = year;
                    page = 1;
                    isCleatList = true;
                    showProgress();
                    loadData();
                });
                break;
        }
    }
}
