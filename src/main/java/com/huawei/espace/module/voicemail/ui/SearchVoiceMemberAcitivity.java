/*
 * Lets the user pick a member in an embedded search view and forwards a voice message to that
 * member. The message id comes from the launching intent. When the view reports a selection
 * through the handler, the member number is stored and the send button is enabled. Search
 * broadcasts are registered in initializeData, relayed to the view, and unregistered in onDestroy.
 * The view gets the service once it connects. Send transmits only when both values are present,
 * returns the number as the result, and closes the activity either way.
 */
package com.huawei.espace.module.voicemail.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.huawei.espace.framework.common.ActivityStack;
import com.huawei.espace.framework.common.LocalBroadcast;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

public class SearchVoiceMemberAcitivity extends BaseActivity {

    private Button sendBtn;

    private RelativeLayout layout;

    private SearchMemberView memberView;

    private String eSpaceNum = null;

    private String msgId = null;

    /**
     * The same array is used to register and unregister, and its action must match the string
     * checked in onBroadcastReceive.
     */
    private String[] broadCastNames = new String[] { "com.huawei.espace.service.search" };

    private Handler hintHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // a member was selected in the search view
            if (msg.what == 1) {
                // Each new selection overwrites the previous number, and msg.obj is cast directly
                // to String.
                eSpaceNum = (String)msg.obj;
                sendBtn.setTextColor(getResources().getColor(R.color.conversation_name_color));
                sendBtn.setEnabled(true);
            }
        }
    };

    @Override
    public void initializeData() {
        // The view is created here because initializeComposition builds and wires it, so this
        // method must run first.
        memberView = new SearchMemberView(this);
        registerBroadcast(broadCastNames);
        String voiceMsgID = getIntent().getStringExtra("voiceMsgID");
        if (!StringUtil.isStringEmpty(voiceMsgID)) {
            msgId = voiceMsgID;
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.search_voice_member);
        sendBtn = (Button)findViewById(R.id.send);
        // The button stays disabled until the handler receives a selection and enables it.
        sendBtn.setEnabled(false);
        sendBtn.setOnClickListener(listener);

        layout = (RelativeLayout)findViewById(R.id.search_voice_info);
        layout.addView(memberView.buildView(this, true));
        memberView.setHandler(hintHandler);
        initReconnect(R.id.root_view);
    }

    @Override
    public void onEspaceServiceConnected() {
        memberView.initService(getService());
        super.onEspaceServiceConnected();
    }
    
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        if ("com.huawei.espace.service.search".equals(receiveData.action)) {
            memberView.optSearchCoBroadcast(receiveData);
        }
        super.onBroadcastReceive(receiveData);
    }

    @Override
    protected void onDestroy() {
        unRegisterBroadcast(broadCastNames);
        super.onDestroy();
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // If either value is empty, nothing is sent and no result is set, but the activity
            // still closes.
            if (!StringUtil.isStringEmpty(eSpaceNum) && !StringUtil.isStringEmpty(msgId)) {

                VoiceMessageFunc.getIns().transmitMessage(eSpaceNum, msgId);

                Intent intent = new Intent();
                intent.putExtra("eSpaceNumber", eSpaceNum);
                setResult(RESULT_OK, intent);
            }

            ActivityStack.getInstance().popup(SearchVoiceMemberAcitivity.this);
        }
    };

    @Override
    public void clearData() {
    }

}
