/*
 * Binds recent public-account conversations into list rows and routes taps on them. getView
 * recycles one RecentHolder per row, and loadPublicAccountChat fills it with the message preview
 * and prefix, a name and logo, the unread count and the end date. The name and logo are resolved
 * from the light-app cache for micro-app messages, then from the public-account cache, then from
 * the record's nickname. Taps open a micro app or the account chat through PublicNoMsgHandler, and
 * long presses offer a one-entry delete dialog that reports to the OnRecentListener.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.entity.ConversationEntity;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.espace.module.lightapp.ui.ConferenceLAPPActivity;
import com.huawei.espace.module.publicacc.PublicNoChatActivity;
import com.huawei.espace.module.publicacc.PublicNoMailChatActivity;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espacev2.R;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.utils.DateUtil;
import com.huawei.widget.FluentAdapter;

import java.util.ArrayList;
import java.util.List;

public class PublicRecentAdapter extends FluentAdapter {

    private LayoutInflater inflater;

    private SpannableStringParser parser;

    private final PublicNoMsgHandler publicNoMsgHandler;

    /**
     * Used for account logos both in loadPublicAccountChat and in the deferred onLoadForView path.
     */
    private final PublicHeadFetcher pHeadFetcher;

    /**
     * Optional: deleteConversationRecord does nothing while it is null.
     */
    private OnRecentListener onRecentListener;

    /**
     * The adapter's own list of rows; load copies entries into it instead of keeping the caller's
     * list, so later changes to that list are not seen until load is called again.
     */
    private final List<RecentChatContact> records = new ArrayList<>();

    private Context context;

    public PublicRecentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        parser = new SpannableStringParser();

        pHeadFetcher = new PublicHeadFetcher(context, true);
        publicNoMsgHandler = new PublicNoMsgHandler(context);
    }

    /**
     * Clears and refills records, then calls notifyDataSetChanged so the list redraws. An empty
     * list leaves zero rows, and the argument must be non-null because addAll is called on it.
     */
    public void load(List<RecentChatContact> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public void setOnRecentListener(OnRecentListener onRecentListener) {
        this.onRecentListener = onRecentListener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns false for every position, so the ListView's own item click and selection stay off.
     * Taps reach the listeners set on each row's container in getView instead.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentHolder holder;
        // Listeners are attached only when a row is first inflated. Recycled rows keep them and
        // read the current record from holder.mTag, which is reassigned below on every bind.
        if (null == convertView) {
            convertView = inflate(R.layout.recent_public, parent);
            holder = new RecentHolder(convertView);
            convertView.setTag(holder);

            holder.container.setOnClickListener(areaOnClickListener);
            holder.container.setOnLongClickListener(areaOnLongClickListener);
        }
        else {
            holder = (RecentHolder) convertView.getTag();
        }

        RecentChatContact entity = records.get(position);
        // Must be refreshed on each bind; otherwise a recycled row's tap or long press would act
        // on the record it showed before.
        holder.mTag = entity;
        // Clears text and the mute icon left over from a recycled row, since loadPublicAccountChat
        // sets only what applies to this record.
        holder.infoTv.setText(null);
        holder.prefixTv.setText(null);
        holder.noNotifyIv.setVisibility(View.GONE);

        loadPublicAccountChat(entity, holder);

        return convertView;
    }

    private View inflate(int layout, ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }

    /**
     * 此处加载公众号聊天界面的数据
     *
     * @param entity
     * @param holder
     */
    private void loadPublicAccountChat(RecentChatContact entity, RecentHolder holder) {
        holder.nameTv.setVisibility(View.VISIBLE);
        holder.infoTv.setVisibility(View.VISIBLE);
        holder.prefixTv.setVisibility(View.VISIBLE);

        String pid = entity.getContactAccount();

        PublicAccount publicAccount = null;

        InstantMessage msg = entity.getInstantMsg();

        // With no message the info line is blank. Otherwise the prefix shows the draft label for
        // drafts, a failure tip from the parser when the message has no media resource, and is
        // hidden when it has one.
        if (msg == null) {
            holder.infoTv.setText("");
        }
        else {
            if (entity.isDraft()) {
                holder.prefixTv.setVisibility(View.VISIBLE);
                holder.prefixTv.setText(com.huawei.R.string.draft_label);
            }
            else {
                if (msg.getMediaRes() == null) {
                    parser.addFailTip(holder.prefixTv, msg, true);
                }
                else {
                    holder.prefixTv.setVisibility(View.GONE);
                }
            }
            parser.parseConversationSpan(holder.infoTv, msg);

            // A public-account message whose first item is of micro-app type takes its name and
            // logo from the light-app entry for pid, with the Chinese or English name chosen by
            // device language. An empty item list skips this step.
            if (msg instanceof PubAccInstantMessage) {
                List<PublicAccountMsgItem> lst = ((PubAccInstantMessage) msg).getPubAccMsgItems();
                if (!lst.isEmpty()) {
                    PublicAccountMsgItem item = lst.get(0);
                    if (MsgContent.MsgType.MICRO == item.getMsgMaterialType()) {
                        LightAppEntity lightApp = LightAppCache.getIns().findLightAppById(pid);
                        if (lightApp != null) {
                            publicAccount = new PublicAccount();
                            publicAccount.setName(DeviceManager.isChinese()
                                    ? lightApp.getNameCh()
                                    : lightApp.getNameEn());
                            publicAccount.setAccount(lightApp.getAccount());
                            publicAccount.setLogoId(lightApp.getLogoId());
                        }
                    }
                }
            }
        }

        // Fallback order is the light-app entry, then the public-account cache, then the record's
        // nickname with the default icon.
        if (publicAccount == null) {
            publicAccount = PublicAccountCache.getIns().findPublicAccount(pid);
        }
        if (publicAccount == null) {
            holder.nameTv.setText(entity.getNickname());
            holder.logoIv.setImageResource(R.drawable.icon_public_account);
        }
        else {
            holder.nameTv.setText(publicAccount.getName());
            // The logo is fetched here only when pid is non-empty and canDoComplexAction allows
            // it; otherwise the default icon is set. onLoadForView is the other path that loads
            // the logo.
            if (!TextUtils.isEmpty(pid) && canDoComplexAction(pid)) {
                //加载公众号头像
                pHeadFetcher.loadPubLogo(publicAccount, holder.logoIv);
            }
            else {
                holder.logoIv.setImageResource(R.drawable.icon_public_account);
            }
        }
        //显示未读消息数
        UIUtil.showUnreadCount(holder.countTv, entity.getUnReadMsgsCount());

        Resources res = LocContext.getResources();
        String enddate = DateUtil.getConverStringDate(res, entity.getEndTime(), false);
        holder.dateTv.setText(enddate);
    }

    /**
     * A public-account message of MICRO type opens the micro app. Any other message, or none,
     * opens the account chat for pid.
     */
    public void onShowPublicChat(RecentChatContact conversationEntity) {
        String pid = conversationEntity.getContactAccount();
        InstantMessage msg = conversationEntity.getInstantMsg();

        if (msg instanceof PubAccInstantMessage) {
            PublicAccountMsg publicMsg = ((PubAccInstantMessage) msg).getMessage();
            if (MsgContent.MsgType.MICRO == publicMsg.getType()) {
                onShowMicroApp(publicMsg, pid);
                return;
            }
        }
        // 查看普通公众号内容
        publicNoMsgHandler.showPublicNo(pid);
    }

    public void onShowMicroApp(PublicAccountMsg msg, String pid) {
        publicNoMsgHandler.showMicroApp(msg, pid);
    }

    private String getString(int id) {
        return context.getString(id);
    }

    /**
     * Builds a dialog with a single delete row. Tapping it dismisses the dialog and forwards the
     * record to deleteConversationRecord.
     */
    private void onShowPublicDialog(RecentChatContact entity) {
        List<Object> rowDatas = new ArrayList<>();
        // "删除"
        rowDatas.add(getString(com.huawei.R.string.delete));
        final SimpleListDialog dialog = new SimpleListDialog(context, rowDatas);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                deleteConversationRecord(entity);
            }
        });
        dialog.show();
    }

    private void deleteConversationRecord(ConversationEntity entity) {
        if (onRecentListener != null) {
            onRecentListener.onDelete(entity);
        }
    }

    private View.OnClickListener areaOnClickListener = v -> {
        if (!(v.getTag() instanceof RecentHolder)) {
            return;
        }

        RecentHolder holder = (RecentHolder) v.getTag();
        onShowPublicChat((RecentChatContact) holder.mTag);
    };

    /**
     * Returns true after opening the delete dialog so the press is consumed. It returns false for
     * views without a RecentHolder tag, which leaves the event to other handlers.
     */
    private final View.OnLongClickListener areaOnLongClickListener = v -> {
        if (!(v.getTag() instanceof RecentHolder)) {
            return false;
        }

        RecentHolder holder = (RecentHolder) v.getTag();
        onShowPublicDialog((RecentChatContact) holder.mTag);
        return true;
    };

    /**
     * Deferred logo load for a shown row. It returns early for a null view, a view without a
     * RecentHolder tag, an item that is not a RecentChatContact, or when isComplexActionDone(pid)
     * is true. Otherwise it saves pid with saveComplexActionKey before loading the logo.
     */
    @Override
    public void onLoadForView(View view, int position) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if (!(tag instanceof RecentHolder)) {
            return;
        }
        Object obj = getItem(position);
        if (!(obj instanceof RecentChatContact)) {
            return;
        }
        RecentHolder holder = (RecentHolder) tag;
        String pid = ((RecentChatContact) obj).getContactAccount();
        if (isComplexActionDone(pid)) {
            return;
        }
        else {
            saveComplexActionKey(pid);
        }

        loadPubNoHead(pid, holder);
    }

    /**
     * Looks the account up only in the public-account cache, unlike loadPublicAccountChat, which
     * tries the light-app cache first for micro-app messages.
     */
    private void loadPubNoHead(String pid, RecentHolder holder) {
        PublicAccount pAccount = PublicAccountCache.getIns().findPublicAccount(pid);
        pHeadFetcher.loadPubLogo(pAccount, holder.logoIv);
    }

    /**
     * Task queued on the fixed thread pool by showMicroApp. It first marks the account's messages
     * read in the message DAO, then updates the recent-conversation unread count for pid.
     */
    private static class UpdateUnreadRunnable implements Runnable {

        final String pid;

        UpdateUnreadRunnable(String pid) {
            this.pid = pid;
        }

        @Override
        public void run() {
            // "已阅读"
            PublicAccountMsgDao.updateReadState(pid);
            RecentConversationFunc.getIns().updatePubicRecentUnread(pid);
        }
    }

    /**
     * Receives the record chosen in the long-press dialog. The adapter does not remove the record
     * itself; the implementer does that and can refresh the rows through load.
     */
    public interface OnRecentListener {

        void onDelete(ConversationEntity entity);
    }

    /**
     * Adds the prefix text and mute icon to the shared row holder. mTag holds the record last
     * bound to the row.
     */
    private static class RecentHolder extends RecentAdapter.NormalHolder {

        final TextView prefixTv;

        final ImageView noNotifyIv;

        Object mTag;

        RecentHolder(View view) {
            super(view);
            prefixTv = (TextView) findViewById(R.id.recent_prefix);

            noNotifyIv = (ImageView) findViewById(R.id.recent_notify);
        }

    }

    public static class PublicNoMsgHandler {

        Context mContext;

        public PublicNoMsgHandler(Context con) {
            mContext = con;
        }

        /**
         * If the message is already read and pid has a cached light app, the app's own URL is
         * opened. Otherwise the message is marked read in memory, the URL of its first item is
         * used (so at least one item must exist), and UpdateUnreadRunnable stores the read state
         * in the background. The activity starts in both cases, with the URL under
         * url_of_micro_app.
         */
        public void showMicroApp(PublicAccountMsg msg, String pid) {
            Intent intent = new Intent(mContext, ConferenceLAPPActivity.class);
            LightAppCache lightAppCache = LightAppCache.getIns();
            PublicAccountMsg.IsRead read = msg.getIsRead();
            LightAppEntity lightApp = lightAppCache.findLightAppById(pid);
            if ((PublicAccountMsg.IsRead.READ == read) && lightApp != null) {
                intent.putExtra("url_of_micro_app", lightApp.getUrl());
            }
            else {
                // "已阅读"
                msg.setIsRead(PublicAccountMsg.IsRead.READ);
                // "未读"
                intent.putExtra("url_of_micro_app", msg.getPubNoMsgItems()
                        .get(0)
                        .getMsgUrl());

                Runnable action = new UpdateUnreadRunnable(pid);
                ThreadManager.getInstance().addToFixedThreadPool(action);
            }
            mContext.startActivity(intent);
        }

        /**
         * Opens the account chat, passing pid under pub_acc_num. showEmail does the same for the
         * mail chat screen.
         */
        public void showPublicNo(String pid) {
            Intent intent = new Intent(mContext, PublicNoChatActivity.class);
            intent.putExtra("pub_acc_num", pid);
            mContext.startActivity(intent);
        }

        public void showEmail(String pid) {
            Intent intent = new Intent(mContext, PublicNoMailChatActivity.class);
            intent.putExtra("pub_acc_num", pid);
            mContext.startActivity(intent);
        }

    }


}
