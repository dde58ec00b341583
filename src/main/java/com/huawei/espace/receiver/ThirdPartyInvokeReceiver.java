/*
 * Handles broadcasts from other apps that ask either to open a chat with a number or to report
 * presence status for a list of numbers. onReceive picks a handler by action, and both handlers
 * read the "eSpaceNumberList" string list. If MainActivity is not in ActivityStack, the handlers
 * unregister VoIP, clear resources, pop every activity and relaunch StartActivity. The nested
 * singleton ThirdPartyInvokeUtil holds the pending list and clear flag, so setClear and
 * seteSpaceNumList must come before queryStatus. queryStatus runs the searches on a thread pool,
 * and sendQueryStatusResponse broadcasts the status map only after a query has set
 * needSendQueryResponse.
 */
package com.huawei.espace.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.common.os.EventHandler;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.StatusManager;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.os.ActivityStack;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyInvokeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored without a reply.
        if ("com.huawei.eSpaceMobile.im".equals(action)) {
            onReceiveIMReq(context, intent);
        } else if ("com.huawei.eSpaceMobile.presence".equals(action)) {
            onReceivePresenceReq(context, intent);
        }
    }

    private void onReceivePresenceReq(Context context, Intent intent) {
        // Starting at null means a failed extra read falls through to the empty-list reply below.
        ArrayList<String> eSpaceNumList = null;
        boolean clear = false;
        try {
            eSpaceNumList = intent.getStringArrayListExtra("eSpaceNumberList");
            clear = intent.getBooleanExtra("clear", false);
        } catch (ClassCastException e) {
            Logger.error("eSpaceApp", e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }

        // A missing or empty list gets an immediate reply with result 0, and no search runs.
        if (eSpaceNumList == null || eSpaceNumList.isEmpty()) {
            Intent resultIntent = new Intent("com.huawei.eSpaceMobile.presence.response")
                    .putExtra("result", 0);
            Dispatcher.sendCommonBroadcast(resultIntent);
            return;
        }

        // The list and flag are stored in both branches; in the relaunch branch nothing here
        // queries them, so they stay pending on the singleton.
        ThirdPartyInvokeUtil.getIns().setClear(clear);
        ThirdPartyInvokeUtil.getIns().seteSpaceNumList(eSpaceNumList);
        // When MainActivity is on the stack, the query runs straight away; queryStatus still
        // checks the service and the connection itself.
        if (ActivityStack.getIns().contain(MainActivity.class)) {
            ThirdPartyInvokeUtil.getIns().queryStatus();
        } else {
            VoipFunc.getIns().unRegisterVoip();
            ExitServices.clearResource();
            ActivityStack.getIns().popupAllExcept(null);

            ComponentName componentName = new ComponentName(context, StartActivity.class);
            Intent startupIntent = new Intent();
            startupIntent.setComponent(componentName);
            startupIntent.setAction("android.intent.action.MAIN");
            startupIntent.addCategory("android.intent.category.LAUNCHER");
            // NEW_TASK is needed because a receiver's context is not an activity and has no task
            // of its own.
            startupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startupIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(startupIntent);
        }
    }

    private void onReceiveIMReq(Context context, Intent intent) {
        List<String> itemList = null;
        try {
            itemList = intent.getStringArrayListExtra("eSpaceNumberList");
        } catch (ClassCastException e) {
            Logger.error("eSpaceApp", e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
        
        // This logs the list even when it is null, because it runs before the null check.
        Logger.error("eSpaceApp","eSpace accounts : " + itemList);

        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        if (!ActivityStack.getIns().contain(MainActivity.class)) {
            VoipFunc.getIns().unRegisterVoip();
            ExitServices.clearResource();
            ActivityStack.getIns().popupAllExcept(null);
            ComponentName componentName = new ComponentName(context, StartActivity.class);
            Intent startupIntent = new Intent();
            // Only the first number is used, trimmed, and it reaches StartActivity as the
            // "eSpaceNumber" extra.
            startupIntent.putExtra("eSpaceNumber", itemList.get(0).trim());
            startupIntent.setComponent(componentName);
            startupIntent.setAction("android.intent.action.MAIN");
            startupIntent.addCategory("android.intent.category.LAUNCHER");
            startupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startupIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(startupIntent);
        } else {
            // This keeps MainActivity and closes only the activities above it, then brings the
            // task to the front.
            ActivityStack.getIns().popupAbove(MainActivity.class);

            ComponentName componentName = new ComponentName(context, StartActivity.class);
            Intent startupIntent = new Intent();
            startupIntent.setComponent(componentName);
            startupIntent.setAction("android.intent.action.MAIN");
            startupIntent.addCategory("android.intent.category.LAUNCHER");
            startupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startupIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(startupIntent);
            // startActivity returns before anything is shown, so this is whatever ActivityStack
            // reports as current at this moment.
            Activity activity = ActivityStack.getIns().getCurActivity();
            Logger.error("eSpaceApp",itemList.get(0).trim());
            ChatJumpUtil.goToChat(activity, itemList.get(0).trim(), null);
        }
    }

    public static final class ThirdPartyInvokeUtil {
        /**
         * Eagerly created, so getIns never returns null.
         */
        private static ThirdPartyInvokeUtil ins = new ThirdPartyInvokeUtil();
        private String eSpaceNumToChat;
        private List<String> eSpaceNumList;
        private boolean clear;
        /**
         * Set by queryStatus and reset inside the posted broadcast, so at most one response
         * follows each successful query.
         */
        private boolean needSendQueryResponse = false;

        private ThirdPartyInvokeUtil() {
        }

        public static ThirdPartyInvokeUtil getIns() {
            return ins;
        }

        public void setClear(boolean clear) {
            this.clear = clear;
        }

        public void seteSpaceNumToChat(String eSpaceNumToChat) {
            this.eSpaceNumToChat = eSpaceNumToChat;
        }

        public String geteSpaceNumToChat() {
            return eSpaceNumToChat;
        }

        /**
         * Synchronized so that replacing the list pairs with the identity check the worker makes
         * under the same lock.
         */
        public synchronized void seteSpaceNumList(List<String> eSpaceNumList) {
            this.eSpaceNumList = eSpaceNumList;
        }

        public List<String> geteSpaceNumList() {
            return eSpaceNumList;
        }

        /**
         * Returns without setting needSendQueryResponse when there is no service, no list or no
         * connection, so no response will be broadcast.
         */
        public void queryStatus() {
            final ServiceProxy serviceProxy = Services.getService();
            if (serviceProxy == null || eSpaceNumList == null || eSpaceNumList.isEmpty()) {
                return;
            }

            if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
                return;
            }

            needSendQueryResponse = true;
            // numList keeps the original reference for the later identity check, and numbers is a
            // copy, so clearing the shared list cannot disturb the loop.
            final List<String> numList = eSpaceNumList;
            final List<String> numbers = new ArrayList<String>(numList);
            // The clear flag is captured now, so a later setClear does not change searches already
            // queued.
            final boolean romStatus = clear;
            ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                @Override
                public void run() {
                    for (String number : numbers) {
                        SearchContactHandler.Builder builder = new SearchContactHandler.Builder();
                        builder.setCondition(number);
                        builder.setShowStatus(true);
                        // Each number is searched separately, asking for page 1 with up to 50
                        // results and with status shown.
                        builder.setPageCount(50);
                        builder.setPageNo(1);
                        serviceProxy.searchContact(builder, romStatus);
                    }
                    synchronized (ThirdPartyInvokeUtil.this) {
                        // The list is cleared only if no newer one was set during the searches.
                        // For example, if list A is queried and list B is stored meanwhile, A !=
                        // B, so B is kept.
                        if (eSpaceNumList == numList) {
                            clearEspaceNumList();
                        }
                    }
                }
            });
        }
        
        public void sendQueryStatusResponse() {
            if (!needSendQueryResponse) {
                return;
            }
            
            // The broadcast carries result 1 with the StatusManager map and is built on
            // EventHandler's thread, where the flag is also reset.
            EventHandler.getIns().post(new Runnable() {
                @Override
                public void run() {
                    Intent resultIntent = new Intent("com.huawei.eSpaceMobile.presence.response")
                            .putExtra("eSpaceUserStatusMap", StatusManager.getInstance().getStatusMap())
                            .putExtra("result", 1);
                    Dispatcher.sendCommonBroadcast(resultIntent);
                    needSendQueryResponse = false;
                }
            });
        }

        private synchronized void clearEspaceNumList() {
            if (eSpaceNumList == null) {
                return;
            }
            // This empties the list object itself, which is the same one the receiver stored, not
            // a copy.
            eSpaceNumList.clear();
            eSpaceNumList = null;
        }

        private void clearChatNum() {
            eSpaceNumToChat = null;
        }

        /**
         * Resets the chat number and the list; clear and needSendQueryResponse keep their values.
         */
        public void clearAll() {
            clearChatNum();
            clearEspaceNumList();
        }
    }
}
