/*
 * Handles two broadcasts. The startup action launches StartActivity as a launcher-style MAIN
 * intent in a new task. The chat action compares the supplied account with the stored login user.
 * With no stored user, the app adopts the incoming account and password and starts up; a different
 * user gets a toast. The same user opens a single or group chat once past first login, and
 * otherwise stores the password and starts up. Before ChatJumpUtil opens a chat, a local broadcast
 * flag is sent.
 */
package com.huawei.espace.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.sharedprefer.AccountShare;

/**
 * start up eSpace or chat to someone
 */
public class LaunchEspaceReceiver extends BroadcastReceiver {
    public static final String START_UP = "com.huawei.eSpaceMobile.startup";
    public static final String ACTION_CHAT = "com.huawei.espace.action.CHAT";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Action matching ignores case, and any other action is dropped silently.
        if (START_UP.equalsIgnoreCase(intent.getAction())) {
            startUp(context);
        } else if (ACTION_CHAT.equalsIgnoreCase(intent.getAction())) {
            startChat(context, intent);
        }
    }
    
    private void startChat(Context context, Intent intent) {
        try {
            String eSpaceAccount = intent.getStringExtra("espace_login_account");
            String eSpacePassword = intent.getStringExtra("espace_password");
            String user = AccountShare.getIns().getLoginUser();
            // A null or empty account both fall through to the account-empty toast.
            if (eSpaceAccount != null && !"".equals(eSpaceAccount)) {
                if (TextUtils.isEmpty(user)) {
                    AccountShare.getIns().setLoginUser(eSpaceAccount);
                    setPassword(context, eSpacePassword);
                    startUp(context);
                } else if (!eSpaceAccount.equals(user)) {
                    DialogUtil.showToast(context, R.string.another_account_hint);
                } else if (!CommonVariables.getIns().isFirstLogin()) {
                    startWhenNotFirstLogin(context, intent);
                } else {
                    setPassword(context, eSpacePassword);
                    startUp(context);
                }
            } else {
                DialogUtil.showToast(context, R.string.account_empty_hint);
            }
        } catch (ClassCastException e) {
            Logger.error("eSpaceApp", e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
    }
    
    private void startWhenNotFirstLogin(Context context, Intent intent) {
        String chatId = intent.getStringExtra("chat_id");
        // 1 means a single chat, anything else a group chat
        int chatType = intent.getIntExtra("chat_type", 1);
        if (TextUtils.isEmpty(chatId)) {
            DialogUtil.showToast(context, R.string.chat_account_empty_hint);
        } else if (1 != chatType) {
            if (ConstGroupManager.ins().findConstGroupById(chatId) != null) {
                sendOtherAppFlag();
                startChat(context, chatId, chatType);
            } else {
                DialogUtil.showToast(context, R.string.no_group);
            }
        } else {
            sendOtherAppFlag();
            startChat(context, chatId, chatType);
        }
    }
    
    private void setPassword(Context context, String eSpacePassword) {
        // An empty or null password leaves the stored password and version untouched.
        if (!TextUtils.isEmpty(eSpacePassword)) {
            if (!TextUtils.isEmpty(eSpacePassword)) {
                CommonVariables.getIns().setPassword(eSpacePassword);
                // Records the app's version_name string in the self data together with the
                // password.
                SelfDataHandler.getIns().getSelfData()
                        .setVersion(context.getString(com.huawei.espacev2.R.string.version_name));
            }
        }
    }

    private void startUp(Context context) {
        ComponentName componentName = new ComponentName(context, StartActivity.class);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // NEW_TASK is required because a receiver's Context is not an activity.
        // RESET_TASK_IF_NEEDED lets an existing task be reset the way a launcher start would do
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * peer_type 1 opens a single chat using the id as the account; every other value opens a group
     * chat. The empty third argument is passed unchanged.
     */
    private void startChat(Context context, String account, int peer_type) {
        if (1 == peer_type) {
            ChatJumpUtil.goToChat(context, account, "");
        } else {
            ChatJumpUtil.gotoGroupChat(context, account, "");
        }
    }
    
    /**
     * Sends a local broadcast whose action and channel are the same otherApp string, before the
     * chat screen is opened.
     */
    private void sendOtherAppFlag() {
        LocalBroadcast.ReceiveData receiveData = new LocalBroadcast.ReceiveData();
        receiveData.action = "com.huawei.espace.service.otherApp";
        LocalBroadcast.getIns().sendBroadcast("com.huawei.espace.service.otherApp", receiveData);
    }
}
