/*
 * Lets the user pick one target conversation for forwarded content, then confirms and sends it.
 * initializeData reads the share type from the intent. Type 0 hands media resources and optional
 * message ids to SharePresenter, and any other type is sent through MergeTransferFunc. It then
 * builds a filtered recent-chat list whose adapter is given the activity's handler. A target can
 * come from that list, from the search screen or from the contact picker; each path stores a
 * RecentChatContact in the presenter and then shows a confirmation dialog, and confirming checks
 * the total file size before sending.
 */
package com.huawei.espace.module.sharemessage.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.huawei.common.LocalBroadcast;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.MergeTransferFunc;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.group.ui.GroupMemberAddActivity;
import com.huawei.espace.module.search.logic.SearchUtil;
import com.huawei.espace.module.search.ui.BaseSearchView;
import com.huawei.espace.module.sharemessage.adapter.RecentChatSelectAdapter;
import com.huawei.espace.module.sharemessage.logic.SharePresenter;
import com.huawei.espace.module.sharemessage.logic.ShareView;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择转发目标联系人和会话的入口页
 */
public class ShareMessageStartActivity extends BaseActivity implements ShareView {

    /**
     * Request code for the contact picker opened by gotoNewSessionActivity; onActivityResult uses
     * it to tell that result apart from the search result, which is matched against the
     * TRANSFER_MESSAGE search type value.
     */
    private static final int SELECT_CONTACT_RESULT_CODE = 1000;

    /**
     * Share type from the intent extra share_message_type: 0 sends the presenter's media
     * resources, any other value sends a merged message; read in initializeData and checked again
     * on every send.
     */
    private int type;

    private SharePresenter presenter = new SharePresenter(this);

    private RecentChatSelectAdapter recentSelectAdapter;

    /**
     * Registered in initializeData and unregistered in clearData; on receipt the recent list is
     * redrawn.
     */
    private final String[] broadcasts = new String[] {"com.huawei.espace.module.update_contact_view"};

    /**
     * Handed to the recent-list adapter; message what 888100 opens the contact picker, and 888101
     * carries the chosen RecentChatContact in msg.obj, stores it and asks for confirmation.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 888100:
                    gotoNewSessionActivity();
                    break;
                case 888101:
                    presenter.onChatterSelected((RecentChatContact)msg.obj);
                    showSendPromptDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The search button in the title bar opens search in TRANSFER_MESSAGE mode;
            // onActivityResult matches the returned request code against that same value.
            if (R.id.right_img == v.getId()) {
                SearchUtil.gotoSearch(ShareMessageStartActivity.this,
                        BaseSearchView.EnumSearchType.TRANSFER_MESSAGE.getValue());
            }
        }
    };

    // 文件过大提示确定发送按钮监听
    private OnClickListener onSendBtnClicker = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Runs once the size tip is confirmed, so it repeats the send branch of
            // OnRightBtnClickListener without the size check.
            if (type == 0) {
                presenter.doSendShare();
            }
            else {
                MergeTransferFunc.getIns().sendMergeMessage(presenter.getChatterSelected());
                onShareFinish();
            }
        }
    };

    @Override
    public void initializeData() {
        // Registered before the early returns below, so the registration happens even when the
        // page closes at once.
        registerBroadcast(broadcasts);
        Intent intent = this.getIntent();
        type = intent.getIntExtra("share_message_type", 0);
        if (type == 0) {
            // 传递进来的附件数据
            MediaResource media = (MediaResource) intent.getSerializableExtra("mediaResource");
            List<MediaResource> itemList = (List<MediaResource>) intent
                    .getSerializableExtra("itemList");

            // Accepted input for type 0 is either a non-empty itemList, whose msgIdList is also
            // passed on, or a single mediaResource wrapped into a one-item list; an empty list, or
            // no list and no media, closes the page.
            if (null == itemList) {
                if (null == media) {
                    popupThisToStack();
                    return;
                }
                else {
                    itemList = new ArrayList<MediaResource>();
                    itemList.add(media);
                }
            }
            else if (itemList.isEmpty()) {
                popupThisToStack();
                return;
            }
            else {
                presenter.addMsgIdList(intent.getStringArrayListExtra("msgIdList"));
            }
            presenter.addResources(itemList);
        }
        // Creates recentSelectAdapter for every share type, but the early returns above skip it
        // and leave the adapter null.
        initRecentList();
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.share_message_start);
        setTitle(getString(com.huawei.R.string.voice_contact));
        setRightImg(R.drawable.nav_search, onClickListener);
        ((ListView)findViewById(R.id.recent_chat_select_layout)).setAdapter(recentSelectAdapter);
        initReconnect(R.id.layout_detail);
    }

    /**
     * 接收广播返回参数
     * 
     * @param receiveData 接收广播返回参数
     */
    public void onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        if (receiveData == null) {
            return;
        }

