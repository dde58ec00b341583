/*
 * Shows the voice-mail list and keeps it current. A receiver handles three local voice-message
 * broadcasts. List and delete responses close the open dialog and reload from VoiceMsgHandler,
 * while status updates only redraw the rows so the play and stop icons follow playback. A reload
 * posts a copy of the messages to the handler, which replaces the contents of the shared list and
 * hands it to the adapter. clearData stops playback and removes the receiver.
 */
package com.huawei.espace.module.voicemail.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.espace.data.entity.VoiceMsgEntity;
import com.huawei.espace.data.voicemessage.VoiceMsgHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.module.voicemail.adapter.VoiceMessageAdapter;
import com.huawei.espace.widget.ScrollLoadListView;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 电话信箱列表
 *
 **/
public class VoiceMessageActivity extends BaseActivity {

    private static final int UPDATE_LIST = 0;

    private static final int UPDATE_PLAY_STATUS = 1;

    private VoiceMessageAdapter voiceMsgAdapter;

    private List<VoiceMsgEntity> voiceMsgList = new ArrayList<>();

    private String[] broadcast = { "local_voicemessage_msglist",
            "local_voicemessage_updatestatus","local_voicemessage_delmessageresp"};

	private ScrollLoadListView voiceMsgListView;
	
    /**
     * Only these three actions are acted on, and any other action is ignored.
     */
    private BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(final String SubAction, BaseData data) {

            if ("local_voicemessage_msglist".equals(SubAction)
                || "local_voicemessage_delmessageresp".equals(SubAction)) {
                DialogCache.getIns().close();
                refreshData();
            } else if ("local_voicemessage_updatestatus".equals(SubAction)) {
                // The redraw goes through the handler, so it runs on the thread that created the
                // activity.
                handler.sendEmptyMessage(UPDATE_PLAY_STATUS);
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PLAY_STATUS:
                    voiceMsgAdapter.notifyDataSetChanged();
                    break;
                case UPDATE_LIST:
                    // msg.obj is the copy made in refreshData, so clearing voiceMsgList cannot
                    // empty the source the copy came from.
                    voiceMsgList.clear();
                    voiceMsgList.addAll((List<VoiceMsgEntity>) msg.obj);
                    refreshList();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.voicemessage);
        setTitle(getString(com.huawei.R.string.sysset_voicemail));
        voiceMsgListView = (ScrollLoadListView) findViewById(R.id.conversation_list);
        initListView();
        initReconnect(R.id.root);
        // Registered here and unregistered in clearData, so the receiver and broadcast arrays must
        // match between the two calls.
        VoiceMessageFunc.getIns().registerBroadcast(receiver, broadcast);
    }

    private void initListView() {
        voiceMsgAdapter = new VoiceMessageAdapter(this, voiceMsgList);
        voiceMsgListView.setAdapter(voiceMsgAdapter);
        // Runs the first load as soon as the adapter is attached.
        refreshData();
    }

    private void refreshList() {
        voiceMsgAdapter.setDataSource((List) voiceMsgList);
        // The empty-state image and text are set only when the reloaded list has no messages.
        if ( voiceMsgList.isEmpty()) {
            voiceMsgAdapter.setEmptyViewParam(R.drawable.icon_empty_no_voice_msg, com.huawei.R.string.prompt_no_voicemsg);
        }
    }

    private void refreshData() {
        // A copy of the messages goes to the handler, which clears and refills the shared list on
        // its own thread, so a deleted message does not linger.
        handler.sendMessage(handler.obtainMessage(UPDATE_LIST,
                new ArrayList<VoiceMsgEntity>(VoiceMsgHandler.getIns().getAllMessage())));
    }

    @Override
    public void clearData() {
        // Playback is stopped first, so no message keeps playing after the list screen is gone.
        VoiceMessageFunc.getIns().stopCurMessage();
        VoiceMessageFunc.getIns().unRegisterBroadcast(receiver,broadcast);
    }

}
