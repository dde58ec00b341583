/*
 * Shows the welcome layout with one network button. The button forwards the launching intent's
 * extras to NetSettingActivity and then removes this screen from ActivityStack.
 * initializeComposition reads the extras before building the view, while the base-class hooks
 * initializeData and clearData only log. Back presses are consumed and swipe is turned off, so
 * neither of them leaves this screen.
 */
package com.huawei.espace.module.welcome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {
    private String phoneNum;
    private MediaResource mediaResource;
    private String eSpaceNumToChat;
    private ArrayList<String> espaceNumList;
    private int shareMessageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so they are already in place while the base
        // onCreate runs.
        setCallServiceFlag(false);
        setAppIconFlag(false);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void initializeData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }
    
    @Override
    public void initializeComposition() {
        // The extras are cached in fields so the click handler can forward them later. Missing
        // string extras stay null, and shareMessageType defaults to 0.
        phoneNum = getIntent().getStringExtra("phone_number_called");
        eSpaceNumToChat = getIntent().getStringExtra("eSpaceNumber");
        espaceNumList = getIntent().getStringArrayListExtra("eSpaceNumberList");
        mediaResource = (MediaResource) getIntent().getSerializableExtra("mediaResource");
        shareMessageType = getIntent().getIntExtra("share_message_type", 0);
        setContentView(R.layout.welcome);

        Button netBtn = (Button) findViewById(R.id.start_network);
        netBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextView(NetSettingActivity.class);
            }
        });
    }
    
    @Override
    public void clearData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling in the superclass
        // never runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean supportSwipe() {
        return false;
    }

    private void toNextView(Class cls) {
        startActivity(new Intent(this, cls)
                        .putExtra("phone_number_called", phoneNum)
                        .putExtra("eSpaceNumber", eSpaceNumToChat)
                        .putExtra("mediaResource", mediaResource)
                        .putExtra("share_message_type", shareMessageType)
                        .putStringArrayListExtra("eSpaceNumberList", espaceNumList));
        // Removes this activity from ActivityStack only after the next screen has been started.
        ActivityStack.getIns().popup(this);
    }
}
