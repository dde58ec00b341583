/*
 * Hosts one ChatFragment in the chat_area container and forwards back, key, window-focus, touch
 * and reconnect events to it. The first intent is checked by parseFIntent, which closes the screen
 * when neither a contact number nor a group id is present. Later intents arriving through
 * onNewIntent are marked "isOnNewIntent" and handed to the existing fragment without that check.
 * Leaving with back tells the main screen to switch to the conversation list, unless the chat was
 * opened from the conference light app.
 */
package com.huawei.espace.module.chat.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.NotificationFunc;
import com.huawei.espace.module.lightapp.ui.ConferenceLAPPActivity;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

/**
 * 聊天界面Activity
 */
public class ChatActivity extends BaseActivity {
    private ChatFragment chatFragment;
    private ViewGroup container;

    /**
     * Set in parseFIntent from the "from_activity" extra, and read by notifyToConversation.
     */
    private String fromActivity;

    @Override
    public void initializeData() {
        // Do nothing
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.chat_im_root);
        container = (ViewGroup) findViewById(R.id.chat_area);
        showChatFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent new_intent) {
        // container is set only in initializeComposition; a new intent arriving before then is
        // dropped.
        if (container == null) {
            return;
        }

        new_intent.putExtra("isOnNewIntent", true);
        this.setIntent(new_intent);
        showChatFragment(getIntent());
    }

    @Override
    protected void onBack() {
        notifyToConversation();
        chatFragment.onBack();
        super.onBack();
    }

    @Override
    public void clearData() {
        // Do nothing
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getIns().popupAbove(this);
    }

    private void showChatFragment(Intent intent) {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        // The fragment is created and added once; later calls only replace its intent and show it
        // again.
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            // parseFIntent returns null after closing the screen when the intent lacks both ids.
            chatFragment.setIntent(parseFIntent(intent));
            transaction.add(container.getId(), chatFragment);
        } else {
            chatFragment.setIntent(intent);
        }
        transaction.show(chatFragment);
        transaction.commit();
    }

    /**
     * before fragment call initializeData,filter intent from activity
     */
    private Intent parseFIntent(Intent intent) {
        if (intent == null) {
            ActivityStack.getIns().popup(this);
            return null;
        }
        try {
            String contact = intent.getStringExtra("eSpaceNumber");
            String group = intent.getStringExtra("group_id");
            if (TextUtils.isEmpty(contact) && TextUtils.isEmpty(group)) {
                ActivityStack.getIns().popup(this);
                return null;
            }
            // Read from getIntent(), which on the first call is the same intent that was passed
            // in.
            fromActivity = getIntent().getStringExtra("from_activity");
            return intent;
        } catch (ClassCastException e) {
            Logger.error("eSpaceApp", e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
            ActivityStack.getIns().popup(this);
        }
        return null;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        chatFragment.onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first; if it consumes it, the conversation notice and default
        // handling are skipped.
        if (chatFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == keyCode) {
            notifyToConversation();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通知主界面切换到会话列表，从会议轻应用进入时除外
     */
    private void notifyToConversation() {
        if (ConferenceLAPPActivity.class.getName().equals(fromActivity)) {
            return;
        }
        NotificationFunc.getIns().toMainConversation(this, "toMainConversation");
    }

    //不支持多指操作
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any action code of 5 or more cancels the long-press recording. This covers
        // ACTION_POINTER_DOWN (5) and, because getAction includes pointer-index bits, pointer
        // events from later fingers.
        if (5 <= ev.getAction()) {
            Logger.debug("eSpaceApp", "not support multi");
            chatFragment.cancelRecordLongPress();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void updateReconnectHint(int info) {
        // The info value is ignored; reconnect changes only refresh the contact status shown by
        // the fragment.
        chatFragment.refreshContactStatus();
    }
}
