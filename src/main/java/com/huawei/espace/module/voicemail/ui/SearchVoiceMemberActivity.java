/*
 * Lets the user forward one voice message to a contact. It reads the message id from the
 * "voiceMsgID" extra and embeds a SearchMemberView. A pick comes back through hintHandler, which
 * stores the eSpace number and reveals the send button. Sending calls
 * VoiceMessageFunc.transmitMessage and returns the number with RESULT_OK. Search broadcasts and
 * the service connection are passed on to the member view.
 */
package com.huawei.espace.module.voicemail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.module.voicemail.logic.VoiceMessageLogic;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

public class SearchVoiceMemberActivity extends BaseActivity {

    private String eSpaceNum = null;

    private String msgId = null;

    private SearchMemberView memberView;

    private TextView sendBtn;
	
	private String[] broadCastNames = {
			"com.huawei.espace.service.search" };

    @Override
    public void initializeData() {
        memberView = new SearchMemberView(this);
		registerBroadcast(broadCastNames);
        String temp = getIntent().getStringExtra("voiceMsgID");
        // msgId stays null when the extra is missing or empty. Send then closes the screen without
        // forwarding anything.
        if (!TextUtils.isEmpty(temp)) {
            msgId = temp;
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.search_voice_member);
        sendBtn = (TextView) findViewById(com.huawei.R.id.right_btn);
        setTitle(getString(com.huawei.R.string.voice_contact));
        setRightBtn(com.huawei.R.string.btn_send, listener);
        // The send button stays hidden until hintHandler receives a chosen member.
        sendBtn.setVisibility(View.GONE);
        ViewGroup parView = (ViewGroup) findViewById(R.id.search_voice_info);
        parView.addView(memberView.buildView());
		
        // This must happen before the user can tap a row, because SearchMemberView sends to this
        // handler without a null check.
        memberView.setHandler(hintHandler);

        initReconnect(R.id.root_view);
    }

    @Override
    public void clearData() {
    }

    @Override
    public void onEspaceServiceConnected() {
        // The view gets the service before the base class handles the connection.
        memberView.initService(getService());
        super.onEspaceServiceConnected();
    }
     
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        String action = receiveData.action;
		if ("com.huawei.espace.service.search".equals(action)) {
            // Search results arrive as this broadcast, and the member view handles them.
            memberView.optSearchCoBroadcast(receiveData);
        }
        super.onBroadcastReceive(receiveData);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initializeData and closes the view's search before the
        // activity is torn down.
        unRegisterBroadcast(broadCastNames);
        if (memberView != null) {
            memberView.closeSearch();
        }
        super.onDestroy();
    }

    private Handler hintHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case VoiceMessageLogic.REQUEST_CODE_FOR_SKIP_SEARCH_MEMBER_ACTIVITY:
                // obj holds the eSpace number that SearchMemberView sent for the tapped contact.
                eSpaceNum = (String) msg.obj;
                sendBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Both a chosen number and a message id are needed. Otherwise no result is set and the
            // caller gets the default result.
            if (!TextUtils.isEmpty(eSpaceNum) && (!TextUtils.isEmpty(msgId))) {
                VoiceMessageFunc.getIns().transmitMessage(eSpaceNum,msgId);
                Intent intentResult = new Intent();
    			intentResult.putExtra("eSpaceNumber",eSpaceNum);
                setResult(Activity.RESULT_OK, intentResult);
            }
            // The screen closes in every case, whether or not anything was sent.
            ActivityStack.getIns().popup(SearchVoiceMemberActivity.this);
        }
    };

}
