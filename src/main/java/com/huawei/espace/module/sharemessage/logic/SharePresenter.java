/*
 * Drives sharing a set of media resources to one chosen recent chat. The caller loads message ids
 * and resources into a ShareModel, picks a chatter, and then calls doSendShare. Sending first
 * checks the user's own IM ability and, for a single chat, the peer's. It then stores a
 * SingleSender or GroupSender in the sender field and hands a snapshot of the resources to a pool
 * task that dispatches each one by media type. Results and refusals go back through ShareView from
 * that pool thread. Withdrawals reported through OprMsgWithdrawInvoker remove the matching id and
 * resource, at the same index, from the model.
 */
package com.huawei.espace.module.sharemessage.logic;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MergeCardResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.MergeTransferFunc;
import com.huawei.espace.function.OnOprMsgWithdrawListener;
import com.huawei.espace.function.OprMsgWithdrawInvoker;
import com.huawei.espace.module.chat.logic.ChatLogic;
import com.huawei.espace.module.sharemessage.model.ShareModel;
import com.huawei.espace.module.sharemessage.model.ShareModelImpl;

import java.util.ArrayList;
import java.util.List;

public class SharePresenter implements OnOprMsgWithdrawListener {
    /**
     * Matches the -1 that List.indexOf returns for an absent id, which ShareModelImpl.indexOfMsgId
     * passes through unchanged.
     */
    private static final int INVALID_INDEX = -1;

    private ShareView shareView;

    private ShareModel shareModel;

    /**
     * Null until onChatterSelected is called; while null, doSendShare does nothing and the name
     * and account helpers return an empty string.
     */
    private RecentChatContact chatterSelected;

    /**
     * Set only by onRecentSelected; the private send helpers skip sending while it is null.
     */
    private Sender sender;

    private OprMsgWithdrawInvoker invoker;

    /**
     * Registers this presenter for withdrawal callbacks at once; deregisterListener undoes that
     * registration.
     */
    public SharePresenter(ShareView shareView) {
        this.shareView = shareView;
        this.shareModel = new ShareModelImpl();
        invoker = new OprMsgWithdrawInvoker();
        invoker.registerListener(this);
    }

    public void addMsgIdList(List<String> msgIdList) {
        shareModel.addMsgIdList(msgIdList);
    }

    public void addResources(List<MediaResource> resources) {
        shareModel.addResources(resources);
    }

    public void onChatterSelected(RecentChatContact chatter) {
        chatterSelected = chatter;
    }

    public boolean isChatterSelected() {
        return null != chatterSelected;
    }

    public String getChatterName() {
        return ChatterTools.getChatterNick(chatterSelected);
    }

    public RecentChatContact getChatterSelected() {
        return chatterSelected;
    }

    /**
     * Needs a selected chatter. An empty resource list reports finish without any ability checks,
     * and the send task starts only when onRecentSelected has set a sender.
     */
    public void doSendShare() {
        if (null == chatterSelected) {
            return;
        }
        if (shareModel.isResourceEmpty()) {
            onShareFinish();
            return;
        }
        if (onRecentSelected()) {
            sendResourceListBg();
        }
    }

    /**
     * Sums getSize over the resources that needUpload accepts; for example, two type 3 resources
     * of 100 and 200 with no remote path, plus one that has a remote path, give 300.
     */
    public long getFilesTotalSize() {
        long totalSize = 0;
        for (MediaResource resource : shareModel.getResources()) {
            if (needUpload(resource)) {
                totalSize += resource.getSize();
            }
        }
        return totalSize;
    }

