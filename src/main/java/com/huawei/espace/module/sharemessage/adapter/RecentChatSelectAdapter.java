/*
 * Adapts recent conversations into a selection list for sharing a message. The rows are laid out
 * as a "start new session" row at 0, an optional file-assistant row, a "recent" title row, and
 * then the conversations. Row clicks are not handled here; they are sent to the Handler supplied
 * by the owner as MSG_START_NEW_SESSION, or as MSG_SELECTED_SESSION with the chosen conversation.
 * Tapping a head image opens the contact or group detail screen instead. Heads are filled in by
 * the contact and group head fetchers, and the file-assistant layout depends on the
 * isSelfFileTrans flag.
 */
package com.huawei.espace.module.sharemessage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.espace.module.chat.ui.GroupDetailSettingActivity;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.GroupHeadFetcher;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.BottomLineLayout;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class RecentChatSelectAdapter extends BaseAdapter {

    /**
     * Sent to the owner's Handler with no payload when the first row is tapped.
     */
    public static final int MSG_START_NEW_SESSION = 888100;

    /**
     * Sent with the tapped RecentChatContact as msg.obj.
     */
    public static final int MSG_SELECTED_SESSION = 888101;

    private static final int START_NEW_CHAT_INDEX = 0;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Starts empty so that a null list passed to the constructor still yields a valid count of 2.
     */
    private List<RecentChatContact> conversations = new ArrayList<RecentChatContact>();

    private ContactHeadFetcher headFetcher;

    private Handler msgHandler;

    private final GroupHeadFetcher groupHeadFetcher;
    
    /**
     * Computed once when the adapter is built. With the file assistant, the layout is 0 new chat,
     * 1 assistant, 2 title; without it, the layout is 0 new chat and 1 title.
     */
    private int recentTitleIndex = ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans() ? 2 : 1;
    
    /**
     * The file assistant row shows conversations.get(0). When the feature is off this index is 0,
     * which the new-chat check in getItem and getView handles first.
     */
    private int fileTransHelperIndex = ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans() ? 1 : 0;

    public RecentChatSelectAdapter(Context context,
            List<RecentChatContact> conversations, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (conversations != null) {
            this.conversations = conversations;
        }
        this.msgHandler = handler;
        headFetcher = new ContactHeadFetcher(context);
        groupHeadFetcher = new GroupHeadFetcher(context);
    }

    @Override
    public int getCount() {
        // Adds two fixed rows: new chat and the title. With the file assistant on, the assistant
        // row takes the first conversation, so the extra slot balances out.
        return conversations.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Fixed rows have no item, which makes getView return early for them if they ever reach
        // the conversation branch.
        if (position == recentTitleIndex || position == START_NEW_CHAT_INDEX) {
            return null;
        } else if (position == fileTransHelperIndex) {
            return conversations.get(0);
        } else {
            // Offset by 2 in both layouts. With the assistant on, position 3 maps to conversation
            // 1; without it, position 2 maps to conversation 0.
            return conversations.get(position - 2);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == START_NEW_CHAT_INDEX) {
            SingleTextViewHolder textHolder = null;
            // Views are reused only when their tag holds the matching holder type; otherwise a row
            // of another kind is inflated fresh.
            if (convertView != null
                    && convertView.getTag() instanceof SingleTextViewHolder) {
                textHolder = (SingleTextViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.share_new_session_item,
                        parent, false);
                textHolder = new SingleTextViewHolder();
                textHolder.textView = (TextView) convertView
                        .findViewById(R.id.start_new_session_text);
                convertView.setTag(textHolder);
            }
            textHolder.textView.setText(context
                    .getString(com.huawei.R.string.start_new_session));
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    msgHandler.sendEmptyMessage(MSG_START_NEW_SESSION);
                }
            });
        } else if (position == recentTitleIndex) {
            SingleTextViewHolder textHolder = null;
            if (convertView != null
                    && convertView.getTag() instanceof SingleTextViewHolder) {
                textHolder = (SingleTextViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.spearator_item, parent,
                        false);
                textHolder = new SingleTextViewHolder();
                textHolder.textView = (TextView) convertView
                        .findViewById(R.id.separator_tv);
                convertView.setTag(textHolder);
            }
            textHolder.textView.setText(context
                    .getString(com.huawei.R.string.recent));
            // Clears any listener left on a recycled view, so the title row does nothing when
            // tapped.
            convertView.setOnClickListener(null);
        } else {
            ShareRecentHolder holder = null;
            if (convertView != null
                    && convertView.getTag() instanceof ShareRecentHolder) {
                holder = (ShareRecentHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(
                        R.layout.share_message_recent_item, parent, false);
                holder = new ShareRecentHolder();
                holder.headImg = (ImageView) convertView
                        .findViewById(R.id.recent_im_item_image);
                holder.statusImg = (ImageView) convertView
                        .findViewById(R.id.recent_im_item_status);
                holder.name = (TextView) convertView
                        .findViewById(R.id.recent_im_name);
                // 文件助手项不显示底部分割线
                if(ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans() && position == fileTransHelperIndex) {
                    ((BottomLineLayout)convertView.findViewById(R.id.conversation_message)).setShowLine(false);
                }
                convertView.setTag(holder);
            }
            // Listeners are rebuilt on each bind so they capture the conversation now shown in the
            // recycled view.
            final RecentChatContact recent = (RecentChatContact) getItem(position);
            if (recent == null) {
                return convertView;
            }
            holder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    showDetail(recent);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    Message msg;
                    msg = new Message();
                    msg.what = MSG_SELECTED_SESSION;
                    msg.obj = recent;
                    msgHandler.sendMessage(msg);
                }
            });
            // Type 1 is a one-to-one chat; types 2 and 3 are group chats. Any other type leaves
            // the previous name and head in a recycled view.
            if (recent.getType() == 1) {
                // 点对点单聊消息
                loadInstantMessage(recent, holder, position);
            } else if (recent.getType() == 2
                    || recent.getType() == 3) {
                loadGroupMessage(recent, holder);
            }
        }
        return convertView;
    }

    private void loadInstantMessage(RecentChatContact recent,
            ShareRecentHolder holder,int position) {
        // 加载联系人
        PersonalContact contact = null;
        // Resets to the default head first, so a recycled row does not show the previous contact's
        // head while the fetcher loads.
        holder.headImg.setImageResource(R.mipmap.default_head);
        // An empty account, or one not in the cache, leaves contact null, and that null is passed
        // on to the status and head helpers.
        if (!TextUtils.isEmpty(recent.getContactAccount())) {
            contact = ContactCache.getIns().getContactByAccount(
                    recent.getContactAccount());
        }
        // 处理状态显示
        ContactUtil.handleStatusView(contact, holder.statusImg);
        
        holder.headImg.setVisibility(View.VISIBLE);
        headFetcher.loadHead(contact, holder.headImg, false);
        
        // The assistant row is labelled by position rather than by its contact. Other rows fall
        // back from nickname to account.
        if(ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans() && position == fileTransHelperIndex) {
            holder.name.setText(context.getString(com.huawei.R.string.file_assistant));
        } else if (TextUtils.isEmpty(recent.getNickname())) {
            holder.name.setText(recent.getContactAccount());
        } else {
            holder.name.setText(recent.getNickname());
        }
        
    }

    private void loadGroupMessage(RecentChatContact recent, ShareRecentHolder holder) {
        holder.statusImg.setVisibility(View.INVISIBLE);
        ConstGroup group = ConstGroupManager.ins().findConstGroupById(
                recent.getContactAccount());
        // The default group head remains when the discuss-group ability is off, because the
        // fetcher runs only inside that check.
        holder.headImg.setImageResource(R.mipmap.group_head);
        if (ContactLogic.getIns().getAbility().isDiscussGroupAbility()) {
            if (group != null && group.getGroupType() == 0) {
                holder.statusImg.setVisibility(View.INVISIBLE);
            }
            groupHeadFetcher.loadHead(group, holder.headImg);
        }
        String nickName = recent.getNickname();
        // If the group is known, its display name replaces the stored nickname, and that name is
        // also written back into the shared conversation entry.
        if (group != null) {
            nickName = ConstGroupManager.ins().getUIName(group);
            recent.setNickname(nickName);
        }
        holder.name.setText(nickName);
    }

    private static class ShareRecentHolder {
        public ImageView headImg;

        public ImageView statusImg;

        public TextView name;
    }

    private static class SingleTextViewHolder {
        public TextView textView;
    }

    /**
     * Types match getView: type 1 opens the contact detail screen, and types 2 and 3 open the
     * group settings with the account as chat_id.
     */
    private void showDetail(RecentChatContact recent) {
        if (recent.getType() == 1) {
            People contact = new People(recent.getContactAccount(), 1);
            // 如果是点对点消息，跳转到用户详情
            ContactDetailLogic.goToContactDetailActivity(
                    context, contact);
        } else if ((recent.getType() == 3) || (recent.getType() == 2)) {
            Intent intent = new Intent(LocContext.getContext(),
                    GroupDetailSettingActivity.class);
            intent.putExtra("chat_id",
                    recent.getContactAccount());
            intent.putExtra("chat_type", recent.getType());
            context.startActivity(intent);
        }
    }
}
