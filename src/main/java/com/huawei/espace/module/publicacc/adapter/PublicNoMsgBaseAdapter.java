/*
 * Shared base for the message lists of one public account. transform wraps the raw account
 * messages as instant messages and hands them to a ChatDataLogic, whose parsed items become the
 * adapter's data. loadMessages must run first, because it sets messageShown, which findMessage and
 * the subclasses search. Received multimedia items get their own recyclable view type, and filling
 * them is delegated to loadPublicAccData, which subclasses must override. File transfers, progress
 * and downloads go to the public-account forms of the unified message functions, and remote
 * avatars show the account's logo.
 */
package com.huawei.espace.module.publicacc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.huawei.R;
import com.huawei.concurrent.ThreadManager;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.chat.adapter.ChatAdapter;
import com.huawei.espace.module.chat.logic.ChatDataLogic;
import com.huawei.espace.module.chat.logic.ImageLoaderFactory;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.espace.module.publicacc.widget.PublicNoMsgView;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.um.UmFunc;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.widget.ItemViewRecycleBin;

import java.util.ArrayList;
import java.util.List;

public abstract class PublicNoMsgBaseAdapter extends ChatAdapter implements
        AbsListView.RecyclerListener {
    /**
     * Number of the public account this adapter shows; it is also the suffix of every cache key.
     */
    protected String mAccount = null;
    protected ChatDataLogic chatDataLogic = null;
    /**
     * The list passed to loadMessages, held by reference.
     */
    protected List<PublicAccountMsg> messageShown = null;
    protected ItemViewRecycleBin mRecycleBin = null;
    private final PublicHeadFetcher pFetcher;

    public PublicNoMsgBaseAdapter(Context context, String cnum) {
        super(context);
        // Long press is off by default, and a subclass may turn it back on.
        supportLongClick = false;
        this.mAccount = cnum;
        chatDataLogic = new ChatDataLogic(true);
        mRecycleBin = new ItemViewRecycleBin(3);
        // Adds the received multimedia type to the view types this adapter creates.
        layouts.add(ChatDataLogic.ListItem.ItemType.MsgRecvMulti);
        pFetcher = new PublicHeadFetcher(context, true);
    }

    public void loadMessages(List<PublicAccountMsg> message) {
        messageShown = message;
        // The previous parsed data is cleared first, so reloading does not duplicate items.
        parseMessagesFirst();
    }

    private PublicAccountMsg findMessage(int id) {
        if (messageShown == null || messageShown.isEmpty()) {
            return null;
        }
        for (PublicAccountMsg msg : messageShown) {
            if (id == msg.getId()) {
                return msg;
            }
        }
        return null;
    }

    @Override
    protected View newViewByType(ChatDataLogic.ListItem.ItemType type, ViewGroup parent) {
        if (ChatDataLogic.ListItem.ItemType.MsgRecvMulti == type) {
            PublicNoMsgView v = new PublicNoMsgView(mContext);
            v.setRecycleBin(mRecycleBin);
            return v;
        }
        return super.newViewByType(type, parent);
    }

    @Override
    protected void loadDataByType(View v, ChatDataLogic.ListItem item) {
        if (ChatDataLogic.ListItem.ItemType.MsgRecvMulti == item.itemType) {
            loadPublicAccData(v, item);
        } else {
            super.loadDataByType(v, item);
        }
    }

    /**
     * The default throws; any subclass that can show received multimedia items must override it.
     */
    protected void loadPublicAccData(View v, ChatDataLogic.ListItem item) {
        throw new UnsupportedOperationException("not support load data");
    }

    @Override
    protected void loadAndPath(InstantMessage message, MediaResource media,
            ImageHolder holder) {
        // Pictures are loaded at the fixed width read from the dimension resource.
        int pw = mContext.getResources().getDimensionPixelSize(R.dimen.umPicWidth);
        ImageLoaderFactory.ins().loadPicture(message, media, holder.imgIv, pw, true);
    }

    @Override
    protected void onLoadPhoto(boolean isLocalPhoto, String key, ImageView view) {
        // Local avatars take the parent's path; any other avatar shows the account logo, looked up
        // in the cache by mAccount.
        if (isLocalPhoto) {
            super.onLoadPhoto(isLocalPhoto, key, view);
            return;
        }
        PublicAccount account = PublicAccountCache.getIns().findPublicAccount(mAccount);
        pFetcher.loadPubLogo(account, view);
    }

    @Override
    protected String getCacheKey(long id, int count) {
        // count is ignored: for id 42 and account "abc" the key is "42abc".
        return Long.toString(id) + mAccount;
    }

    public void parseMessagesFirst() {
        chatDataLogic.clearData();
        chatDataLogic.parseData(transform(messageShown));
        setMessageData(chatDataLogic.getData());
    }

    public void appendMessages(List<PublicAccountMsg> list) {
        // Parsed as newer data, whereas appendOldMessage parses its list as older data.
        chatDataLogic.parseData(transform(list));
        notifyDataSetChanged();
    }

    public void appendOldMessage(List<PublicAccountMsg> list) {
        chatDataLogic.parseOldData(transform(list));
        notifyDataSetChanged();
    }

    public void appendMessage(PublicAccountMsg msg) {
        chatDataLogic.appendIMMessage(new PubAccInstantMessage(msg));
        notifyDataSetChanged();
    }

    /**
     * Always returns a new list, with one wrapper per message in the same order; the list is empty
     * for null or empty input.
     */
    protected List<InstantMessage> transform(List<PublicAccountMsg> list) {
        List<InstantMessage> ins = new ArrayList<InstantMessage>();

        if (list == null || list.isEmpty()) {
            return ins;
        }
        for (PublicAccountMsg msg : list) {
            ins.add(new PubAccInstantMessage(msg));
        }
        return ins;
    }

    @Override
    public void clear() {
        // Drops the views held for reuse as well as the parsed data; messageShown is kept.
        mRecycleBin.clear();
        chatDataLogic.clearData();
        notifyDataSetChanged();
    }

    @Override
    protected int getProgress(InstantMessage msg, MediaResource media) {
        // -1 stands for no progress when there is no message.
        if (msg == null) {
            return -1;
        }
        return UmFunc.getIns().getProgress(msg.getId(), media.getMediaId(), true);
    }

    @Override
    protected void cancelTransFile(InstantMessage msg, MediaResource media) {
        // The pending auto-cancel entry is cancelled before the transfer itself.
        AutoCancelStack.getIns().cancelAuto(msg.getMessageId());
        UmFunc.getIns().cancelTransFile(msg.getId(), media.getMediaId(), true);
    }

    @Override
    protected boolean isTransFile(InstantMessage msg, MediaResource media, boolean full) {
        return UmFunc.getIns().isPublicInTransFile(msg.getId(), media.getMediaId(), false);
    }

    @Override
    protected boolean downloadFile(InstantMessage msg, MediaResource media,
            boolean bo) {
        return UmFunc.getIns().downloadPublic(msg, media, bo);
    }

    @Override
    protected void startActivity(InstantMessage msg, MediaResource media) {
        goToPreviewActivity(msg, media, true);
    }

    @Override
    protected void updateAudioRead(boolean hasDeleted, InstantMessage msg) {
        // Does nothing for a deleted message or for one whose status is already "0201"; otherwise
        // it writes that status in memory and in the database.
        if (hasDeleted || "0201".equals(msg.getStatus())) {
            return;
        }
        msg.setStatus("0201");
        PublicAccountMsgDao.updateAudioRead(msg.getId());
        // If a cached copy exists, it is marked read so that the recent entry gets the updated
        // message. The recent update runs on a pool thread and is skipped when the account is not
        // cached.
        final PublicAccountMsg psg = findMessage((int) msg.getId());

        if (psg != null) {
            psg.setIsRead(PublicAccountMsg.IsRead.READ);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                PublicAccount publicAccount = PublicAccountCache.getIns().findPublicAccount(mAccount);
                if (publicAccount != null) {
                    RecentConversationFunc.getIns().updateStateOfPublicRecent(publicAccount, psg);
                }
            }
        };
        ThreadManager.getInstance().addToFixedThreadPool(task);
    }

    @Override
    protected boolean isSendMsg(InstantMessage msg) {
        // A message whose status is one of the three codes checked in isReadState is not treated
        // as a sent message.
        return super.isSendMsg(msg) && !isReadState(msg);
    }

    private boolean isReadState(InstantMessage msg) {
        return "0201".equals(msg.getStatus()) || "0202".equals(msg.getStatus())
                || "0203".equals(msg.getStatus());
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Passes the scrap event on to multimedia views; other views are ignored.
        if (view instanceof PublicNoMsgView) {
            ((PublicNoMsgView) view).movedToScrapHeap();
        }
    }
}