    private boolean needUpload(MediaResource resource) {
        if (null == resource) {
            return false;
        }
        int MediaType = resource.getMediaType();
        // Only these three types count as needing upload, and only when the remote path is empty;
        // every other type, including 99, 9 and 10, does not.
        if ((MediaType == 4 || MediaType == 3 || MediaType == 2)
                && TextUtils.isEmpty(resource.getRemotePath())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false without setting a sender in two cases: the own account lacks IM ability, in
     * which case the view is told, or a single-chat peer lacks it. Group chats skip the peer check
     * and use the chat account as the group id.
     */
    private boolean onRecentSelected() {
        if (null == chatterSelected) {
            return false;
        }
        if (!ContactLogic.getIns().getAbility().isIMAbility()) {
            Logger.debug("eSpaceApp", "You don't have im ability!");
            onNoImAbility();
            return false;
        }
        String account = ChatterTools.getChatterAccount(chatterSelected);
        if (ChatterTools.isSingle(chatterSelected)) {
            if (null == checkHaveImAbility(account, ChatterTools.getChatterNick(chatterSelected))) {
                Logger.debug("eSpaceApp", account + " don't have IM ability!");
                return false;
            }
            sender = new SingleSender(account);
        } else {
            sender = new GroupSender(account);
        }
        return true;
    }

    private void sendResourceListBg() {
        ThreadManager.getInstance().addToFixedThreadPool(
                new SendResourceListTask(shareModel.getResources()));
    }

    /**
     * Sends each non-null resource in list order and pauses up to 50 ms between items. Only the
     * first item sent is marked first = true. Its list is the snapshot from getResources, so later
     * withdrawals do not change it.
     */
    private class SendResourceListTask implements Runnable {
        private List<MediaResource> resources;

        public SendResourceListTask(List<MediaResource> resources) {
            this.resources = resources;
        }

        @Override
        public void run() {
            int i = 0;
            for (MediaResource item : resources) {
                if (null == item) {
                    continue;
                }

                // sendMessage calls onShareFinish once for every non-null item, so a list of three
                // resources reports finish three times.
                sendMessage(item, 0 == i);
                i++;
                try {
                    synchronized (this) {
                        boolean wait = true;
                        while (wait) {
                            wait(50L);
                            wait = false;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop goes on to the next resource.
                    Logger.info("eSpaceApp", "mul send error" + e.getLocalizedMessage());
                }

            }
        }
    }

    /**
     * When the cached contact lacks IM ability, tells the view the contact's display name and
     * returns null. An account not in the cache is created from the nickname, added to the cache
     * as a stranger and returned.
     */
    private PersonalContact checkHaveImAbility(String account, String nickName) {
        PersonalContact contact = ContactCache.getIns().getContactByAccount(account);
        if (null != contact && !contact.isIMAbility()) {
            onNoImAbility(ContactTools.getDisplayName(contact));
            return null;
        }
        if (null == contact) {
            contact = PersonalContact.create(account, nickName);
            ContactCache.getIns().addStranger(contact);
        }
        return contact;
    }

    /**
     * Empty text is skipped silently. Text longer than the limit is not sent and the view gets the
     * limit instead; for example, a limit of 2000 and a text of 2001 characters give
     * onTxtLengthOver(2000).
     */
    private void sendTxtMsg(MediaResource baseMediaResource, boolean first) {
        String txt = baseMediaResource.getOriginalContent();

        if (TextUtils.isEmpty(txt)) {
            return;
        }

        int maxMsgLength = shareModel.getMaxMsgLength();
        if (txt.length() > maxMsgLength) {
            onTxtLengthOver(maxMsgLength);
            return;
        }

        sendIMMsg(txt, first);
    }

    /**
     * The checks run in order, so types 99 and 9 and merge cards never reach the local path test;
     * a type 10 item that is not a MergeCardResource falls through to it. An empty local path
     * sends the resource as an IM message, type 2 goes through the video size check, and anything
     * else goes through sendMediaMsg. Every path ends in onShareFinish, even when nothing was
     * sent.
     */
    private void sendMessage(MediaResource baseMediaResource, boolean first) {
        if (null == baseMediaResource) {
            return;
        }
        int mimeType = baseMediaResource.getMediaType();
        // send text Message
        if (99 == mimeType) {
            sendTxtMsg(baseMediaResource, first);
            onShareFinish();
            return;
        }
        // nothing is sent for this type
        if (9 == mimeType) {

            onShareFinish();
            return;
        }
        // merge message.
        if (10 == mimeType && baseMediaResource instanceof MergeCardResource) {
            MergeTransferFunc.getIns().sendMergeMessage(getChatterSelected(), baseMediaResource);
            onShareFinish();
            return;
        }

        if (TextUtils.isEmpty(baseMediaResource.getLocalPath())) {
            sendIMMsg(baseMediaResource, first);
            onShareFinish();
            return;
        }

        if (2 == mimeType) {
            sendVideoMessage(baseMediaResource, first);
        } else {
            sendMediaMsg(baseMediaResource, first);
        }

        onShareFinish();
    }

    /**
     * An item larger than the account's video limit is not sent. The view gets the limit, and
     * sendMessage still reports finish afterwards.
     */
    private void sendVideoMessage(MediaResource mediaResource, boolean first) {
        int maxVideoSize = shareModel.getMaxVideoSize();
        if (mediaResource.getSize() > maxVideoSize) {
            onVideoSizeOver(maxVideoSize);
            return;
        }
        sendMediaMsg(mediaResource, first);
    }

    /**
     * Hides whether the target is one account or a group, so the dispatch code is the same for
     * both.
     */
    private interface Sender {
        void sendIMMsg(String txt, boolean first);

        void sendIMMsg(MediaResource baseMediaResource, boolean first);

        void sendMediaMsg(MediaResource baseMediaResource, boolean first);
    }

    private static class SingleSender implements Sender {
        private String account;

        public SingleSender(String account) {
            this.account = account;
        }

        @Override public void sendIMMsg(String txt, boolean first) {
            ImFunc.getIns().sendMessage(account, txt, first);
        }

        @Override public void sendIMMsg(MediaResource baseMediaResource, boolean first) {
            ImFunc.getIns().sendMessage(account, baseMediaResource, first);
        }

        @Override public void sendMediaMsg(MediaResource baseMediaResource, boolean first) {
            ImFunc.getIns().sendMessage(account, baseMediaResource, first);
        }
    }

    private static class GroupSender implements Sender {
        private String groupId;

        public GroupSender(String groupId) {
            this.groupId = groupId;
        }

        @Override public void sendIMMsg(String txt, boolean first) {
            ImFunc.getIns().sendGroupMsg(groupId, txt, first, new ArrayList());
        }

        @Override public void sendIMMsg(MediaResource baseMediaResource, boolean first) {
            ImFunc.getIns().sendGroupMsg(groupId, baseMediaResource, first);
        }

        @Override public void sendMediaMsg(MediaResource baseMediaResource, boolean first) {
            ImFunc.getIns().sendGroupMsg(groupId, baseMediaResource, first);
        }
    }

    private static final class ChatterTools {
        /**
         * Type 1 selects SingleSender, and any other type is handled as a group. The chatter must
         * be non-null, which onRecentSelected checks first.
         */
        static boolean isSingle(@NonNull RecentChatContact chatter) {
            return 1 == chatter.getType();
        }

        static String getChatterAccount(RecentChatContact chatter) {
            return null == chatter ? "" : chatter.getContactAccount();
        }

        static String getChatterNick(RecentChatContact chatter) {
            return null == chatter ? "" : chatter.getNickname();
        }
    }

    private void sendIMMsg(String txt, boolean first) {
        if (null != sender) {
            sender.sendIMMsg(txt, first);
        }
    }

    private void sendIMMsg(MediaResource baseMediaResource, boolean first) {
        if (null != sender) {
            sender.sendIMMsg(baseMediaResource, first);
        }
    }

    /**
     * The upload renames the file that it sends, so a copy goes and the shared file stays.
     */
    private void sendMediaMsg(MediaResource baseMediaResource, boolean first) {
        // Sends only when a sender exists and useCopy returns true; otherwise nothing goes out and
        // the view gets no refusal callback.
        if (null != sender && ChatLogic.useCopy(baseMediaResource)) {
            sender.sendMediaMsg(baseMediaResource, first);
        }
    }

    private void onNoImAbility(String name) {
        if (null != shareView) {
            shareView.onNoImAbility(name);
        }
    }

    private void onNoImAbility() {
        if (null != shareView) {
            shareView.onNoImAbility();
        }
    }

    private void onTxtLengthOver(int maxLength) {
        if (null != shareView) {
            shareView.onTxtLengthOver(maxLength);
        }
    }

    private void onVideoSizeOver(int maxVideoSize) {
        if (null != shareView) {
            shareView.onVideoSizeOver(maxVideoSize);
        }
    }

    private void onShareFinish() {
        if (null != shareView) {
            shareView.onShareFinish();
        }
    }

    /**
     * Relies on the model keeping ids and resources in matching order, so one index removes both.
     * Ids that are not in the list are ignored.
     */
    @Override public void onOprMsgWithdraw(long nodeId, String msgId) {
        int index = shareModel.indexOfMsgId(msgId);
        if (INVALID_INDEX == index) {
            return;
        }
        shareModel.removeMsgId(index);
        shareModel.removeResource(index);
    }

    public void deregisterListener() {
        invoker.deregisterListener(this);
    }

}
