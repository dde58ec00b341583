/*
 * Drives the conversation screen of one public account on top of the shared message adapter.
 * Messages appended while the screen is open are marked read in the database and in memory, and
 * SetRead then refreshes the recent-conversation unread state on a pool thread. A deletion removes
 * the item from the chat data, from the parent adapter, from messageShown and from the database.
 * When the removed message was the last one shown, notifyRecent updates the preview of the recent
 * entry. Multimedia rows get a long-press handler that packages the pressed article as a
 * transferable JSON message.
 */
package com.huawei.espace.module.publicacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.R;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.chat.logic.ChatDataLogic;
import com.huawei.espace.module.publicacc.PublicNoDetailActivity;
import com.huawei.espace.module.publicacc.logic.PublicNoLogic;
import com.huawei.espace.module.publicacc.widget.PublicNoMsgView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.msghandler.json.body.PubJsonBody;

import java.util.Iterator;
import java.util.List;

public class PublicNoChatAdapter extends PublicNoMsgBaseAdapter {
    /**
     * Pool-thread task that refreshes the unread state of one account's recent-conversation entry;
     * it captures the account number when it is created.
     */
    static class SetRead implements Runnable {
        final String account;

        SetRead(String account) {
            this.account = account;
        }

        @Override
        public void run() {
            RecentConversationFunc.getIns().updatePubicRecentUnread(account);
        }
    }

    /** Constructor */
    public PublicNoChatAdapter(Context c, String num) {
        super(c, num);
        // Turns the long-press menu back on after the base constructor switched it off.
        supportLongClick = true;
    }

