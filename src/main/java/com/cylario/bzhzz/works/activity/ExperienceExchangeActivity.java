/*
 * A tap on send shows a progress dialog and passes the typed text to the presenter. The answer
 * comes back through getResult or showError, and both close the dialog first. Status -1 opens the
 * exit dialog, status 1 flags the list for reload and closes the screen, and any other status
 * shows the server's message in a notice dialog.
 */
package com.cylario.bzhzz.works.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentActivity;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.widget.XHeader;
import com.cylario.bzhzz.works.i.IJyjlListView;
import com.cylario.bzhzz.works.presenter.JyjlListPresent;
import com.cylario.bzhzz.works.vo.JyjlListBean;

import nucleus.factory.RequiresPresenter;

/**
 * Publishes an experience-exchange post: the text box's text is sent, and once the server has
 * stored it the list is told to reload (JyjlListActivity.jyjlrefresh) and this screen closes.
 */
@RequiresPresenter(JyjlListPresent.class)
public class ExperienceExchangeActivity extends BasePresentActivity<JyjlListPresent> implements IJyjlListView {

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_exchange);
        etContent = findViewById(R.id.et_jyjl_content);
        XHeader xheader = findViewById(R.id.xheader);
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        xheader.setTitle(getString(R.string.jyjl_publish_title));
        xheader.setRightText(getString(R.string.jyjl_send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request, so that every answer path can close it
                // through dismissProgress.
                showProgress();
                // The text is sent exactly as typed, even when it is empty.
                getPresenter().publishJyjl(etContent.getText().toString(), "publishJyjl");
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
    }

    @Override
    public void getResult(JyjlListBean result) {
        dismissProgress();
        // Statuses are compared as text, and status must be non-null here, since equals is called
        // on it.
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("1")) {
            // Sets the static flag on JyjlListActivity before finish, so the flag is already set
            // when this screen closes.
            JyjlListActivity.jyjlrefresh = true;
            finish();
        } else {
            // Any other status, such as 0 or an unknown code, shows the server's own message.
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        }
    }

    @Override
    public void showError(String message) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", message, null);
    }
}
