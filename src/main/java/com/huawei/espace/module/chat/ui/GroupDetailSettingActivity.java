/*
 * Drives the settings screen for one conversation, which is either a one-to-one chat (chat type 1,
 * handled by IMChatLogic) or a group (GroupChatLogic). initializeData reads the chat_id and
 * chat_type extras, builds the chat logic and a GroupLogic that reports to groupHandler, and
 * closes the screen when the extras or, for non-1 types, the group are missing.
 * initializeComposition then picks the layout, binds views in initComponent and calls
 * loadFooterItemData, which installs listeners, fills the member strip and either fills or hides
 * the group rows. Server results come back on groupHandler, which closes progress dialogs, reports
 * errors, refreshes the rows through setGroupInfo or leaves the screen. The second handler takes
 * the initSetting message, group photo broadcasts and group zone file notices, so every view
 * change runs on the handler's thread; the cached group field and the flags written by initSetting
 * are shared by all of these paths.
 */
package com.huawei.espace.module.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.chat.GroupDetailShowLogic;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.logic.ChatLogic;
import com.huawei.espace.module.chat.logic.GroupChatLogic;
import com.huawei.espace.module.chat.logic.IMChatLogic;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.contactdetail.ui.TitleScrollC;
import com.huawei.espace.module.group.logic.GroupLogic;
import com.huawei.espace.module.group.ui.GroupMemberAddActivity;
import com.huawei.espace.module.group.ui.GroupZoneActivity;
import com.huawei.espace.module.group.ui.SelectFromatActivity;
import com.huawei.espace.module.group.ui.UploadFileActivity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.GroupHeadFetcher;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.module.open.OpenUtil;
import com.huawei.os.ActivityStack;
import com.huawei.service.login.NetworkInfoManager;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailSettingActivity extends BaseActivity {
    /**
     * Number of slots in the member strip, shared between member heads and the add and delete
     * buttons, matching headIv01 to headIv05; with both buttons shown only three heads fit.
     */
    private static final int DEF_DISPLAY_PHOTO_NUMBER = 5;

    /**
     * Message code that onBroadcastReceive posts, after a delay, to handler when a group photo
     * broadcast arrives; handler then reloads the group head.
     */
    public static final int GROUP_PHOTO_CHAGNED = 0x1003;

    private ChatLogic chatLogic;

    private GroupLogic groupLogic;

    private Context context;

    public TextView groupNameView;

    public ImageView groupHeadIv;

    public ViewGroup groupImageNameLayout;

    private ViewGroup mGroupNameView;

    private ViewGroup mGroupNameLayout;

    private TextView mGroupNameTv;

    public TextView mGroupNumberView;
    
    public ImageView mEnterChatBtn;

    public ViewGroup totalMembersLayout;

    public ViewGroup mBulletinBriefIntroductionLayout;

    public ViewGroup mBulletinLogo;

    public ViewGroup totalMemberNumTitleLayout;

    public TextView totalMemberNumText;

    public TextView mGroupBriefIntroduction;

    public TextView mGroupBriefIntroductionContent;

    public ImageView mGroupMemberIcon;

    public ViewGroup memberDisplayArea;

    private ImageView headIv01;

    private ImageView headIv02;

    private ImageView headIv03;

    private ImageView headIv04;

    private ImageView headIv05;

    private View addMemberBtn;

    private View delMemberBtn;

    public ViewGroup groupZoneLogo;

    public ImageView groupZoneRed;

    public ViewGroup mGroupBriefIntroductionLayout;

    public View settingMuteLayout;

    public ImageView muteImage;

    public ViewGroup saveAsContact;

    public ImageView saveToContactImg;

    public View settingTop;

    public ImageView setChatTopImg;

    public ViewGroup lockLayout;

    public ImageView lockImg;

    public ViewGroup settingServerHistory;

    public ViewGroup settingClearHistory;

    public LinearLayout quitLayout;

    public Button quitBtn;

    /**
     * Written by initSetting from the recent chat entry and applied to the top switch by
     * loadFooterItemData and setGroupInfo.
     */
    public boolean isTop = false;

    /**
     * Last edit kind chosen by a click: 0 name, 1 announcement, 2 introduction;
     * startInfoEditActivity uses it to pick the previous text and the editable flag.
     */
    public int modifyType;

    /**
     * canSetTop, canSetMute and canSaveContact are derived in initSetting from the chat type and
     * whether a group exists.
     */
    public boolean canSetTop = false;

    public boolean canSetMute = false;

    public boolean canSaveContact = false;

    /**
     * Drives the selected state of the save switch; initSetting sets it first and setGroupInfo
     * overwrites it from the group's getDiscussionFixed value.
     */
    public boolean isSaveToContact = false;

    /**
     * Set in initSetting when the message log ability is on; loadFooterItemData shows the server
     * history row only when it is true.
     */
    public boolean keepServerHistory;

    /**
     * The three editable flags are set in setGroupInfo and sent to GroupInfoEditActivity as the
     * "editable" extra; they start false.
     */
    public boolean groupNameEditable = false;

    public boolean groupAnnounceEditable = false;

    public boolean groupIntroEditable = false;

    /**
     * Local broadcast actions registered in initBroadcast and released in onDestroy.
     */
    private String[] actionNames;

    /**
     * Actions for zoneReceiver, used both when registering with GroupZoneFunc and when releasing
     * in onDestroy.
     */
    private String[] zoneBroadcast;

    private ContactHeadFetcher headFetcher;

    private GroupHeadFetcher groupHeadFetcher;

    /**
     * Cached group, re-read from groupLogic.getGroup() in several places (photo messages,
     * setGroupInfo, the member strip, long clicks), so it may be null for a type-1 chat.
     */
    private ConstGroup group;

    /**
     * Controls the bulletin and group zone logos together with group_famous_logo; built in
     * initComponent, so it is null before that.
     */
    private GroupDetailShowLogic logoShow;

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the activity; chatLogic gets this handler in initializeData.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 3 carries the RecentChatContact used to derive the switch flags before the
                // footer is rebuilt.
                case 3:
                    Logger.info("eSpaceApp", "handleMessage SETTING_INIT ");
                    initSetting((RecentChatContact) msg.obj);
                    break;
                case GROUP_PHOTO_CHAGNED:
                    Logger.info("eSpaceApp", "handleMessage GROUP_PHOTO_CHAGNED ");
                    // Re-reads the group because the photo may arrive after the group changed or
                    // was removed; nothing is loaded when it is null.
                    group = groupLogic.getGroup();
                    if (null != group) {
                        Logger.info("eSpaceApp", "[GroupDetail] load group head");
                        groupHeadFetcher.loadHead(group, groupHeadIv);
                    }
                    break;
                // Code 7 is posted by zoneReceiver, so the red dot is refreshed on the handler's
                // thread rather than inside the receiver.
                case 7:
                    refreshGroupZoneRed();
                    break;
            }
        }
    };

    /**
     * Registers zoneReceiver with GroupZoneFunc for file_changed_notify; the receiver only
     * forwards a message and touches no view itself.
     */
    private void registerReceive() {
        zoneBroadcast = new String[] {"file_changed_notify"};
        zoneReceiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                if ("file_changed_notify".equals(action)) {
                    handler.sendEmptyMessage(7);
                }
            }
        };
        GroupZoneFunc.ins().registerBroadcast(zoneReceiver, zoneBroadcast);
    }

    /**
     * Stays null if initializeData exits before registerReceive, which is why onDestroy checks it
     * before releasing it.
     */
    private BaseReceiver zoneReceiver;

    /**
     * Builds one listener shared by all footer controls and switches on the view id; it runs from
     * loadFooterItemData, which can run more than once, each time replacing the previous
     * listeners.
     */
    private void initClickListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that isFastClick reports as too quick are dropped before any action
                // starts.
                if (isFastClick()) {
                    return;
                }

                switch (v.getId()) {

                    // totalMemberNum_layout is the id of memberDisplayArea (see initComponent);
                    // tapping it opens the member list with editing off.
                    case R.id.totalMemberNum_layout:
                        startGroupMemListActivity(false);

                        break;
                    case R.id.group_brief_introduction_layout:
                        // Third-app groups of type 0 cannot be edited, so the click is logged and
                        // ignored; the same rule guards the announcement and the name.
                        if (isThirdAppConstGroup()) {
                            Logger.info("[OPEN_SYSTEM]", "is third app, can not edit");
                            return;
                        }
                        modifyType = 2;
                        startInfoEditActivity(modifyType);
                        break;
                    case R.id.group_notice_logo:
                        if (isThirdAppConstGroup()) {
                            Logger.info("[OPEN_SYSTEM]", "is third app, can not edit");
                            return;
                        }
                        modifyType = 1;
                        startInfoEditActivity(modifyType);
                        break;
                    case R.id.mute_img:
                        // Sends the opposite of the current switch state; when receiving group
                        // messages is enabled the switch waits for the server, and setGroupInfo
                        // later sets it from getRecvmsg(), otherwise it flips at once.
                        ExecuteResult result = groupLogic
                                .unnotifyGroup(!muteImage.isSelected());
                        if (ContactLogic.getIns().getAbility().isReceiveGroupMsgEnable()) {
                            String msg = context.getString(com.huawei.R.string.setting_processing);
                            DialogUtil.showProcessDialog(context, msg, result);
                        } else {
                            muteImage.setSelected(!muteImage.isSelected());
                        }
                        break;
                    case R.id.save_img:
                        // Requests the opposite of the save switch; the switch is updated only
                        // when setGroupInfo reads getDiscussionFixed() after the server replies.
                        ExecuteResult exeresult = groupLogic
                                .fixGroup(!saveToContactImg.isSelected());
                        String msg = context.getString(com.huawei.R.string.setting_processing);
                        DialogUtil.showProcessDialog(context, msg, exeresult);
                        break;
                    case R.id.top_img:
                        // Only asks chatLogic to change the top state; the switch is not flipped
                        // here.
                        chatLogic.setToTop(!setChatTopImg.isSelected());
                        break;

                    case R.id.lock_img:
                        // In isHWUC mode the conversion goes through a confirm dialog and this
                        // call returns true, so transGroup is never called directly there.
                        if (notAllowFix2TempGroup()) {
                            return;
                        }

                        transGroup();

                        break;
                    case R.id.im_setting_server_history:
                        chatLogic.goToHistory(context, true);
                        break;
                    case R.id.im_setting_clear_history:
                        showClearHistoryDialog();
                        break;
                    case R.id.quit_btn:
                        // Only the owner of a type-0 group deletes it; every other user quits,
                        // which matches the label set on quitBtn in setGroupInfo.
                        if (groupLogic.getGroupType() == 0 && DefHandler.isOwner(groupLogic
                                .getGroup())) {
                            showDeleteGroupDialog();
                        }
                        else {
                            showQuitGroupDialog();
                        }
                        break;
                      // Reached only in group chats, because mEnterChatBtn gets this listener only
                      // when chatLogic is a GroupChatLogic.
                      case R.id.enter_chat:
                          startGroupChat();
                          break;
                    // All four views open the name editor, with the same third-app guard as the
                    // other edit entries.
                    case R.id.group_name_layout:
                    case R.id.group_image_name_layout:
                    case R.id.group_photo_logo:
                    case R.id.group_name_tv:
                        if (isThirdAppConstGroup()) {
                            Logger.info("[OPEN_SYSTEM]", "is third app, can not edit");
                            return;
                        }
                        modifyType = 0;
                        startInfoEditActivity(modifyType);
                    default:
                        break;
                }
            }
        };

        groupImageNameLayout.setOnClickListener(listener);
        groupHeadIv.setOnClickListener(listener);
        groupNameView.setOnClickListener(listener);

        muteImage.setOnClickListener(listener);
        saveToContactImg.setOnClickListener(listener);
        setChatTopImg.setOnClickListener(listener);
        lockImg.setOnClickListener(listener);
        settingServerHistory.setOnClickListener(listener);
        settingClearHistory.setOnClickListener(listener);
        quitBtn.setOnClickListener(listener);
        memberDisplayArea.setOnClickListener(listener);
        mBulletinLogo.setOnClickListener(listener);
        mGroupBriefIntroductionLayout.setOnClickListener(listener);
        mGroupNameLayout.setOnClickListener(listener);
        // The enter-chat button is wired only for group chats; setGroupInfo decides its visibility
        // separately from the IM ability.
        if (chatLogic instanceof GroupChatLogic){
            mEnterChatBtn.setOnClickListener(listener);
        }
    }

    /**
     * Returns true in isHWUC mode whatever the lock state and false otherwise. With the lock
     * unselected it shows a confirm dialog whose right button calls transGroup; with the lock
     * already selected nothing is shown and nothing is sent.
     */
    private boolean notAllowFix2TempGroup() {
        if (CommonVariables.getIns().isHWUC()) {
            if (!lockImg.isSelected()) {
                ConfirmTitleDialog lockGroupDialog = new ConfirmTitleDialog(this, getString(com.huawei.R.string.group_locked_hint));
                lockGroupDialog.setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transGroup();
                    }
                });
                lockGroupDialog.show();
            }
            return true;
        }
        return false;
    }

    /**
     * Sends a pending name change first, then the group transform request, each with its own
     * progress dialog tied to its ExecuteResult.
     */
    private void transGroup() {
        checkShouldChangeName();
        ExecuteResult exeresult = groupLogic.transformGroup();
        String msg = context.getString(com.huawei.R.string.setting_processing);
        DialogUtil.showProcessDialog(context, msg, exeresult);
    }

    /**
     * When the group still has its initial name (isInitGpName), re-sends that name through
     * modifyGroup with type 0, the name kind; it reads the group field, so the group must already
     * be loaded.
     */
    private void checkShouldChangeName() {
        boolean shouldChageName = group.isInitGpName();
        if (shouldChageName) {
            ExecuteResult result =
                    groupLogic.modifyGroup(group.getName(), 0);
            String msg = context.getString(com.huawei.R.string.setting_processing);
            DialogUtil.showProcessDialog(context, msg, result);
        }
    }

    /**
     * Runs before initializeComposition, which needs chatLogic; every early exit pops the screen
     * and leaves context, the head fetchers and the receivers unset.
     */
    @Override
    public void initializeData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            ActivityStack.getIns().popup(this);
            return;
        }

        String chatId = extras.getString("chat_id");
        int chatType = extras.getInt("chat_type");

        // A missing chat id or a chat type of 0 (the default of getInt when the key is absent)
        // closes the screen.
        if (TextUtils.isEmpty(chatId) || chatType == 0) {
            ActivityStack.getIns().popup(this);
            return;
        }

        // Type 1 gets IMChatLogic; any other nonzero type gets GroupChatLogic. Both report to
        // handler.
        if (1 == chatType) {
            this.chatLogic = new IMChatLogic(handler, chatId);
        }
        else {
            this.chatLogic = new GroupChatLogic(handler, chatId, null);
        }

        // GroupLogic is keyed by the conversation account and sends its results to groupHandler.
        groupLogic = new GroupLogic(chatLogic.getCurAccount(), groupHandler);
        group = groupLogic.getGroup();
        // A missing group is allowed only for type 1; any other type shows a toast and leaves.
        if (group == null) {
            if (1 != chatType) {
                DialogUtil.showToast(LocContext.getContext(), com.huawei.R.string.group_dismiss_unknown);
                Logger.error("eSpaceApp", "[GroupDetaiSetting] group is null, exit");
                ActivityStack.getIns().popup(this);
                return;
            }
        }
        // context and the fetchers are set only after every early exit, so later code may assume
        // they exist once the screen stays open.
        context = this;
        headFetcher = new ContactHeadFetcher(context);
        groupHeadFetcher = new GroupHeadFetcher(context);
        initBroadcast();
        registerReceive();
    }

    /**
     * Reached through handler code 3. It derives the switch flags from the recent chat entry, the
     * chat type and the group, then rebuilds the footer so the flags take effect.
     */
    private void initSetting(RecentChatContact chatInfo) {
        Logger.debug("eSpaceApp", "[GroupDetaiSetting] initSetting");
        ConstGroup constGroup = groupLogic.getGroup();
        if (chatInfo != null) {
            isTop = chatInfo.isTop();
        }

        // Muting is offered for every type except 1, and only when the group exists.
        if (1 != chatLogic.getType() && groupLogic.getGroup() != null) {
            canSetMute = true;
        }
        // For type 3 with a group, saving is offered and the saved state comes from
        // getDiscussionFixed() == 1.
        if (3 == chatLogic.getType()
                && groupLogic.getGroup() != null) {
            canSaveContact = true;
            if (null == constGroup) {
                isSaveToContact = true;
            }
            else {
                isSaveToContact = constGroup.getDiscussionFixed() == 1;
            }
        }

        // Top is offered unless the chat is type 3 and has no group.
        if (3 != chatLogic.getType() || groupLogic.getGroup() != null) {
            canSetTop = true;
        }

        if (ContactLogic.getIns().getAbility().isMsgLogAbility()) {
            Logger.debug("eSpaceApp", "[GroupDetaiSetting]  isMsgLogAbility is true");
            keepServerHistory = true;
        }

        // Rebuilding the footer here reapplies isTop, isSaveToContact and keepServerHistory to the
        // views.
        loadFooterItemData();
    }

    /**
     * Called from initializeComposition, from initSetting and from groupHandler code 1003. It
     * stops when the cached group is null for a non-1 type, leaving the views as they were.
     */
    private void loadFooterItemData() {
        if (null == group && 1 != chatLogic.getType()) {
            Logger.error("eSpaceApp", "[GroupDetaiSetting] group == null");
            return;
        }
        Logger.debug("eSpaceApp", "[GroupDetaiSetting] loadFooterItemData");
        initLongClickListener();
        initClickListener();
        handleLoadMemberEnd();

        // Applies the current flags; setGroupInfo applies them again and then resets the save
        // switch from the group.
        setChatTopImg.setSelected(isTop);
        saveToContactImg.setSelected(isSaveToContact);
        settingServerHistory.setVisibility(keepServerHistory ? View.VISIBLE : View.GONE);
        // Type 1 hides the group-only rows; other types fill them from the group.
        if (chatLogic.getType() != 1) {
            setGroupInfo();
        }
        else {
            hideGroupInfo();
        }
    }

    /**
     * Used for type 1 chats: hides every group-only row and logo and makes the member row
     * non-clickable with a white background.
     */
    private void hideGroupInfo() {
        Logger.debug("eSpaceApp", "[GroupDetaiSetting] hideGroupInfo");
        mBulletinBriefIntroductionLayout.setVisibility(View.GONE);
        mGroupNameView.setVisibility(View.GONE);
        logoShow.hildeChildView(mBulletinLogo);
        groupNameView.setVisibility(View.GONE);
        mGroupBriefIntroductionLayout.setVisibility(View.GONE);
        logoShow.hildeChildView(groupZoneLogo);
        settingMuteLayout.setVisibility(View.GONE);
        totalMembersLayout.setOnClickListener(null);
        totalMembersLayout.setBackgroundColor(0xFFFFFFFF);
        totalMembersLayout.setClickable(false);
        quitLayout.setVisibility(View.GONE);
        saveAsContact.setVisibility(View.GONE);
        lockLayout.setVisibility(View.GONE);
        mGroupMemberIcon.setVisibility(View.GONE);
        // Moves the member area's left edge to 0 because the member icon before it is hidden.
        memberDisplayArea.setLeft(0);
        // When the conversation account is the user's own, the member strip is hidden as well.
        if (CommonVariables.getIns().getUserAccount().equals(chatLogic.getCurAccount())) {
            memberDisplayArea.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every group row from groupLogic.getGroup() and is re-run by handleGroupUpdate after
     * each group change, so every view state here is set from current data rather than assumed.
     */
    private void setGroupInfo() {
        final ConstGroup cg = groupLogic.getGroup();
        if (cg == null) {
            Logger.error("eSpaceApp",
                    "[GroupDetaiSetting] const group not find, please check!");
            return;
        }

        if (chatLogic.getType() == 1) {
            Logger.error("eSpaceApp", "[GroupDetaiSetting] Single Chat");
            return;
        }

        group = groupLogic.getGroup();
        if (group != null) {
            DefHandler.showName(groupNameView, group);
            DefHandler.showName(mGroupNameTv, group);

            // In isUCTwo mode, an id that contains both "sip:" and "@" hides the number row;
            // otherwise the id is shown as the number.
            if (CommonVariables.getIns().isUCTwo()
                && group.getGroupId().contains("sip:") && group.getGroupId().contains("@")) {
                mGroupNumberView.setVisibility(View.GONE);
            }
            else {
                mGroupNumberView.setText(group.getGroupId());
            }

            logoShow.showChildView(mBulletinLogo);
            // An empty introduction hides the bulletin and introduction block unless the user owns
            // the group or the group is type 1; showIntroduce repeats this test for its own view.
            if (TextUtils.isEmpty(group.getIntro())) {
                if (!PersonalContact.isSelf(groupLogic.getOwner())
                        && 1 != group.getGroupType()) {
                    mBulletinBriefIntroductionLayout.setVisibility(View.GONE);
                }
                else {
                    showIntroduce(mGroupBriefIntroductionContent, group);
                }
            }
            else {
                showIntroduce(mGroupBriefIntroductionContent, group);
            }

            Logger.info("eSpaceApp", "[GroupDetaiSetting] groupHeadFetcher.loadHead");
            groupHeadFetcher.loadHead(group, groupHeadIv);
        }

        setChatTopImg.setSelected(isTop);
        saveToContactImg.setSelected(isSaveToContact);

        // The group zone logo appears only when group zone is supported, with the red dot showing
        // whether group files are unread.
        if (ContactLogic.getIns().getMyOtherInfo().isSupportGroupZone()) {
            if (GzHandler.isFileChanged(cg)) {
                groupZoneRed.setVisibility(View.VISIBLE);
            }
            else {
                groupZoneRed.setVisibility(View.GONE);
            }
            logoShow.showChildView(groupZoneLogo);
            // Opening the zone marks the group's files read and hides the dot at once, without
            // waiting for a notice.
            groupZoneLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(context, GroupZoneActivity.class);
                    intent.putExtra("groupInfo", cg);
                    context.startActivity(intent);
                    GzHandler.markRead(cg);
                    groupZoneRed.setVisibility(View.GONE);
                }
            });

        }
        else {
            logoShow.hildeChildView(groupZoneLogo);
        }
          // The enter-chat button follows the IM ability.
          if (ContactLogic.getIns().getAbility().isIMAbility()) {
                mEnterChatBtn.setVisibility(View.VISIBLE);
            } else {
                mEnterChatBtn.setVisibility(View.GONE);
            }
        

        boolean isOwner = DefHandler.isOwner(cg);
        boolean discuss = DefHandler.supportDiscussGroup();
        // Owners and type-1 groups get editable fields only with the discuss group ability; if
        // that ability is off the flags keep their earlier values, false unless a previous call
        // set them. A non-owner of a type-0 group always gets false.
        if (groupLogic.getGroupType() == 1 || isOwner) {
            if (discuss) {
                groupNameEditable = true;
                groupAnnounceEditable = true;
                groupIntroEditable = true;
            }
        }
        else {
            groupNameEditable = false;
            groupAnnounceEditable = false;
            groupIntroEditable = false;
        }

        // The label matches the click branch: "delete" for the owner of a type-0 group, "exit" for
        // everyone else.
        if (groupLogic.getGroupType() == 0 && isOwner) {
            quitBtn.setText(context.getString(com.huawei.R.string.delete_group));
        }
        else {
            quitBtn.setText(context.getString(com.huawei.R.string.discussion_exit));
        }

        // Third-app groups never show the quit row; for other groups it follows the discuss group
        // ability.
        if (isThirdAppConstGroup()) {
            quitLayout.setVisibility(View.GONE);
        }
        else if (discuss) {
            quitLayout.setVisibility(View.VISIBLE);
        }
        else {
            quitLayout.setVisibility(View.GONE);
        }

         // For a third-app group the lock row is hidden unless this app's own id is non-empty and
         // differs from getESpaceAppId().
         if (group != null
            && OpenUtil.getIns().isThirdApp(group.getAppID(), group.getAppName())) {
        lockLayout.setVisibility(View.GONE);
                String myAppID = CommonVariables.getIns().getMyAppID();
                if (!CommonVariables.getIns().getESpaceAppId().equals(myAppID)
                    && !myAppID.isEmpty()) {
                Logger.info("[third_app]", "is Third app, now show lock button");
                        lockLayout.setVisibility(View.VISIBLE);
                                }

                     }
                 else
		if (discuss&&isOwner) {
            lockLayout.setVisibility(View.VISIBLE);
            int groupType = groupLogic.getGroupType();
            lockImg.setSelected(groupType == 0);
            if (lockImg.isSelected()) {
                if (CommonVariables.getIns().isHWUC()) {
                    lockImg.setImageResource(R.drawable.setting_switch_on_gray);
                }
            }
        }
        else {
            lockLayout.setVisibility(View.GONE);
        }

        // The save row appears only for groups that are not type 0.
        if (groupLogic.getGroupType() == 0) {
            saveAsContact.setVisibility(View.GONE);
        }
        else {
            saveAsContact.setVisibility(View.VISIBLE);
        }

        // The mute switch is on exactly when the group's recvmsg value is "0".
        muteImage.setSelected("0".equals(cg.getRecvmsg()));

        // Replaces the flag from initSetting with the group's current fixed state, so the switch
        // shows the server's answer after a save.
        isSaveToContact = groupLogic.getGroup().getDiscussionFixed() == 1;
        saveToContactImg.setSelected(isSaveToContact);
    }



    /**
     * Runs for handler code 7 and uses the same unread test as setGroupInfo; when group zone is
     * not supported it hides the logo instead.
     */
    private void refreshGroupZoneRed() {
        if (ContactLogic.getIns().getMyOtherInfo().isSupportGroupZone()) {
            ConstGroup cg = groupLogic.getGroup();
            if (cg == null) {
                return;
            }
            if (GzHandler.isFileChanged(cg)) {
                groupZoneRed.setVisibility(View.VISIBLE);
            }
            else {
                groupZoneRed.setVisibility(View.GONE);
            }
        }

        else {
            logoShow.hildeChildView(groupZoneLogo);
        }
    }

    /**
     * Long presses on the introduction and on the announcement open a copy dialog; returning true
     * consumes the press so no click follows.
     */
    private void initLongClickListener() {
        View.OnLongClickListener listener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.group_brief_introduction_layout:
                        // Copies the introduction text as it is shown in the view.
                        showCopyDialog(mGroupBriefIntroductionContent.getText().toString());
                        return true;

                    case R.id.group_notice_logo:
                        // The announcement is taken from a freshly read group; without one the
                        // press is not consumed.
                        group = groupLogic.getGroup();
                        if (group == null) {
                            return false;
                        }
                        showCopyDialog(group.getAnnounce());
                        return true;
                    default:
                        return false;
                }
            }
        };
        mBulletinLogo.setOnLongClickListener(listener);
        mGroupBriefIntroductionLayout.setOnLongClickListener(listener);
    }
    
    /**
     * Null or empty text shows no dialog.
     */
    private void showCopyDialog(String content) {
        if(TextUtils.isEmpty(content)){
            return;
        }
        DialogUtil.showCopyDialog(context, content);
    }

    private void startGroupChat() {
        final ConstGroup cg = groupLogic.getGroup();
        if (cg == null) {
            return;
        }
        DefHandler.toGroupChat(context, cg);
    }

    /**
     * Opens the member list for the conversation account; canEdit is true from the delete button
     * and false from the member area.
     */
    private void startGroupMemListActivity(boolean canEdit) {
        Logger.debug("eSpaceApp", "[groupmemlist] startGroupMemListActivity");
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra("group_id", chatLogic.getCurAccount());
        intent.putExtra("can_edit_group_mem_list", 0);
        intent.putExtra("can_edit_group_mem_list", canEdit);
        context.startActivity(intent);
    }

    /**
     * Sends the edit kind, account, group type, previous text and editable flag to
     * GroupInfoEditActivity. Kind 0 reads the cached group's name; kinds 1 and 2 read a fresh
     * group and send "" when it reports the text empty, so a placeholder shown in the view is
     * never passed as the previous introduction. Any other kind sends a null previous text and
     * editable false.
     */
    private void startInfoEditActivity(int type) {
        Intent intent = new Intent(context, GroupInfoEditActivity.class);
        intent.putExtra("modify_type", type);
        intent.putExtra("group_account", chatLogic.getCurAccount());
        intent.putExtra("group_type", groupLogic.getGroupType());

        String previous = null;
        boolean editable = false;
        switch (type) {
            case 0:
                previous = group.getName();
                editable = groupNameEditable;
                break;
            case 1:
                previous = groupLogic.getGroup().getAnnounce();
                if (groupLogic.getGroup().isAnnounceEmpty()) {
                    previous = "";
                }
                editable = groupAnnounceEditable;
                break;
            case 2:
                previous = mGroupBriefIntroductionContent.getText().toString();
                if (groupLogic.getGroup().isIntroEmpty()) {
                    previous = "";
                }
                editable = groupIntroEditable;
                break;
            default:
                break;
        }

        intent.putExtra("previous", previous);
        intent.putExtra("editable", editable);

        context.startActivity(intent);        
    }

    // Shows the introduction; an empty one gets a placeholder for the owner or a discussion group and is hidden otherwise.
    void showIntroduce(TextView introduceView, ConstGroup group) {
        if (TextUtils.isEmpty(group.getIntro())) {
            // The owner test uses the parameter, the type test the cached group field;
            // setGroupInfo passes the cached group, so both refer to the same group there.
            if (!PersonalContact.isSelf(group.getOwner()) && 1 != this.group.getGroupType()) {
                mGroupBriefIntroductionLayout.setVisibility(View.GONE);
                return;
            }
            // The placeholder is drawn in the welcome_accountinfo_text color so it looks different
            // from a real introduction, which uses textThirdly.
            introduceView.setText(getString(com.huawei.R.string.no_group_info));
            introduceView.setTextColor(LocContext.getColor(com.huawei.R.color.welcome_accountinfo_text));
            mGroupBriefIntroductionLayout.setVisibility(View.VISIBLE);
            mBulletinBriefIntroductionLayout.setVisibility(View.VISIBLE);
        }
        else {
            // A real introduction forces both layouts visible, undoing any earlier hide.
            if (mBulletinBriefIntroductionLayout.getVisibility() != View.VISIBLE) {
                mBulletinBriefIntroductionLayout.setVisibility(View.VISIBLE);
            }
            if (mGroupBriefIntroductionLayout.getVisibility() != View.VISIBLE) {
                mGroupBriefIntroductionLayout.setVisibility(View.VISIBLE);
            }
            introduceView.setText(group.getIntro());
            introduceView.setTextColor(LocContext.getColor(com.huawei.R.color.textThirdly));
        }
    }

    /**
     * For types 2 and 3 with a known group the prompt names the group through makeDelTip;
     * otherwise the generic text is used. History is deleted only from the right button.
     */
    private void showClearHistoryDialog() {
        String msg = context.getString(com.huawei.R.string.ok_to_delete_the_chat_history_q);

        if (2 == chatLogic.getType()
                || 3 == chatLogic.getType()) {
            ConstGroup cg = ConstGroupManager.ins().findConstGroupById(chatLogic.getCurAccount());
            if (cg != null) {
                msg = DefHandler.makeDelTip(cg);
            }
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(context, msg);
        confirmDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatLogic.deleteChatHistory();
            }
        });

        confirmDialog.show();
    }

    /**
     * Confirm step for the owner of a type-0 group; deleteGroup runs only on the right button, and
     * groupHandler receives its result.
     */
    private void showDeleteGroupDialog() {
        String msg = context.getString(com.huawei.R.string.delete_group_alert_msg);
        ConfirmDialog confirmDialog = new ConfirmDialog(this.context, msg);
        confirmDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExecuteResult result = groupLogic.deleteGroup();
                DialogUtil.showProcessDialog(context, context.getString(com.huawei.R.string.setting_processing), result);
            }
        });
        confirmDialog.show();

    }

    /**
     * Type 2 uses the quit-group text and every other type the discussion text; leaveGroup runs
     * only on confirm.
     */
    private void showQuitGroupDialog() {
        String msg = context.getString(com.huawei.R.string.delete_discussion_alert_msg);
        if (2 == chatLogic.getType()) {
            msg = context.getString(com.huawei.R.string.quit_group_alert_msg);
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this.context, msg);
        confirmDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExecuteResult result = groupLogic.leaveGroup();
                DialogUtil.showProcessDialog(context, context.getString(com.huawei.R.string.setting_processing), result);
            }
        });
        confirmDialog.show();
    }

    /**
     * Hides all five heads and both buttons so a refill never leaves stale slots visible when the
     * member count shrinks.
     */
    private void setStateToDef() {
        headIv01.setVisibility(View.GONE);
        headIv02.setVisibility(View.GONE);
        headIv03.setVisibility(View.GONE);
        headIv04.setVisibility(View.GONE);
        headIv05.setVisibility(View.GONE);
        addMemberBtn.setVisibility(View.GONE);
        delMemberBtn.setVisibility(View.GONE);
    }

    /**
     * Indices 0 to 3 map to their own view and every other index to headIv05; handleLoadMemberEnd
     * never asks for more than DEF_DISPLAY_PHOTO_NUMBER slots, so the largest index is 4.
     */
    private ImageView obtainHeadIv(int i) {
        ImageView headIv = null;
        switch (i) {
            case 0:
                headIv = headIv01;
                break;
            case 1:
                headIv = headIv02;
                break;
            case 2:
                headIv = headIv03;
                break;
            case 3:
                headIv = headIv04;
                break;
            default:
                headIv = headIv05;
                break;
        }
        return headIv;
    }

    /**
     * For group types 0 and 1 outside type-1 chats, fills the strip: heads = min(5 - shown
     * buttons, member count). Example: an owner of a type-1 group with 8 members and room left
     * gets both buttons, so 5 - 2 = 3 heads; with 2 members and no buttons, min(5, 2) = 2 heads.
     */
    private void handleLoadMemberEnd() {
        if ((groupLogic.getGroupType() == 1 || groupLogic.getGroupType() == 0)
                && chatLogic.getType() != 1) {
            List<ConstGroupContact> members = groupLogic.getMembers();
            int size = members.size();
            setStateToDef();
            Logger.info("eSpaceApp", "[GroupDetail] size#" + size);

            // The total is the full member count, not the number of heads shown.
            totalMemberNumText.setText(getString(com.huawei.R.string.group_setting_all_member_nubmer, size));

            int state = 0;

            boolean support = isSupportAddGroupMember();
            if (support) {
                state++;
            }

            boolean supportDel = isSupportDelGroupMember();
            if (supportDel) {
                state++;
            }

            state = DEF_DISPLAY_PHOTO_NUMBER - state;
            state = Math.min(state, size);

            for (int i = 0; i < state; i++) {
                ConstGroupContact cgc = members.get(i);
                // A null member keeps its index, so its slot stays hidden instead of shifting
                // later members forward.
                if (cgc != null) {
                    ImageView headIv = obtainHeadIv(i);
                    headIv.setVisibility(View.VISIBLE);
                    String number = cgc.getEspaceNumber();
                    headFetcher.loadHead(number, headIv, false);
                }
            }

            if (support) {
                addMemberBtn.setVisibility(View.VISIBLE);
            }

            if (supportDel) {
                delMemberBtn.setVisibility(View.VISIBLE);
            }

            // Also reloads the group photo, since the strip refresh can follow a group change.
            group = groupLogic.getGroup();
            if (null != group) {
                Logger.info("eSpaceApp", "[GroupDetail] load head");
                groupHeadFetcher.loadHead(group, groupHeadIv);
            }
        }

        // For type 1 the strip shows only the other account's head, which opens that contact's
        // details; the add button needs the discuss group ability and sends the account as
        // eSpaceNumber.
        if (chatLogic.getType() == 1) {
            totalMemberNumTitleLayout.setVisibility(View.GONE);
            memberDisplayArea.setOnClickListener(null);
            headFetcher.loadHead(chatLogic.getCurAccount(), headIv01, false);
            headIv01.setVisibility(View.VISIBLE);
            headIv01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PersonalContact pc = ContactCache.getIns().getContactByAccount(
                                    chatLogic.getCurAccount());
                            ContactDetailLogic.goToContactDetailActivity(context, pc);
                        }
                    });
            if (ContactLogic.getIns().getAbility().isDiscussGroupAbility()) {
                addMemberBtn.setVisibility(View.VISIBLE);
            }
            else {
                Logger.info("eSpaceApp", "[GroupDetail] no DiscussGroup Ability");
            }
        }
    }

    /**
     * True for type-1 groups, or for type-0 groups owned by the user under uportal login or
     * isHWUC, and only while the member count is below capacity. Example: capacity 200 and 200
     * members gives false.
     */
    private boolean isSupportAddGroupMember() {

        return ((1 == groupLogic.getGroupType())
                || ((NetworkInfoManager.getIns().isUportalLogin()
                        || CommonVariables.getIns().isHWUC())
                        && 0 == groupLogic.getGroupType() && PersonalContact
                        .isSelf(groupLogic.getOwner()))) && groupLogic.getMembers().size() < groupLogic.getGroupCapacity();
    }

    /**
     * Same group-type rule as adding, but the user must own the group in every case and there must
     * be more than one member, so a lone owner sees no delete button.
     */
    private boolean isSupportDelGroupMember() {
        return ((1 == groupLogic.getGroupType()) || ((NetworkInfoManager
                .getIns().isUportalLogin() || CommonVariables.getIns().isHWUC()) && 0 == groupLogic
                .getGroupType())) && groupLogic.getMembers().size() > 1 && PersonalContact.isSelf(groupLogic.getOwner());
    }

    /**
     * Receives GroupLogic results. Codes 0 and 1 close the progress dialog and report a request
     * error code or the response status; 1010 and 1013 close this screen, the chat screen and the
     * group zone screens; 1014, 1015 and 1002 refresh the group rows; 1009 only closes the dialog;
     * 1003 rebuilds the footer.
     */
    private Handler groupHandler = new Handler() {
        public void handleMessage(Message msg) {
            Logger.debug("eSpaceApp", "handle msg = " + msg.what);
            switch (msg.what) {
                case 0:
                    DialogCache.getIns().close();
                    // For code 0 the payload is the Integer error code; for code 1 it is a
                    // BaseResponseData.
                    int errorCode = (Integer) msg.obj;
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(errorCode);
                    Logger.debug("eSpaceApp", "request error code is " + errorCode);
                    break;

                case 1:
                    DialogCache.getIns().close();
                    BaseResponseData response = (BaseResponseData) msg.obj;
                    ResponseErrorCodeHandler.getIns().handleError(response.getStatus(),
                            response.getDesc());
                    break;

                case 1010:
                case 1013:
                    DialogCache.getIns().close();
                    ActivityStack.getIns().popup(GroupDetailSettingActivity.this);
                    ActivityStack.getIns().popup(ChatActivity.class);
                    onBackGroupZone();
                    break;

                case 1014:
                case 1015:
                    DialogCache.getIns().close();
                    handleGroupUpdate();
                    break;

                case 1009:
                    DialogCache.getIns().close();
                    break;

                case 1002:
                    handleGroupUpdate();
                    break;

                case 1003:
                    loadFooterItemData();
                    break;
            }
        }
    };

    /**
     * Closes any progress dialog and refreshes the rows only while the group still exists; a null
     * group leaves the views as they were.
     */
    private void handleGroupUpdate() {
        DialogCache.getIns().close();
        if (groupLogic.getGroup() == null) {
            return;
        }
        setGroupInfo();
    }

    /**
     * Only when a GroupZoneActivity is in the stack, also closes the zone, search, upload, format,
     * file preview and picture screens opened from it, so none outlive the group.
     */
    private void onBackGroupZone() {
        if (ActivityStack.getIns().contain(GroupZoneActivity.class)) {
            ActivityStack.getIns().popup(GroupZoneActivity.class);
            ActivityStack.getIns().popup(SearchActiviy.class);
            ActivityStack.getIns().popup(UploadFileActivity.class);
            ActivityStack.getIns().popup(SelectFromatActivity.class);
            ActivityStack.getIns().popup(FilePreviewActivity.class);
            ActivityStack.getIns().popup(PictureMainActivity.class);
            ActivityStack.getIns().popup(PicturePreviewActivity.class);
            ActivityStack.getIns().popup(PictureScanActivity.class);
        }
    }

    /**
     * Registers for the two group picture actions; onDestroy releases them through actionNames.
     */
    private void initBroadcast() {
        Logger.info("eSpaceApp", "initBroadcast");
        actionNames = new String[] {"com.huawei.espace.service.getGroupPicSuccess",
                "com.huawei.espace.service.getGroupPic"};
        registerBroadcast(actionNames);
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData resp) {
        Logger.info("eSpaceApp", "janedoe : resp.action = " + resp.action);
        // A success broadcast reloads the group head after 200 ms, the other action after 100 ms;
        // both post GROUP_PHOTO_CHAGNED, which reads the group again before loading the head.
        if ("com.huawei.espace.service.getGroupPicSuccess".equals(resp.action)) {
            Logger.debug("eSpaceApp", "======== ACTION_GET_GROUP_PIC_SUCCESS ========");
            Message message = new Message();
            message.what = GroupDetailSettingActivity.GROUP_PHOTO_CHAGNED;
            handler.sendMessageDelayed(message, 200);
        }
        else if ("com.huawei.espace.service.getGroupPic".equals(resp.action)) {
            Logger.debug("eSpaceApp", "======== ACTION_GET_GROUP_PIC ========");
            Message message = new Message();
            message.what = GroupDetailSettingActivity.GROUP_PHOTO_CHAGNED;
            handler.sendMessageDelayed(message, 100);
        }
        // The base class still receives every broadcast after this handling.
        super.onBroadcastReceive(resp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getIns().popup(GroupDetailSettingActivity.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Logger.info("eSpaceApp", "onDestroy");
        // The names passed to unRegisterBroadcast are released, and zoneReceiver is released from
        // GroupZoneFunc, where it was registered.
        unRegisterBroadcast(actionNames);
        unRegisterBroadcast(zoneBroadcast);
        if (zoneReceiver != null) {
            GroupZoneFunc.ins().unRegisterBroadcast(zoneReceiver, zoneBroadcast);
        }
        super.onDestroy();
    }

    /**
     * Must run after setContentView has picked the layout. It binds every view, hooks the add and
     * delete buttons, hides the whole strip until handleLoadMemberEnd fills it, and builds
     * logoShow.
     */
    private void initComponent() {
        groupImageNameLayout = (ViewGroup) findViewById(R.id.group_image_name_layout);
        groupHeadIv = (ImageView) findViewById(R.id.group_photo_logo);
        groupNameView = (TextView) findViewById(R.id.group_name_tv);

        mGroupNameView = (ViewGroup) findViewById(R.id.group_name_view);
        mGroupNameLayout = (ViewGroup) findViewById(R.id.group_name_layout);
        mGroupNameTv = (TextView) findViewById(R.id.group_name);
        mGroupNumberView = (TextView) findViewById(R.id.group_number);

        mEnterChatBtn = (ImageView) findViewById(R.id.enter_chat);

        mBulletinBriefIntroductionLayout = (ViewGroup) findViewById(R.id.bulletin_and_brief_introduction_layout);
        mBulletinLogo = (ViewGroup) findViewById(R.id.group_notice_logo);

        totalMembersLayout = (ViewGroup) findViewById(R.id.members_layout);
        totalMemberNumTitleLayout = (ViewGroup) findViewById(R.id.totalMemberNum_layout_title);
        totalMemberNumText = (TextView) findViewById(R.id.totalMemberNum_tag);
        mGroupBriefIntroduction = (TextView) findViewById(R.id.group_brief_introduction);
        mGroupBriefIntroductionContent = (TextView) findViewById(R.id.group_brief_introduction_content);
        // The introduction is cut to two lines with a trailing ellipsis.
        mGroupBriefIntroductionContent.setEllipsize(TextUtils.TruncateAt.END);
        mGroupBriefIntroductionContent.setMaxLines(2);
        mGroupMemberIcon = (ImageView) findViewById(R.id.group_member_icon);

        memberDisplayArea = (ViewGroup) findViewById(R.id.totalMemberNum_layout);
        headIv01 = (ImageView) memberDisplayArea.findViewById(R.id.contact_head_1);
        headIv02 = (ImageView) memberDisplayArea.findViewById(R.id.contact_head_2);
        headIv03 = (ImageView) memberDisplayArea.findViewById(R.id.contact_head_3);
        headIv04 = (ImageView) memberDisplayArea.findViewById(R.id.contact_head_4);
        headIv05 = (ImageView) memberDisplayArea.findViewById(R.id.contact_head_5);
        addMemberBtn = memberDisplayArea.findViewById(R.id.add_member_btn);
        delMemberBtn = memberDisplayArea.findViewById(R.id.del_member_btn);
        
        // For type 1 the add screen gets the other account as eSpaceNumber, otherwise the group
        // id.
        addMemberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceManager.isFastClick()) {
                    return;
                }
                if (chatLogic.getType() == 1) {
                    Intent intent = new Intent(context, GroupMemberAddActivity.class);
                    intent.putExtra("eSpaceNumber", chatLogic.getCurAccount());
                    context.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(context, GroupMemberAddActivity.class);
                    intent.putExtra("group_id", chatLogic.getCurAccount());
                    context.startActivity(intent);
                }
            }
        });
        
        // The delete button opens the member list with editing on.
        delMemberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceManager.isFastClick()) {
                    return;
                }
                startGroupMemListActivity(true);
            }
        });

        headIv01.setVisibility(View.GONE);
        headIv02.setVisibility(View.GONE);
        headIv03.setVisibility(View.GONE);
        headIv04.setVisibility(View.GONE);
        headIv05.setVisibility(View.GONE);
        addMemberBtn.setVisibility(View.GONE);
        delMemberBtn.setVisibility(View.GONE);

        groupZoneLogo = (ViewGroup) findViewById(R.id.groupzone_logo);
        groupZoneRed = (ImageView) findViewById(R.id.groupzone_notify);

        mGroupBriefIntroductionLayout = (ViewGroup) findViewById(R.id.group_brief_introduction_layout);

        settingMuteLayout = findViewById(R.id.im_setting_unnotify);
        muteImage = (ImageView) findViewById(R.id.mute_img);

        saveAsContact = (ViewGroup) findViewById(R.id.im_setting_save);
        saveToContactImg = (ImageView) findViewById(R.id.save_img);

        settingTop = findViewById(R.id.im_setting_top);
        setChatTopImg = (ImageView) findViewById(R.id.top_img);

        lockLayout = (ViewGroup) findViewById(R.id.im_setting_lock);
        lockImg = (ImageView) findViewById(R.id.lock_img);

        settingServerHistory = (ViewGroup) findViewById(R.id.im_setting_server_history);
        settingClearHistory = (ViewGroup) findViewById(R.id.im_setting_clear_history);

        quitLayout = (LinearLayout) findViewById(com.huawei.R.id.quit);
        quitBtn = (Button) findViewById(R.id.quit_btn);

        // logoShow manages the bulletin and group zone logos together with group_famous_logo.
        View group_famous_logo = findViewById(R.id.group_famous_logo);
        List<View> views = new ArrayList<View>();
        views.add(mBulletinLogo);
        views.add(groupZoneLogo);
        logoShow = new GroupDetailShowLogic(group_famous_logo, views);
    }

    @Override
    public void initializeComposition() {
        if (chatLogic instanceof IMChatLogic) {
            setContentView(R.layout.chat_setting_single);
            setTitle(getString(com.huawei.R.string.im_setting));
            findViewById(com.huawei.R.id.blog_area).setVisibility(View.GONE);
        }
        else {
            setContentView(R.layout.chat_setting_group);

            findViewById(R.id.right_iv).setVisibility(View.GONE);
            new TitleScrollC(this);
        }

        chatLogic.preInitSetting();

        initComponent();
        loadFooterItemData();
        initBackView(R.id.back_iv);
    }

    @Override
    public void clearData() {
        if (chatLogic != null) {
            chatLogic.destroy();
        }
        if (groupLogic != null) {
            groupLogic.clear();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                RecentConversationFunc.getIns().notifyRecentContact(
                    "update_contact_status", chatLogic.getCurAccount(),
                        chatLogic.getType(), null);
            }
        });
    }

    /**
     * True only for a type-0 group that OpenUtil reports as a third-app group; it reads the cached
     * group field, so that group must be set.
     */
    private boolean isThirdAppConstGroup() {
        return OpenUtil.getIns().isThirdApp(group.getAppID(), group.getAppName())
                && group.getGroupType() == 0;
    }

    /**
     * Wraps GroupZoneFunc's per-group read state, keyed by the group id.
     */
    static class GzHandler {
        private GzHandler() {
        }

        static void markRead(ConstGroup cg) {
            String gid = cg.getGroupId();
            GroupZoneFunc.ins().markGroupFileRead(gid);
        }

        static boolean isFileChanged(ConstGroup cg) {
            String gid = cg.getGroupId();
            return GroupZoneFunc.ins().isGroupFileUnRead(gid);
        }
    }

    /**
     * Static helpers shared by the listeners and setGroupInfo for ownership, display names and
     * chat navigation.
     */
    static class DefHandler {
        private DefHandler() {
        }

        static boolean supportDiscussGroup() {
            return ContactLogic.getIns().getAbility().isDiscussGroupAbility();
        }

        /**
         * A null group is logged and counted as not owned; otherwise the owner must equal the
         * logged-in user account.
         */
        static boolean isOwner(ConstGroup cg) {
            if (cg == null) {
                Logger.warn("eSpaceApp", "cg is null ");
                return false;
            }
            String myAccount = CommonVariables.getIns().getUserAccount();
            String gpAccount = cg.getOwner();
            return myAccount.equals(gpAccount);
        }

        /**
         * A null view is skipped; the text is the name from getUIName, not the raw group name.
         */
        static void showName(TextView view, ConstGroup cg) {
            if (view != null) {
                String name = ConstGroupManager.ins().getUIName(cg);
                view.setText(name);
            }
        }

        /**
         * Builds the clear-history prompt with the group's display name filled in.
         */
        static String makeDelTip(ConstGroup cg) {
            return LocContext.getString(com.huawei.R.string.del_group_history_prompt,
                    ConstGroupManager.ins().getUIName(cg));
        }

        /**
         * Opens the group chat by id with the display name from getUIName.
         */
        static void toGroupChat(Context context, ConstGroup cg) {
            ChatJumpUtil.gotoGroupChat(context, cg.getGroupId(),
                    ConstGroupManager.ins().getUIName(cg));
        }
    }
}