    @Override
    protected void resend(Context context, InstantMessage msg) {
        // When offline, a toast is shown and nothing is sent; messages of other types are ignored
        // without any notice.
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            DialogUtil.showToast(context, R.string.im_disabled);
            return;
        }
        if (!(msg instanceof PubAccInstantMessage)) {
            return;
        }
        PubAccInstantMessage pubMsg = (PubAccInstantMessage) msg;
        PublicNoLogic.resendPubNoMsg(pubMsg.getMessage(), Constant.ServiceMode.EDIT);
    }

    @Override
    protected boolean resend(InstantMessage msg) {
        // Reports true even when the inner call declined to resend.
        resend(mContext, msg);
        return true;
    }

    @Override
    public void appendMessages(List<PublicAccountMsg> list) {
        super.appendMessages(list);
        // The read state is updated in the database for the whole account, not only for the
        // messages in this list.
        PublicAccountMsgDao.updateReadState(mAccount);

        // Keeps the in-memory copies in step with the database update above.
        for (PublicAccountMsg msg : list) {
            msg.setIsRead(PublicAccountMsg.IsRead.READ);
        }
        ThreadManager.getInstance().addToFixedThreadPool(new SetRead(mAccount));
    }

    @Override
    public void appendMessage(PublicAccountMsg msg) {
        super.appendMessage(msg);
        PublicAccountMsgDao.updateReadState(mAccount);
        msg.setIsRead(PublicAccountMsg.IsRead.READ);
        ThreadManager.getInstance().addToFixedThreadPool(new SetRead(mAccount));
    }

    public void updateMessage(PublicAccountMsg msg) {
        updateMessageStatus(new PubAccInstantMessage(msg));
    }

    @Override
    public boolean isSupportCopy(ChatDataLogic.ListItem item) {
        // Received multimedia items cannot be copied; every other item follows the parent's rule.
        return !(ChatDataLogic.ListItem.ItemType.MsgRecvMulti == item.itemType) && super.isSupportCopy(item);
    }

    @Override
    public void showOtherDetail(String cnum) {
        Intent it = new Intent(mContext, PublicNoDetailActivity.class);
        it.putExtra("pub_acc_num", cnum);
        mContext.startActivity(it);
    }

    @Override
    public void onTransItem(ChatDataLogic.ListItem item, Object obj) {
        // Plain instant messages open the forward screen directly, and anything else goes to the
        // parent.
        if (obj instanceof InstantMessage) {
            startTransActivity((InstantMessage) obj);
        } else {
            super.onTransItem(item, obj);
        }
    }

    @Override
    public void onDeleteItem(ChatDataLogic.ListItem item) {
        // Multi-select mode ends before the deletion, whatever its outcome.
        setSupportMultiSelect(false);

        if (deletePublicNoMessage(item)) {
            // for recent conversation
            notifyRecent();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the items one by one and refreshes the list once at the end. A null or empty list
     * still ends multi-select mode. notifyRecent runs after each deletion whose message had no
     * successor in messageShown.
     */
    public void deleteItems(List<ChatDataLogic.ListItem> items) {
        setSupportMultiSelect(false);

        if (items == null || items.isEmpty()) {
            return;
        }
        for (ChatDataLogic.ListItem item : items) {
            if (!deletePublicNoMessage(item)) {
                continue;
            }
            notifyRecent();
        }
        notifyDataSetChanged();
    }

    private boolean deletePublicNoMessage(ChatDataLogic.ListItem item) {
        InstantMessage imsg = item.insMsg;

        // Items not backed by a public account message are left untouched and report false.
        if (imsg instanceof PubAccInstantMessage) {
            chatDataLogic.delItem(item);
            super.onDeleteItem(item);
            // The id is narrowed to int to match the lookup in messageShown.
            int id = (int) ((PubAccInstantMessage) imsg).getId();
            return deletePublicNoMessage(id);
        }
        return false;
    }

    /**
     * Removes the shown message with the given id; returns true when it was the last one.
     */
    private boolean deletePublicNoMessage(int id) {
        for (Iterator<PublicAccountMsg> it = messageShown.iterator(); it.hasNext();) {
            PublicAccountMsg msg = it.next();
            if (id == msg.getId()) {
                it.remove();
                // Example: with shown ids [4, 7, 9], deleting 9 leaves no successor, so the method
                // returns true; deleting 7 returns false.
                boolean reback = it.hasNext();
                PublicAccountMsgDao.delPubAccMsg(msg);
                return !reback;
            }
        }
        return false;
    }

    private void notifyRecent() {
        // Reads messageShown on the calling thread; an empty list clears the recent entry's
        // message, otherwise the newest one becomes its preview, stored on a pool thread.
        final PublicAccountMsg latest = messageShown.isEmpty()
                ? null : messageShown.get(messageShown.size() - 1);
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                PublicAccountCache cache = PublicAccountCache.getIns();
                RecentConversationFunc func = RecentConversationFunc.getIns();
                // The account is looked up on the pool thread, while the latest message was chosen
                // before the task was queued.
                PublicAccount ac = cache.findPublicAccount(mAccount);

                func.addRecentOfPublic(ac, latest);
            }
        });
    }

    @Override
    protected void loadPublicAccData(final View v, final ChatDataLogic.ListItem item) {
        // Only message views backed by a public account message are filled.
        if (!(v instanceof PublicNoMsgView) || item == null) {
            return;
        }
        if (!(item.insMsg instanceof PubAccInstantMessage)) {
            return;
        }
        final PubAccInstantMessage msg = (PubAccInstantMessage) item.insMsg;
        PublicNoMsgView pubView = (PublicNoMsgView) v;
        pubView.loadData(msg);
        // The checkbox reflects whether multi-select mode is on and whether this item is selected.
        pubView.loadCheck(supportMultiSelect, isSelected(item));
        pubView.setMultiClick(new PublicNoMsgView.MultiMediaLongClickListener() {
            @Override
            public void onLongClick(PublicAccountMsgItem msgItem) {
                // Only the pressed article is packaged, not the whole message: its title, digest,
                // image, links and source fields are copied into a JSON body.
                PubJsonBody body = new PubJsonBody();
                body.title = msgItem.getTitle();
                body.digest = msgItem.getDigest();
                body.imgUrl = msgItem.getMediaUrl();
                PublicAccount account = PublicAccountCache.getIns().findPublicAccount(mAccount);
                // Falls back to the account number when the account is not in the cache.
                body.source = account == null ? mAccount : account.getName();
                body.sourceUrl = msgItem.getSourceUrl();
                body.publicAccount = mAccount;
                body.contentUrl = msgItem.getMsgUrl();
                body.publicSource = String.valueOf(msgItem.getSource().value());
                body.type = String.valueOf(MsgContent.MsgType.MULTIMEDIA.value());
                String json = body.encodeJson();
                InstantMessage insMsg = new InstantMessage();
                insMsg.setMediaRes(JsonMultiUniMessage.createTransfer(json, 5));
                // When the view is handed to the shared long-click handler, it carries the built
                // message and the list item as tags.
                v.setTag(insMsg);
                v.setTag(R.id.itemKey, item);
                onAreaLongClick.onLongClick(v);
            }

            @Override
            public void onSelectChange() {
                // Selection changes are ignored outside multi-select mode.
                if (supportMultiSelect) {
                    opSelectedItem(item, true);
                }
            }
        });
        // Registers the item under the key from getCacheKey; the count argument is 0, and that key
        // does not use it.
        itemMap.put(getCacheKey(item.insMsg.getId(), 0), item);
    }
}
