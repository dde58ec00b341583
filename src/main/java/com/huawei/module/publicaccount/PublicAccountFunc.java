/*
 * Broadcast hub for public-account events, reached through an eagerly created singleton. Other
 * classes, such as the history pager, register receivers on this instance. Received and sent
 * messages are first stored through the message DAO. messageAction then announces them by wrapping
 * each in a MessageSave and broadcasting it under an action. Received picture and audio messages
 * also start their media downloads before the broadcast. It also broadcasts subscription success
 * with a PublicData payload and sorts messages by id.
 */
package com.huawei.module.publicaccount;

import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.framework.BaseFuncReceiveData;
import com.huawei.module.um.UmFunc;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PublicAccountFunc extends BaseBroadcast {

    private static PublicAccountFunc ins = new PublicAccountFunc();

    private PublicAccountFunc() {
    }

    public static PublicAccountFunc getIns() {
        return ins;
    }

    /**
     * Broadcast payload carrying an account and a push flag.
     */
    public static class PublicData extends BaseFuncReceiveData {

        private static final long serialVersionUID = 4048786209501024221L;

        private String publicAccount;

        private boolean ifPush;

        public PublicData(int start, int end, ResponseCodeHandler.ResponseCode code, String description) {
            super(start, end, code, description);
        }

        public String getPublicAccount() {
            return publicAccount;
        }

        public void setPublicAccount(String publicAccount) {
            this.publicAccount = publicAccount;
        }

        public boolean getIfPush() {
            return ifPush;
        }

        public void setIfPush(boolean ifPush) {
            this.ifPush = ifPush;
        }
    }

    public static final String PUBLIC_SUCCESS = "public_success";

    /**
     * 广播公众号成功通知
     */
    public void notifyPublicFinish(String publicAccount) {
        // Always reports success. Only the account is filled in, so ifPush stays false.
        PublicData publicData = new PublicData(0, 1,
            ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, "");
        publicData.setPublicAccount(publicAccount);
        sendBroadcast(PUBLIC_SUCCESS, publicData);
    }

    /**
     * Sorts ascending by id.
     */
    public static void sort(List<PublicAccountMsg> sources) {
        sort(sources, false);
    }

    public static void sort(List<PublicAccountMsg> sources, boolean desc) {
        PubNoComparator pubNoComparator = new PubNoComparator(desc);
        Collections.sort(sources, pubNoComparator);
    }

    public static class PubNoComparator implements Comparator<PublicAccountMsg>, Serializable {

        private static final long serialVersionUID = -8441266610914159752L;

        private boolean desc = false;

        public PubNoComparator(boolean desc) {
            this.desc = desc;
        }

        @Override
        public int compare(PublicAccountMsg lhs, PublicAccountMsg rhs) {
            // Ids are compared directly rather than subtracted, so large ids cannot overflow. desc
            // flips the sign, e.g. ids 3 and 7 give -1 ascending and 1 descending.
            int l = lhs.getId();
            int r = rhs.getId();
            if (l < r) {
                return desc ? 1 : -1;
            } else if (l > r) {
                return desc ? -1 : 1;
            }
            return 0;
        }
    }

    public ExecuteResult syncPulicAccountInfo() {
        return null;
    }

    public ExecuteResult setPublicMsgNotify(String account, boolean on) {
        return null;
    }

    public ExecuteResult subPublicAccount(String account) {
        return null;
    }

    public ExecuteResult sendPublicMsg(PublicAccountMsg msgItem) {
        return null;
    }

    public ExecuteResult requestAccountDetail(String account) {
        return null;
    }

    public ExecuteResult queryHistoryMsg(String account) {
        return null;
    }

    public ExecuteResult queryAccountList(String account) {
        return null;
    }

    public void handleNotifyPublicMsg() {
    }

    /**
     * Broadcast payload. addToShown carries the caller's addToTempCache flag, and account is
     * copied from the message so receivers can filter on it.
     */
    public static class MessageSave extends BaseData {
        private static final long serialVersionUID = -4165040070761204954L;

        public PublicAccountMsg message = null;

        public boolean addToShown = false;

        public String account = null;

        public MessageSave() {
        }
    }

    public static void onReceiveMessage(PublicAccountMsg message) {
        // The message is stored before downloads and the broadcast. Received messages always
        // broadcast with addToShown true.
        PublicAccountMsgDao.addPublicAccMsg(message);
        downloadPictureAndAudio(message);
        messageAction(message, "com.huawei.action_receive_pubmessage", true);
    }

    private static void downloadPictureAndAudio(PublicAccountMsg message) {
        // Nothing is downloaded when the message or its item list is null.
        if (message == null || message.getPubNoMsgItems() == null) {
            return;
        }

        // media types 3 and 1: picture and audio
        if (message.getMediaType() == 3
                || message.getMediaType() == 1) {
            // One wrapper is shared by the downloads of every item in this message.
            PubAccInstantMessage pubMsg = new PubAccInstantMessage(message);

            for (PublicAccountMsgItem item : message.getPubNoMsgItems()) {
                UmFunc.getIns().downloadPublic(pubMsg, item.getMediaResource(), true);
            }
        }
    }

    public static void sendMessage(PublicAccountMsg tempMsg, boolean addToTempCache) {
        // true inserts the message and false updates its stored record. The same flag is passed on
        // as addToShown.
        if (addToTempCache == true) {
            PublicAccountMsgDao.addPublicAccMsg(tempMsg);
        } else {
            PublicAccountMsgDao.updatePubAccMsg(tempMsg);
        }
        messageAction(tempMsg, "com.huawei.action_sending_pubmessage", addToTempCache);
    }

    private static void messageAction(PublicAccountMsg message, String action, boolean addToTempCache) {
        // A null message produces no broadcast.
        if (message == null) {
            return;
        }
        MessageSave msgSave = new MessageSave();
        msgSave.message = message;
        msgSave.addToShown = addToTempCache;
        msgSave.account = message.getAccount();
        getIns().sendBroadcast(action, msgSave);
    }
}
