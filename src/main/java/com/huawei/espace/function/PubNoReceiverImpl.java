/*
 * Routes public-account broadcasts to a PubNoReceiverCallback. onReceive picks a handler by
 * action. The sync and light-app-list actions schedule a full refresh on the fixed thread pool.
 * The local-app-list action sets the mail flag in AccountShare. A subscription change removes a
 * recent entry unless push is on. Every other action is handled as a message event that adds or
 * updates one entry. Every callback call except the full refresh runs on the thread that calls
 * onReceive.
 */
package com.huawei.espace.function;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.email.LocalAppEntity;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;
import com.huawei.sharedprefer.AccountShare;

class PubNoReceiverImpl implements BaseReceiver {
    /**
     * onReceive checks the first four actions explicitly, so both pubmessage actions reach
     * onPubNoObjMsg through the final else branch.
     */
    static String[] actions = new String[] {
        "com.huawei.espace.action_sync_public_no_info",
        "com.huawei.action_sub_public_no",
        "com.huawei.action_get_light_app_list",
        "com.huawei.action_get_local_app_list",
        "com.huawei.action_sending_pubmessage",
        "com.huawei.action_receive_pubmessage"
    };
    
    /**
     * Every handler calls this without a null check, so the constructor must be given a non-null
     * callback.
     */
    private PubNoReceiverCallback callback;
    
    public PubNoReceiverImpl(PubNoReceiverCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onReceive(String action, BaseData data) {
        if("com.huawei.espace.action_sync_public_no_info".equals(action)
                || "com.huawei.action_get_light_app_list".equals(action)) {
            onSyncOrGetListInfo();
        } else if ("com.huawei.action_get_local_app_list".equals(action)) {
            onGetLocalAppList();
        } else if ("com.huawei.action_sub_public_no".equals(action)) {
            onSubPubNoObj(data);
        } else {
            // Any action not matched above also lands here; onPubNoObjMsg ignores data that is not
            // a MessageSave, so such actions do nothing.
            onPubNoObjMsg(data);
        }
    }
    
    private void onSyncOrGetListInfo() {
        // The full refresh runs on a pool thread, so updateAllRecentOfPublic is called off the
        // broadcast thread.
        ThreadManager.getInstance().addToFixedThreadPool(
                new UpdateAllPubNoRecent());
    }
    
    private void onGetLocalAppList() {
        int resultInt = LocalAppEntity.getLocalAppUsed();
        
        // Only a result of exactly 1 enables mail; every other value disables it.
        if(1 == resultInt) {
            AccountShare.getIns().setOpenMail(true);
            Logger.debug("eSpaceApp", "has open mail function :");
        } else {
            AccountShare.getIns().setOpenMail(false);
            Logger.debug("eSpaceApp", "not yet open mail function :");
        }
    }
    
    private void onPubNoObjMsg(BaseData data) {
        if(!(data instanceof PublicAccountFunc.MessageSave)) {
            return;
        }
        
        PublicAccountFunc.MessageSave messageSave = (PublicAccountFunc.MessageSave) data;
        PublicAccountMsg msg = messageSave.message;
        if(msg == null) {
            return;
        }
        
        PublicAccount acc = PublicAccountCache.getIns()
                .findPublicAccount(messageSave.account);
        // A cache miss still yields a PublicAccount holding only the account id, so the callback
        // always receives a non-null account.
        if(acc == null) {
            acc = new PublicAccount();
            acc.setAccount(messageSave.account);
        }
        
        // addToShown chooses between adding a new recent entry and only updating the state of an
        // existing one.
        if(!messageSave.addToShown) {
            callback.updateStateOfPublicRecent(acc, msg);
        } else {
            callback.addRecentOfPublic(acc, msg);
        }
    }
    
    private void onSubPubNoObj(BaseData data) {
        if(!(data instanceof PublicAccountFunc.PublicData)) {
            return;
        }
        
        PublicAccountFunc.PublicData publicData = (PublicAccountFunc.PublicData) data;
        // With push enabled the recent entry is kept; otherwise it is deleted by account.
        if(publicData.getIfPush()) {
            return;
        }
        
        callback.delRecentOfPublic(publicData.getPublicAccount());
    }
    
    private class UpdateAllPubNoRecent implements Runnable {

        @Override
        public void run() {
            callback.updateAllRecentOfPublic();
        }
        
    }
}
