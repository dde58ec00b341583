/*
 * Shows the first-login message screen, titled from the firstlogin_message_head string, with a
 * feedback image button that starts FeedbackActivity. initializeData and clearData only write a
 * debug log, so the screen keeps no state of its own.
 */
package com.huawei.espace.module.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.ui.FeedbackActivity;
import com.huawei.espacev2.R;

public class FirstLoginMsgActivity extends BaseActivity {
    @Override
    public void initializeData() {

        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.firstlogin_message);
        setTitle(getString(com.huawei.R.string.firstlogin_message_head));
        // The button is looked up after setContentView, because findViewById finds nothing before
        // the layout is set and the listener call would then fail.
        ImageView feedbackView = (ImageView)findViewById(R.id.feedbackBtn);
        // 点击反馈按钮
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置通知帮助反馈的跳转页面
                Intent intent = new Intent(FirstLoginMsgActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        initReconnect(R.id.root);
    }

    @Override
    public void clearData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }
}
