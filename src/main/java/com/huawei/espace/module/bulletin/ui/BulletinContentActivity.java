/*
 * Shows one bulletin's title, time and content, which the list screen passes in as intent extras.
 * initializeData reads the extras under BulletinLogic's keys into fields. initBulletinContent
 * writes those fields into three text views.
 */
package com.huawei.espace.module.bulletin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.bulletin.logic.BulletinLogic;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.utils.DateUtil;

import java.util.Date;

/**
 * bulletin content activity.
 * 
 */
public class BulletinContentActivity extends BaseActivity {

    /**
     * bulletin's title
     */
    private String title;
    
    /**
     * bulletin's time
     */
    private long time;
    
    /**
     * bulletin's content
     */
    private String content;
    
    /**
     * title text view
     */
    private TextView titleText;
    
    /**
     * time text view
     */
    private TextView timeText;
    
    /**
     * content text view
     */
    private TextView contentText;

    @Override
    public void initializeData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            title = extras.getString(BulletinLogic.BULLETIN_TITLE);
            // getLong returns 0 when the time extra is missing, which initBulletinContent treats
            // as no time.
            time = extras.getLong(BulletinLogic.BULLETIN_TIME);
            content = extras.getString(BulletinLogic.CONTENT);
        } else {
            // Without extras the screen pops itself from ActivityStack, and the fields stay null
            // and 0.
            ActivityStack.getIns().popup(this);
        }
    }

    @Override
    public void clearData() {
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.bulletin_detail);
        setTitle(getString(com.huawei.R.string.bulletin));
        titleText = (TextView) findViewById(R.id.bulletin_title);
        timeText = (TextView) findViewById(R.id.bulletin_time);
        contentText = (TextView) findViewById(R.id.bulletin_content);
        initBulletinContent();

        initReconnect(R.id.root_rl);
    }
    
    /**
     * initiate bulletin's text view.
     */
    private void initBulletinContent() {
        titleText.setText(title);

        // A time of 0 leaves the time view with its layout text instead of showing the epoch
        // start.
        if(0 != time) {
            timeText.setText(DateUtil.format(new Date(time),
            "yyyy/MM/dd HH:mm"));
        }
        contentText.setText(content);
    }
}
