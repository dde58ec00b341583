/*
 * Builds an instant message, stores it through InstantMessageDao, sends it as a point-to-point or
 * group chat, and then applies the server's reply. A send registers a local broadcast receiver and
 * keeps the request id in resultId. The reply is matched against that id before the receiver is
 * dropped. Status moves from "0105" while sending to "0102" on success, or to "0101"/"0106" on
 * failure. The entry points fill in content, app, contact or group info before the database write.
 * File resources without a remote id go to UmFunc for upload instead of being sent here.
 * Subclasses react through onSuccess, onFail and deleteRedundancyMsg.
 */
package com.huawei.module.um;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.ChatResp;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MapMediaResource;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.PreventMsgConflictManagers;
import com.huawei.module.message.Sensitives;
import com.huawei.msghandler.im.ChatHandler;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.Tools;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class MessageSender {
    /**
     * The localized at-all text with a leading "@" and a trailing U+2004 space. Group content
     * containing it mentions every member.
     */
    private static final String AT_ALL = "@" + LocContext.getString(R.string.at_all) + "\u2004";
    /**
     * Error id in a failed reply that selects notifyNotUCFail instead of notifyFail.
     */
    public static final int NO_UC_PERMISSION_ERROR_CODE = 7;
    protected InstantMessage message;
    /**
     * Id of the request most recently sent. Replies carrying any other base id are ignored.
     */
    private int resultId;
    private boolean isGroup;
    /**
     * Accounts to mention in the next group message. insertGroupInfo clears the list once it has
     * been used.
     */
    private List<String> accounts = new ArrayList<>();
    /**
     * Group owner passed to sendGroupMessage. It is set to an empty string when the group cannot
     * be found.
     */
    private String owner;

    /**
     * Actions the receiver listens to only while a send is waiting for its reply.
     */
    private final String[] broadcast = {"com.huawei.espace.service.sendmessage",
            "com.huawei.espace.action.groupchat"};
    private final BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String name, final BaseData d) {
            // Each reply is handled on a fixed-pool thread rather than on the thread that
            // delivered the broadcast.
            ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                @Override
                public void run() {
                    handleResponse(d);
                }
            });
        }
    };

    /**
     * Leaves the message blank, with no id, sender or recipient, and selects point-to-point
     * sending.
     */
    public MessageSender() {
        message = new InstantMessage();
        isGroup = false;
    }

    /**
     * Fills in a generated message id, the current user as sender, the current time, the sending
     * status "0105" and the app identity. isGroup chooses the group or point-to-point path in
     * doSendIm.
     */
    public MessageSender(String to, boolean isGroup) {
        message = new InstantMessage();
        message.setMessageId(Tools.generateSendMessageId(CommonVariables.getIns().getUserAccount()));
        message.setFromId(CommonVariables.getIns().getUserAccount());
        message.setTimestamp(new Timestamp(System.currentTimeMillis()));
        message.setStatus("0105");
        message.setToId(to);
        int senderType = CommonVariables.getIns().getSendType();
        String senderApp = CommonVariables.getIns().getMyAppName();
        String appID = CommonVariables.getIns().getMyAppID();
        message.setSenderApp(senderType, senderApp, appID);
        this.isGroup = isGroup;
    }

    public InstantMessage getMessage() {
        return message;
    }

    /**
     * Adopts im as this sender's message and stamps it with the current time. Type 5 marks a group
     * chat. The message is stored, then uploaded or sent. Returns false for a null im, or when the
     * upload or send could not start.
     */
    public boolean sendIm(InstantMessage im, boolean isSendFile) {
        if (im == null) {
            Logger.warn("eSpaceService", "message null.");
            return false;
        }
        this.message = im;
        this.message.setTimestamp(new Timestamp(System.currentTimeMillis()));
        isGroup = message.getType() == 5;

        if (isGroup) {
            ConstGroup group = ConstGroupManager.ins().findConstGroupById(im.getToId());
            owner = group != null ? group.getOwner() : "";
        }

        // A positive row id means the message is already stored, as on a resend, so only its
        // status is reset to "0105". Otherwise a new row is inserted.
        updateDao(im.getId() > 0);
        updateContentDao();
        MediaResource mr = im.getMediaRes();
        // 需要发送的是文件并且resource不为空
        if (isSendFile && mr != null && mr.getResourceType() == 1 && !(mr instanceof MapMediaResource)) {
            // Map resources never take this path. Here the upload's result is returned and
            // doSendIm is not called.
            return UmFunc.getIns().uploadFile(message, mr);
        } else {
            return doSendIm(im);
        }

    }

    protected void updateDao(boolean isExisting) {
        if (isExisting) {
            message.setStatus("0105");
            InstantMessageDao.update(message, "status", "0105");
        } else {
            InstantMessageDao.insert(message, true);
        }
    }

    protected void updateContentDao() {
        InstantMessageDao.updateContent(message.getContent(), message.getId());
    }

    /**
     * Synchronized with handleSendMessageResponse, so a reply cannot be checked against resultId
     * before this method has stored it.
     */
    protected synchronized boolean doSendIm(InstantMessage im) {
        // The receiver is registered before the request goes out, so a fast reply still finds a
        // listener.
        registerSendBroadcast();
        ExecuteResult result;
        if (isGroup) {
            result = doSendGroupMsg(im);
        } else {
            result = sendP2pMessage(im);
        }

        // A null result means the request never left, so the receiver is dropped at once;
        // otherwise resultId is kept to match the later response, which waits for it on this
        // sender's lock.
        if (result != null) {
            resultId = result.getId();
            return true;
        } else {
            unRegister();
            return false;
        }
    }

    /**
     * Only LocalBroadcast.ReceiveData carries a reply. Null or other data is logged and dropped.
     */
    private void handleResponse(BaseData d) {
        if (d == null || !(d instanceof LocalBroadcast.ReceiveData)) {
            Logger.error("eSpaceService", "d == null;");
            return;
        }
        handleSendMessageResponse((LocalBroadcast.ReceiveData) d);
    }

    private synchronized void handleSendMessageResponse(LocalBroadcast.ReceiveData d) {
        if (d.data == null) {
            return;
        }
        BaseResponseData response = d.data;
        // Replies to other requests leave the receiver registered, so it keeps waiting for its
        // own.
        if (response.getBaseId() != resultId) {
            return;
        }
        // The receiver is removed only after the matching reply, so each send handles exactly one
        // response.
        unRegister();
        notifySendResponse(d.check(), response);
    }

    /**
     * A failure sets the status by error id and calls onFail. A success that is not a ChatResp
     * changes nothing. A ChatResp marks the message sent, takes the server id and time, and calls
     * onSuccess.
     */
    private void notifySendResponse(boolean succeed, BaseResponseData d) {
        if (!succeed) {
            if (d.getMsg().errid() == NO_UC_PERMISSION_ERROR_CODE) {
                notifyNotUCFail(message);
            } else {
                notifyFail(message);
            }
            return;
        }
        if (!(d instanceof ChatResp)) {
            return;
        }

        ChatResp chatResp = (ChatResp) d;

        message.setStatus("0102");
        String messageId = chatResp.getMsgId();
        if (!TextUtils.isEmpty(messageId)) {
            // A server id already in the database, or already recorded in
            // PreventMsgConflictManagers, means this local row is a duplicate. The row is deleted,
            // deleteRedundancyMsg runs, and onSuccess is not called.
            if (InstantMessageDao.isExistMessage(messageId, false)
                || PreventMsgConflictManagers.contains(messageId)) {
                InstantMessageDao.deleteInstantMessage(message.getId());
                deleteRedundancyMsg();
                return;
            }
            // Records the id so a later copy of the same message is caught by the check above.
            PreventMsgConflictManagers.add(messageId);
            message.setMessageId(messageId);
            InstantMessageDao.updateMessageIdAndStatus(message);
        } else {
            // Without a server id the local message id stays, and only the status is written.
            InstantMessageDao.update(message, "status", "0102");
        }

        long utcTime = chatResp.getUtcTime();
        // The server's time replaces the local timestamp only when positive. A zero or missing
        // time keeps the send time set earlier.
        if (utcTime > 0) {
            message.setTimestamp(new Timestamp(utcTime));
            InstantMessageDao.update(message, "utctime", utcTime);
        }

        onSuccess();
    }

    /**
     * Hook called after a duplicate row is deleted. It does nothing by default.
     */
    protected void deleteRedundancyMsg() { }

    /**
     * Hook called after a successful reply has been written. It does nothing by default.
     */
    protected void onSuccess() { }

    /**
     * Hook called after any failed reply. It does nothing by default.
     */
    protected void onFail() { }

    private void notifyFail(InstantMessage im) {
        im.setStatus("0101");
        InstantMessageDao.update(im, "status", "0101");
        onFail();
    }

    /**
     * Chosen when the reply's error id equals NO_UC_PERMISSION_ERROR_CODE.
     */
    private void notifyNotUCFail(InstantMessage im) {
        im.setStatus("0106");
        InstantMessageDao.update(im, "status", "0101");
        onFail();
    }

    private void registerSendBroadcast() {
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcast);
    }

    private void unRegister() {
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, broadcast);
    }

    /**
     * Returns null when the service or its proxy is absent, which doSendIm treats as a failed
     * send. Otherwise it builds a "chat" request from the message's fields, with the current
     * user's account and name as sender.
     */
    private ExecuteResult sendP2pMessage(InstantMessage im) {
        EspaceService service = EspaceService.getService();
        if (service == null) {
            Logger.error("eSpaceService", "service null.");
            return null;
        }
        ServiceProxy proxy = service.getServiceProxy();
        if (proxy == null) {
            Logger.error("eSpaceService", "service null.");
            return null;
        }

        ChatHandler.Builder builder = new ChatHandler.Builder();
        builder.setTo(im.getToId()).setMsgContent(im.getContent());
        builder.setMediaType(im.getMediaType()).setMessageId(im.getMessageId())
                .setType("chat");
        builder.setSenderType(im.getSenderType()).setAppID(im.getAppID())
                .setAppName(im.getAppName()).setMsgEx(im.getMsgEx());
        builder.setFrom(CommonVariables.getIns().getUserAccount())
                .setName(CommonVariables.getIns().getName());
        return proxy.sendMessage(im.getMessageId(), builder);
    }

    // Message type 2 is sent with group type 0, all others with 1
    private int getGroupType(InstantMessage im) {
        return (im.getMsgType() == 2) ? 0 : 1;
    }

    /**
     * The owner passed here was set earlier by sendIm or insertGroupInfo. The mention list travels
     * as the message's at-list JSON.
     */
    private ExecuteResult doSendGroupMsg(InstantMessage im) {
        return ConstGroupManager.ins().sendGroupMessage(im.getToId(), im.getFromId(),
                "groupchat", owner, im.getContent(), getGroupType(im),
                im.getMediaType(), im.getMessageId(), im.getAtListJson(),im.getSenderType(),
                im.getAppID(), im.getAppName(), im.getMsgEx());
    }

    /**
     * Sensitive words are replaced and the message is flagged before storing. The message is
     * always inserted as a new row and sent, and it is returned whatever the send result.
     */
    public InstantMessage sendIm(String content, boolean isShowDialog) {
        if (Sensitives.containSensitiveWords(content)) {
            content = Sensitives.sensitiveFilter(content);
            message.setContainSensitive(true);
        }
        insertInfoAndUpdateDao(content, isShowDialog);
        doSendIm(message);
        return message;
    }

    /**
     * With isKeepContent false, the group info is built from empty content, so the at-all text is
     * never detected.
     */
    protected void insertInfoAndUpdateDao(String content, boolean isShowDialog, boolean isKeepContent) {
        insertInfo(content, isShowDialog, isKeepContent);
        updateDao(false);
    }

    protected void insertInfo(String content, boolean isShowDialog, boolean isKeepContent) {
        String appID = CommonVariables.getIns().getMyAppID();
        String appName = CommonVariables.getIns().getMyAppName();

        message.setContent(content);
        message.setNeedToastResult(isShowDialog);
        message.setAppID(appID);
        message.setAppName(appName);
        // The extension field is reset to empty on every insert.
        message.setMsgEx("");
        Logger.debug("[OPEN SYSTEM]", "set app id#" + appID + ", name#" + appName);
        // Only the group path reads content after this point, and it is used only for at-all
        // detection.
        content = !isKeepContent ? "" : content;
        if (isGroup) {
            insertGroupInfo(message.getToId(), content);
        } else {
            insertContactInfo();
        }
    }

    protected void insertInfoAndUpdateDao(String content, boolean isShowDialog) {
        insertInfoAndUpdateDao(content, isShowDialog, true);
    }

    /**
     * For each non-empty name, adds one user per group member whose account equals it. Returns
     * null when the group has no members. Duplicate names give duplicate entries: names ["a", "a"]
     * with member "a" give two users.
     */
    private List<InstantMessage.User> getAtContactIdList(List<String> names, String groupId) {
        List<ConstGroupContact> cgcList = ConstGroupManager.ins().getGroupMembers(groupId);
        if (cgcList.isEmpty()) {
            return null;
        }

        List<InstantMessage.User> atAccountList = new ArrayList<>();
        for (String name : names) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            for (ConstGroupContact cgc : cgcList) {
                if (cgc == null) {
                    continue;
                }
                String account = cgc.getEspaceNumber();
                if (name.equals(account)) {
                    InstantMessage.User atUser = new InstantMessage.User();
                    atUser.setAccount(account);
                    atAccountList.add(atUser);
                }
            }
        }

        return atAccountList;
    }

    /**
     * Returns null when the group has no members. Returns an empty list unless the current user
     * owns the group. Otherwise it returns every non-null member except the current user.
     */
    private List<InstantMessage.User> getAtAllMemberList(String groupId) {
        List<ConstGroupContact> cgcList = ConstGroupManager.ins().getGroupMembers(groupId);
        if (cgcList.isEmpty()) {
            return null;
        }

        List<InstantMessage.User> atlist = new ArrayList<>();
        ConstGroup constGroup = ConstGroupManager.ins().findConstGroupById(groupId);
        String myAccount = CommonVariables.getIns().getUserAccount();
        if (myAccount == null || constGroup == null || !PersonalContact.isSelf(constGroup.getOwner())) {
            return atlist;
        }
        for (ConstGroupContact cgcc : cgcList) {
            if (cgcc == null) {
                continue;
            }
            if (myAccount.equals(cgcc.getEspaceNumber())) {
                continue;
            }

            InstantMessage.User user = new InstantMessage.User();
            user.setAccount(cgcc.getEspaceNumber());
            atlist.add(user);
        }

        return atlist;
    }

    /**
     * Attaches the resource and fills the message from its local-path description, but neither
     * stores nor sends it. A null resource returns the message unchanged.
     */
    public InstantMessage insertInfo(MediaResource resource, boolean isShowToast) {
        if (resource == null) {
            return message;
        }

        message.setMediaRes(resource);
        insertInfo(resource.toLocalString(resource.getLocalPath()), isShowToast, true);
        return message;
    }

    /**
     * A shared map resource sends its own JSON. A resource with a remote id sends its JSON built
     * with that id. Any other resource stores its local description, or the card body for a shared
     * JsonMultiUniMessage, and is passed to UmFunc.uploadFile without being sent here.
     */
    public InstantMessage sendMedia(MediaResource resource, boolean isShowToast) {
        message.setMediaRes(resource);
        String fileId = resource.getRemoteUrl();
        if (resource.isShareType() && resource instanceof MapMediaResource) {
            insertInfoAndUpdateDao(((MapMediaResource) resource).getMediaJson(),
                    isShowToast);
            doSendIm(message);
            return message;
        }

        if (!TextUtils.isEmpty(fileId)) {
            insertInfoAndUpdateDao(resource.toString(fileId), isShowToast);
            doSendIm(message);
        } else {
            String json = resource.isShareType() && resource instanceof JsonMultiUniMessage
                    ? ((JsonMultiUniMessage)resource).getCardBodyStr()
                    : resource.toLocalString(resource.getLocalPath());
            insertInfoAndUpdateDao(json, isShowToast);
            UmFunc.getIns().uploadFile(message, resource);
        }
        return message;
    }

    /**
     * Sets the current user's display name as the message's contact info. It always returns true.
     */
    private boolean insertContactInfo() {
        PersonalContact pc = ContactLogic.getIns().getMyContact();
        String name = ContactTools.getDisplayName(pc, null, null);
        message.setContactInfo(name);
        return true;
    }

    /**
     * The owner is reset first, so a missing group leaves it empty. The chatter type is 2 for a
     * missing group, 2 for group type 0, and 3 for any other group type.
     */
    private void insertGroupInfo(String groupId, String content) {
        owner = "";
        int type;
        ConstGroup cg = ConstGroupManager.ins().findConstGroupById(groupId);
        if (cg != null) {
            type = getGroupChatterType(cg.getGroupType());
            owner = cg.getOwner();
        } else {
            type = 2;
        }

        List<InstantMessage.User> atList = new ArrayList<>();
        if (content.contains(AT_ALL)) {
            atList = getAtAllMemberList(groupId);
        } else {
            // Named mentions apply only when at-all is absent. The list is cleared after use so it
            // does not carry over to the next message. atList becomes null when the group has no
            // members.
            if (accounts != null && !accounts.isEmpty()) {
                atList = getAtContactIdList(accounts, groupId);
                accounts.clear();
            }
        }

        PersonalContact pc = ContactLogic.getIns().getMyContact();
        String name = ContactTools.getDisplayName(pc);
        message.setGroupInfo(name, atList, type);
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }

    /**
     * Group type 0 maps to chatter type 2, and every other type maps to 3.
     */
    private int getGroupChatterType(int cgType) {
        if (cgType == 0) {
            return 2;
        }
        return 3;
    }
}
