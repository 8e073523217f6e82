/*
 * Loads one record by the id passed in the intent and shows its month, score, grade and content.
 * The content is split on full-width semicolons into numbered paragraphs. When the record's read
 * flag is not "1", a second request, getKhpjStatus, follows and reports only failure. Errors from
 * either request only close the progress dialog.
 */
package com.cylario.bzhzz.works.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentActivity;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.widget.XHeader;
import com.cylario.bzhzz.works.i.IKhpjView;
import com.cylario.bzhzz.works.presenter.KhpjPresent;
import com.cylario.bzhzz.works.vo.KhpjDetailBean;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(KhpjPresent.class)
public class KhpjDetailActivity extends BasePresentActivity<KhpjPresent> implements IKhpjView {


    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.tv_kh_month)
    TextView tvKhMonth;
    @BindView(R.id.tv_khdf)
    TextView tvKhdf;
    @BindView(R.id.tv_khjg)
    TextView tvKhjg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khpj_detail);
        getUnbinder(this);
        initView();
        initData();
    }

    private void initView() {
        xheader.setTitle("考核");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
    }

    private void initData() {
        // The same id is sent again by the status request in getKhpjDetail.
        id = getIntent().getStringExtra("id");
        showProgress();
        getPresenter().getKhpjDetail(id, "getKhpjDetail");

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
    public void getResult(Object result) {
        dismissProgress();
    }

    @Override
    public void getKhpjDetail(KhpjDetailBean result) {
        dismissProgress();
        // Only status "1" counts as success. TextUtils.equals also accepts a null status and
        // treats it as a failure.
        if (result != null && TextUtils.equals("1", result.status)) {
            if (result.xhcx != null) {
                tvKhMonth.setText(StringUtil.setNulltonullstr(result.xhcx.month));
                tvKhdf.setText(StringUtil.setNulltostr(result.xhcx.zongscore));
                tvKhjg.setText(StringUtil.setNulltostr(result.xhcx.dengj));
            }
            String content = StringUtil.setNulltostr(result.content);
            // Example: "a；b；c" becomes "1. a；", "2. b；" and "3. c", separated by blank lines. The
            // last item gets no separator. An empty string still splits into one item, shown as
            // "1. ".
            String[] strings = content.split("；");
            String c = "";
            for (int i = 0; i < strings.length; i++) {
                String t = strings[i];

                if (i == strings.length - 1) {
                    c = c + (i + 1) + ". " + t;

                } else {
                    c = c + (i + 1) + ". " + t + "；\n\n";

                }
            }
            tvContent.setText(c);
            if (result.xhcx != null) {
                // A read flag that is null or anything but "1" triggers the status request and
                // shows the dialog again.
                if (!TextUtils.equals("1", result.xhcx.readflag)) {
                    showProgress();
                    getPresenter().getKhpjStatus(id, "getKhpjStatus");
                }
            }

        } else {
            // A null result also reaches this branch. The dialog then gets a null message.
            DialogUtil.showNoticeDialog(context,"出错了",result != null ? result.message : null,null);
        }
    }

    @Override
    public void getKhpjStatus(KhpjDetailBean result) {
        dismissProgress();
        // A successful status change is silent. Only a failure shows a dialog.
        if (!TextUtils.equals("1", result.status)) {
            DialogUtil.showNoticeDialog(context,"出错了","改变未读状态失败",null);
        }
    }

    @Override
    public void showError(String errorMsg) {
        dismissProgress();
    }
}