        // Only redraws the existing rows; the list itself is not reloaded from the cache.
        runOnUiThread(new Runnable() {
            public void run() {
                if (recentSelectAdapter != null) {
                    recentSelectAdapter.notifyDataSetChanged();
                }
            }
        });
        super.onBroadcastReceive(receiveData);
    }

    @Override
    public void clearData() {
        // Releases the presenter listener and the broadcast registered in initializeData.
        presenter.deregisterListener();
        unRegisterBroadcast(broadcasts);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, or results without data, leave the selection unchanged and show no
        // dialog.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == BaseSearchView.EnumSearchType.TRANSFER_MESSAGE.getValue()) {
            String groupId = data.getStringExtra("group_id");
            if (!TextUtils.isEmpty(groupId)) {
                // This local type shadows the share-type field; group_type 1 marks a discussion
                // group, which newGroupChatter maps to chatter type 3, and any other value maps to
                // 2.
                int type = data.getIntExtra("group_type", 0);
                boolean isDisGroup = type == 1 ? true : false;
                onGroupSelected(groupId, data.getCharSequenceExtra("group_name"), isDisGroup);
            }
            else {
                // A result with no group id is read as a single contact.
                onSingleSelected(data.getStringExtra("eSpaceNumber"),
                        data.getStringExtra("contact_name"));
            }
        }
        else if (requestCode == SELECT_CONTACT_RESULT_CODE) {
            onChatSelected(data.getSerializableExtra("SHARE_MESSAGE_RECENT_CONTACT"));
        }
        // Called for both request codes; it shows nothing unless the presenter holds a chatter.
        showSendPromptDialog();
    }

    private void onSingleSelected(String account, String name) {
        // An empty account or the user's own account clears the selection with null instead of
        // building a chatter.
        boolean isSelf = PersonalContact.isSelf(account);
        if (TextUtils.isEmpty(account) || isSelf) {
            presenter.onChatterSelected(null);
            return;
        }
        presenter.onChatterSelected(newSingleChatter(account, name));
    }

    private void onGroupSelected(String groupId, CharSequence groupName, boolean isDisGroup) {
        presenter.onChatterSelected(newGroupChatter(groupId, groupName, isDisGroup));
    }

    private void onChatSelected(Serializable data) {
        if (!(data instanceof RecentChatContact)) {
            return;
        }
        RecentChatContact rcc = (RecentChatContact)data;
        presenter.onChatterSelected(rcc);
    }

    private RecentChatContact newSingleChatter(String account, String name) {
        // The cached contact's display name wins over the name from the result; the passed name is
        // used only when the account is not in the cache.
        PersonalContact contact = ContactCache.getIns().getContactByAccount(account);
        String contactNickName = name;
        if (null != contact) {
            contactNickName = ContactTools.getDisplayName(contact);
        }

        RecentChatContact chatter = new RecentChatContact();
        // Type 1 is the same value initRecentList uses for the file assistant entry.
        chatter.setType(1);
        chatter.setContactAccount(account);
        chatter.setNickname(contactNickName);
        return chatter;
    }

    private RecentChatContact newGroupChatter(String groupId, CharSequence groupName,
            boolean isDisGroup) {
        int type = isDisGroup ? 3 : 2;
        // A null group name stays null rather than becoming the text "null".
        String contactNickName = groupName != null ? groupName.toString() : null;
        RecentChatContact chatter = new RecentChatContact();
        chatter.setContactAccount(groupId);
        chatter.setNickname(contactNickName);
        chatter.setType(type);
        return chatter;
    }

    private void initRecentList() {
        boolean isDiscussAbility = ContactLogic.getIns().getAbility().isDiscussGroupAbility();
        List<RecentChatContact> resultList = RecentConversationFunc.getIns().loadRecentFromCache();
        // Walks from the end so that removing index i does not shift the entries still to be
        // checked; with three entries and index 1 removed, index 0 is still visited next.
        for (int i = resultList.size() - 1; i >= 0; i--) {
            RecentChatContact ele = resultList.get(i);
            // Null entries are skipped, not removed, so they stay in the adapter's list.
            if (ele == null) {
                continue;
            }

            int type = ele.getType();
            // Entries with these four types are always dropped; others are dropped only if they
            // are discussion groups while discussion-group ability is off, or if they are the
            // user's own account.
            if (4 == type
                    || 5 == type
                    || 257 == type ||
                    6 == type) {
                resultList.remove(i);
            }
            else {
                if (!isDiscussAbility
                        && ConstGroupManager.ins().isDiscussion(resultList.get(i).getContactAccount())) {
                    resultList.remove(i);
                }
                else if (ContactLogic.getIns().isSelfAccount(resultList.get(i).getContactAccount())) {
                    resultList.remove(i);
                }
            }
        }

        // With self file transfer on, an entry for the user's own account, titled file assistant,
        // is put first; the loop above removed any other entry for that account.
        if (ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans()) {
            String account = ContactLogic.getIns().getMyContact().getEspaceNumber();
            RecentChatContact chat = RecentConversationFunc.make(account,
                    1, getString(com.huawei.R.string.file_assistant));
            resultList.add(0, chat);
        }

        // The adapter receives the handler that reacts to the 888100 and 888101 messages.
        recentSelectAdapter = new RecentChatSelectAdapter(this, resultList, handler);
    }

    private void showSendPromptDialog() {
        // Only a chatter stored in the presenter can be confirmed; the dialog shows that chatter's
        // name.
        if (!presenter.isChatterSelected()) {
            return;
        }

        ConfirmTitleDialog dialog = new ConfirmTitleDialog(this, com.huawei.R.string.transf_be_sure,
                presenter.getChatterName());

        dialog.setRightButtonListener(new OnRightBtnClickListener(dialog));
        dialog.setLeftButtonListener(new OnLeftBtnClick(dialog));
        dialog.show();
    }

    /**
     * Confirm button: it closes the dialog, then sends unless the size tip takes over.
     */
    private class OnRightBtnClickListener implements OnClickListener {
        private ConfirmTitleDialog dialog;

        OnRightBtnClickListener(ConfirmTitleDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (null != dialog) {
                dialog.dismiss();
            }

            // 提示文件过大
            long total = presenter.getFilesTotalSize();
            // When showDataLimitTip returns true, this click stops here, and sending is left to
            // onSendBtnClicker, which was passed to it.
            if (DialogUtil.showDataLimitTip(ShareMessageStartActivity.this, total, onSendBtnClicker)) {
                return;
            }

            if (type == 0) {
                presenter.doSendShare();
            }
            else {
                // For the merged type the page closes right after sending; type 0 only calls the
                // presenter here.
                MergeTransferFunc.getIns().sendMergeMessage(presenter.getChatterSelected());
                onShareFinish();
            }
        }
    }

    /**
     * Cancel button: it only closes the dialog and keeps the current selection; being static, it
     * holds no reference to the activity.
     */
    private static class OnLeftBtnClick implements OnClickListener {
        private ConfirmTitleDialog dialog;

        OnLeftBtnClick(ConfirmTitleDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Opens the member picker in share mode with the own account allowed; onActivityResult reads
     * its choice from SHARE_MESSAGE_RECENT_CONTACT under SELECT_CONTACT_RESULT_CODE.
     */
    private void gotoNewSessionActivity() {
        Intent intent = new Intent(this, GroupMemberAddActivity.class);
        intent.putExtra("IS_SHARE_MESSAGE_USED", true);
        intent.putExtra("INCLUDE_SELF", true);
        startActivityForResult(intent, SELECT_CONTACT_RESULT_CODE);
    }
    
    @Override
    public void onNoImAbility() {
        // The ShareView callbacks post their toast or page close through runOnUiThread, so they
        // can be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                showToast(getString(com.huawei.R.string.im_right_limit));
            }
        });
    }

    @Override
    public void onNoImAbility(final String name) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The format string takes the contact name as its argument.
                String message = String.format(getString(com.huawei.R.string.no_im_ability), name);
                showToast(message);
            }
        });
    }

    @Override
    public void onShareFinish() {
        runOnUiThread(new Runnable() {
            public void run() {
                popupThisToStack();
            }
        });
    }

    /**
     * 消息长度超过上限
     * 
     * @param maxLength 最大长度
     */
    public void onTxtLengthOver(final int maxLength) {
        runOnUiThread(new Runnable() {
            public void run() {
                // maxLength is passed as a string format argument to the prompt resource.
                String content = getString(com.huawei.R.string.im_out_of_max_prompt,
                        String.valueOf(maxLength));
                showToast(content);
            }
        });
    }

    @Override
    public void onVideoSizeOver(int maxSize) {
        runOnUiThread(new Runnable() {
            public void run() {
                showToast(com.huawei.R.string.video_max_tip);
            }
        });
    }

    private void showToast(int resource) {
        DialogUtil.showToast(this, resource);
    }

    private void showToast(String content) {
        DialogUtil.showToast(this, content);
    }
}
