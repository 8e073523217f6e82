/*
 * Shows a paged list from getJyjlResult, ten rows per request, with pull-to-refresh, load-more
 * when the footer scrolls into view, and a reload on return when jyjlrefresh is set. Every request
 * sets isLoading, and every answer arrives in getResult or showError, which clear it and decide
 * the list state. The fields page, clearList, noMoreData and isLoading are shared by the scroll
 * listener, the pull handler, onResume and the retry tap. The multi-state view covers the list for
 * errors and for an empty result.
 */
package com.cylario.bzhzz.works.activity;

import android.content.Context;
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

import com.android.mylibrary.widget.MultiStateView;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentActivity;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.util.NetStateUtil;
import com.cylario.bzhzz.widget.XHeader;
import com.cylario.bzhzz.works.adapter.JyjlAdapter;
import com.cylario.bzhzz.works.i.IJyjlListView;
import com.cylario.bzhzz.works.presenter.JyjlListPresent;
import com.cylario.bzhzz.works.vo.JyjlListBean;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(JyjlListPresent.class)
public class JyjlListActivity extends BasePresentActivity<JyjlListPresent> implements IJyjlListView {


    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.listView)
    ListView listview;
    /**
     * Next page to request, starting at 1. It advances only after an answer with 10 or more rows,
     * so a short or empty page leaves it where it is. Every page-1 reload resets it.
     */
    private int page = 1;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    private JyjlAdapter adapter;
    private Context context;
    private TextView more;
    private ProgressBar progressBar;
    private RelativeLayout loading;
    private View footView;
    /**
     * Set by each page-1 reload and reset by the next successful answer, which first empties
     * mlist. Error answers leave it set, so a later success still replaces the list.
     */
    boolean clearList = false;
    /**
     * Set once a page comes back short or empty, which stops the footer from asking for more.
     * getResult sets it back to false before deciding again, so a refresh reopens paging.
     */
    boolean noMoreData = false;
    /**
     * Set while a page request is on its way. Until its answer arrives, the footer asks for no
     * page and a pull starts no reload.
     */
    boolean isLoading = false;
    @BindView(R.id.multiview)
    MultiStateView multiview;
    /**
     * list holds only the latest answer's rows. mlist collects all loaded rows and is the list the
     * adapter was built with.
     */
    private List<JyjlListBean.RowsBean> list, mlist;

    /**
     * Static flag read in onResume. While it is true, every return to this screen reloads page 1
     * and replaces the whole list. A new screen loads page 1 itself and clears it.
     */
    public static boolean jyjlrefresh=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jyjl_list);
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but initData has already cleared the flag by
        // then, so the first resume sends no second page-1 request.
        if (jyjlrefresh) {
            page = 1;
            clearList = true;
            isLoading = true;
            // The second argument is the page size. getResult treats fewer than 10 rows as the
            // last page, so the two numbers must change together.
            getPresenter().getJyjlResult(page + "", "10", Const.deviceId, Const.userBean.telphone, "riverwayhis");

        }
    }

    private void initView() {
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        xheader.setTitle("经验交流");
        xheader.setRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetStateUtil.hasNetWorkConnection(context)){
                    openActivity(ExperienceExchangeActivity.class,null);
                }else {
                    showToast("当前无可用网络");
                }
            }
        });
        setPtr();

        // 设置列表底部视图
        footView = LayoutInflater.from(context).inflate(R.layout.footview_loadmore, null);
        // initView runs before initData, so the footer is added before setAdapter, which older
        // ListView versions require.
        listview.addFooterView(footView);
        loading = footView.findViewById(R.id.loadmore_lay);
        more = footView.findViewById(R.id.more);
        progressBar = footView.findViewById(R.id.progress_bar);
        loading.setVisibility(View.GONE);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 当滚动到最底部时执行
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes the footer, so this matches only when the footer is on
                    // screen. With 10 rows the count is 11, and the check fires when position 10
                    // is visible.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && noMoreData == false && !isLoading) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initData() {
        mlist = new ArrayList<>();
        adapter = new JyjlAdapter(context, mlist);
        listview.setAdapter(adapter);
        showProgress();
        jyjlrefresh = false;
        isLoading = true;
        getPresenter().getJyjlResult(page + "", "10", Const.deviceId, Const.userBean.telphone, "riverwayhis");

    }

    /**
     * 加载数据
     */
    private void loadData() {

        loading.setVisibility(View.VISIBLE);
        isLoading = true;
        getPresenter().getJyjlResult(page + "", "10", Const.deviceId, Const.userBean.telphone, "riverwayhis");

    }

    /**
     * 下拉刷新
     */
    public void setPtr() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);

        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);

        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (isLoading) {
                    ptr.refreshComplete();
                    return;
                }
                // An end-of-list answer leaves the footer showing the no-more text with its
                // spinner hidden. Both are reset here, so the next load-more shows the spinner
                // again.
                progressBar.setVisibility(View.VISIBLE);
                more.setText("加载中...");
                loading.setVisibility(View.GONE);
                page = 1;
                clearList = true;
                isLoading = true;
                getPresenter().getJyjlResult(page + "", "10", Const.deviceId, Const.userBean.telphone, "riverwayhis");
            }
        });
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
        ptr.refreshComplete();
        loading.setVisibility(View.GONE);

    }

    @Override
    public void getResult(JyjlListBean result) {
        // Cleared before any status check, so error answers also unblock the footer and the pull
        // handler.
        isLoading = false;
        dismissProgress();
        noMoreData = false;
        loading.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);

        // Status "-1" shows the exit dialog and "0" shows an error with its message. Any other
        // status is read as data.
        if (result.status.equals("-1")) {

            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("0")) {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
            tryAgain(result.message);

        } else {

            list = result.rows;


            if (clearList == true) {
                clearList = false;
                mlist.clear();
            }

            // With pages of 10: page 1 returns 10 rows, so page becomes 2. Page 2 returns 4 rows,
            // so noMoreData is set, the footer shows the end text and page stays at 2.
            if (list.size() < 10 && list.size() > 0) {
                noMoreData = true;
                loading.setVisibility(View.VISIBLE);
                more.setText("没有更多内容了...");
                progressBar.setVisibility(View.GONE);

            } else if (list.size() == 0 && mlist.size() == 0) {
                noMoreData = true;

            } else if (list.size() == 0 && mlist.size() > 0) {
                noMoreData = true;
                showToast("没有更多数据了");
                loading.setVisibility(View.VISIBLE);
                more.setText("没有更多内容了...");
                progressBar.setVisibility(View.GONE);

            } else {
                noMoreData = false;
                page++;
            }
            // Rows are appended after every branch, so a short last page is still shown.
            for (int i = 0; i < list.size(); i++) {
                mlist.add(list.get(i));

            }
            adapter.setList(mlist);

            // When nothing has been loaded at all, the error state shows an empty-data text and
            // hides the retry button.
            if (mlist.size() == 0) {
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomErrorString("暂无数据");
                multiview.setCustomReTryVisible(View.GONE);
            }

        }
    }

    private void tryAgain(String message) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(message);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                page = 1;
                clearList = true;
                isLoading = true;
                getPresenter().getJyjlResult(page + "", "10", Const.deviceId, Const.userBean.telphone, "riverwayhis");
            }
        });

    }

    @Override
    public void showError(String errorMsg) {
        isLoading = false;
        ptr.refreshComplete();
        loading.setVisibility(View.GONE);

        dismissProgress();
        // The message is shown both in a dialog and in the error state that tryAgain sets, whose
        // retry tap reloads page 1.
        DialogUtil.showNoticeDialog(context, "出错了", errorMsg, null);
        tryAgain(errorMsg);
    }


}
