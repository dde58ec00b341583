/*
 * Lets the user pick contacts either to create a discussion group or to invite them into an
 * existing group, then acts on that choice. initializeData reads the intent extras and registers
 * for broadcasts, and initializeComposition builds the contact picker and a horizontal strip of
 * picked members. The Done button runs onSelectFinished, which does one of three things: it
 * invites through GroupLogic, opens a one-to-one chat, or asks the service to create a discussion
 * group. onBroadcastReceive turns each server reply into a message on the handler, so that all UI
 * work runs in handleMessage. The groupId field is shared state: the intent sets it for invites,
 * and a successful create response overwrites it before onDiscussCreated reads it.
 */
package com.huawei.espace.module.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;
import com.huawei.data.ManageGroupResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.email.bean.SortModel;
import com.huawei.espace.module.group.adapter.MemberAddAdapter;
import com.huawei.espace.module.group.logic.GroupLogic;
import com.huawei.espace.module.search.logic.SearchUtil;
import com.huawei.espace.module.search.ui.BaseSearchView;
import com.huawei.espace.module.sharemessage.ui.ShareMessageStartActivity;
import com.huawei.espace.util.SizeUtil;
import com.huawei.espace.widget.TouchViewGroup;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.os.ActivityStack;
import com.huawei.service.ServiceProxy;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 该Activity用于群聊创建和群成员添加
 *
 */
public class GroupMemberAddActivity extends BaseActivity {
    /**
     * Width in dp of each cell in the picked-member strip; initAddedMemberView converts it to
     * pixels.
     */
    private static final float COLUMN_WIDTH = 60f;
    
    /**
     * Request code for the group picker; onActivityResult matches it to read back the chosen
     * group.
     */
    private static final int SELECT_GROUP_RESULTCODE = 999;
    
    /**
     * Picker view that holds the current selection; every read of the picked contacts goes through
     * its getContactsToAdd.
     */
    private ContactAddView contactsView;
    
    // 已添加的联系人列表, 群创建和群成员邀请
    private GridView contactsToAddGv;
    
    /**
     * Container into which the picker's built view is inserted.
     */
    private ViewGroup contactListArea;
    
    /**
     * Strip of picked members, registered with rootTvg so that the root group can hide and show
     * it.
     */
    private ViewGroup addedMemberView;
    
    /**
     * Recreated on every refresh from a fresh copy of the selection.
     */
    private MemberAddAdapter addAdapter;
    
    /**
     * Done button; displayFinishText shows it only while at least one contact is picked.
     */
    private TextView finishBtn;
    
    /**
     * Root touch group that animates hiding and showing of the picked strip.
     */
    private TouchViewGroup rootTvg;
    
    /**
     * Empty means create mode and non-empty means invite mode; after a successful create it holds
     * the new group's id.
     */
    private String groupId;
    
    /**
     * Created only when the intent carries a non-empty group id, so null here selects the create
     * path in onSelectFinished.
     */
    private GroupLogic groupLogic;
    
    /**
     * Kept as a field so clearData unregisters exactly the actions registered in initializeData.
     */
    private String[] broadCastNames;
    
    /**
     * When true, the chosen conversation goes back to the caller through setResult under
     * SHARE_MESSAGE_RECENT_CONTACT instead of opening a chat.
     */
    private boolean isShareMessageUsed = false;
    
    /**
     * Account from the "eSpaceNumber" extra; it is preselected in the picker and, in create mode,
     * appended to the list on finish.
     */
    private String espaceNumber;
    
    /**
     * A non-null value makes onSelectFinished call the createGroup overload that takes a mail
     * subject.
     */
    private String emailSubject; // 邮件主题
    
    // 邮件列表
    private ArrayList<String> eSpaceNumlist = new ArrayList<String>();
    
    /**
     * Scrolled to its right end in posted runnables, after layout, so the newest picked member is
     * visible.
     */
    private HorizontalScrollView horizontalScrollView;
    
    /**
     * From the INCLUDE_SELF extra; it takes effect only when the user's own info also allows self
     * file transfer.
     */
    private boolean includeSelf = false;
    
    /**
     * Built with no looper argument, so it runs on the thread that constructs the activity.
     * onBroadcastReceive posts codes 0 (error code), 1 (failed response), 2 (invite done) and 3
     * (group created) here. The other codes are posted by the picker or GroupLogic, which both
     * receive this handler.
     */
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {
                case 3:
                    // 跳转到聊天界面
                    DialogCache.getIns().close();
                    // obj is the ManageGroupResp posted by onBroadcastReceive, which has already
                    // copied its group id into groupId.
                    ManageGroupResp manageGroupResp = (ManageGroupResp)msg.obj;
                    onDiscussCreated(manageGroupResp);
                    // The activity is popped only after onDiscussCreated, so that in share mode
                    // setResult has already run.
                    ActivityStack.getIns().popup(GroupMemberAddActivity.this);
                    break;
                
                case 0:
                    // 请求失败
                    DialogCache.getIns().close();
                    // obj is data.result, boxed to an Integer when it was passed to obtainMessage.
                    int errorCode = (Integer)msg.obj;
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(errorCode);
                    Logger.debug("eSpaceApp", "request error code is " + errorCode);
                    break;
                
                case 1:
                    // 响应失败
                    DialogCache.getIns().close();
                    BaseResponseData data = (BaseResponseData)msg.obj;
                    // obj is the response whose status was not REQUEST_SUCCESS.
                    ResponseErrorCodeHandler.getIns().handleError(data.getStatus(), data.getDesc());
                    break;
                
                case 2:
                case 1007:
                    // 关闭当前界面
                    DialogCache.getIns().close();
                    // Reached after a successful or pending invite, so the screen closes without
                    // opening a chat.
                    ActivityStack.getIns().popup(GroupMemberAddActivity.this);
                    break;
                
                case 1016:
                    // Redraws the strip without scrolling it.
                    refreshGridView();
                    break;
                
                case 1003:
                    // Passes the change back to the picker view.
                    contactsView.sendChangedMessage();
                    break;
                
                case 1008:
                    refreshGridView();
                    // Redraws the strip, then scrolls it so the newly added member is visible.
                    moveGridView2Right();
                    break;
                
                case 2000:
                    gotoSelectGroupActivity();
                    break;
                default:
                    break;
            }
            
        }
        
    };
    
    /**
     * 跳转到群选择
     */
    private void gotoSelectGroupActivity() {
        // The select_group_flag extra asks GroupsActivity for a pick; the chosen group returns
        // through onActivityResult under SELECT_GROUP_RESULTCODE.
        Intent intent = new Intent(this, GroupsActivity.class);
        intent.putExtra("select_group_flag", true);
        startActivityForResult(intent, SELECT_GROUP_RESULTCODE);
    }
    
    private void onDiscussCreated(ManageGroupResp manageGroupResp) {
        // Looks up the group through the groupId field, which onBroadcastReceive has just set from
        // the response. If the group is not cached, no members are queried and the name stays
        // null.
        ConstGroup group = ConstGroupManager.ins().findConstGroupById(groupId);
        String groupName = null;
        if (group != null) {
            ConstGroupManager.ins().queryGroupMembersByGroupId(groupId, group.getGroupType());
            groupName = ConstGroupManager.ins().getUIName(group);
        }
        // Registers the discussion as a recent conversation of type 3; onSelectedGroup also uses 3
        // for groups whose type is not 0.
        RecentChatContact contact = RecentConversationFunc.getIns().setDiscussionChatContact(groupId, 3,
            groupName);
        
        // 把添加的xx到讨论组中加入到消息列表
        if (manageGroupResp != null && manageGroupResp.getMembers() != null) {
            List<PersonalContact> members = manageGroupResp.getMembers();
            // Display names are joined with commas and empty names are skipped. For example, picks
            // A and B give "A,B,", and the trailing comma is cut to "A,B".
            StringBuilder membersStr = new StringBuilder();
            for (PersonalContact member : members) {
                String memberName = ContactTools.getDisplayName(member);
                if (!TextUtils.isEmpty(memberName)) {
                    membersStr.append(memberName).append(",");
                }
            }
            // If every name is empty, no invite notice is stored.
            if (membersStr.length() > 0) {
                String Content =
                    LocContext.getString(R.string.dizgroup_invite,
                        membersStr.substring(0, membersStr.length() - 1));
                // Builds a local notice for the new group, with the current time, fixed type and
                // status codes, and the message type that matches the group type, then stores it
                // through ImFunc.
                InstantMessage instantMessage = new InstantMessage();
                instantMessage.setContent(Content);
                instantMessage.setTimestamp(new Timestamp(System.currentTimeMillis()));
                instantMessage.setType(34);
                instantMessage.setToId(manageGroupResp.getGroupId());
                instantMessage.setStatus("0201");
                instantMessage.setMsgType(ImFunc.getIns().getGroupMsgType(manageGroupResp.getGroupType()));
                ImFunc.getIns().add(instantMessage, 1);
            }
        }
        // 如果是群，跳转到群聊界面
        if (isShareMessageUsed) {
            Intent intent = new Intent(this, ShareMessageStartActivity.class);
            intent.putExtra("SHARE_MESSAGE_RECENT_CONTACT", contact);
            this.setResult(RESULT_OK, intent);
        }
        else {
            ChatJumpUtil.gotoGroupChat(this, groupId, groupName);
        }
    }
    
    /**
     * 群成员选择结束
     */
    private void onSelectFinished() {
        // The returned list is changed below: self may be removed and the preset account appended.
        List<PersonalContact> list = contactsView.getContactsToAdd();
        // Self is dropped only when someone else is also picked, so choosing only yourself still
        // leads to a one-to-one chat. The break right after remove stops the loop before it
        // iterates again.
        if (list.size() > 1) {
            for (PersonalContact mPersonalContact : list) {
                if (mPersonalContact.isSelf()) {
                    list.remove(mPersonalContact);
                    break;
                }
            }
        }
        // 群成员添加到群或者邀请
        if (!TextUtils.isEmpty(groupId) && groupLogic != null) {
            // 添加到群
            // 添加到某个组
            ExecuteResult result = groupLogic.inviteToGroup(list);
            // The result is shown in a processing dialog; the outcome arrives later as the
            // inviteto_join_group broadcast.
            DialogUtil.showProcessDialog(GroupMemberAddActivity.this,
                getString(R.string.setting_processing),
                result);
        }
        // 创建组
        else {
            if (!TextUtils.isEmpty(espaceNumber)) {
                // Appended before the size check, so one pick plus the preset account counts as
                // two and creates a group.
                list.add(ContactCache.getIns().getContactByAccount(espaceNumber));
            }
            // 点击一个联系人直接求跳转到聊天界面
            boolean signChating = list.size() == 1;
            if (signChating) {
                PersonalContact contact = list.get(0);
                
                // A null entry ends the method without closing the screen.
                if (contact == null) {
                    return;
                }
                
                if (!isShareMessageUsed) {
                    ChatJumpUtil.goToChat(GroupMemberAddActivity.this, contact);
                }
                else {
                    Intent intent = new Intent(GroupMemberAddActivity.this, ShareMessageStartActivity.class);
                    RecentChatContact recentChatContact = new RecentChatContact();
                    recentChatContact.setContactAccount(contact.getEspaceNumber());
                    recentChatContact.setNickname(ContactTools.getDisplayName(contact));
                    // Type 1 marks a single-person conversation, in contrast to the 3 used for
                    // discussions.
                    recentChatContact.setType(1);
                    intent.putExtra("SHARE_MESSAGE_RECENT_CONTACT", recentChatContact);
                    this.setResult(RESULT_OK, intent);
                }
                // Closes this screen in both branches; in share mode the result was set just
                // before.
                ActivityStack.getIns().popup();
                return;
            }
            else {
                // 带邮件主题创建
                if (emailSubject != null) {
                    createGroup(list, emailSubject);
                }
                else {
                    createGroup(list);
                }
            }
        }
        
    }
    
    /**
     * Does nothing if the service is not bound. Otherwise the reply comes as the create_group
     * broadcast, which onBroadcastReceive handles.
     */
    private void createGroup(List<PersonalContact> list) {
        ServiceProxy service = Services.getService();
        if (service == null) {
            return;
        }
        ExecuteResult result = service.createDiscussGroup(list);
        DialogUtil.showProcessDialog(GroupMemberAddActivity.this, getString(R.string.setting_processing), result);
    }
    
    /**
     * Same as the overload above, but the subject is also passed to the service.
     */
    private void createGroup(List<PersonalContact> list, String mailSubject) {
        ServiceProxy service = Services.getService();
        if (service == null) {
            return;
        }
        ExecuteResult result = service.createDiscussGroup(list, mailSubject);
        DialogUtil.showProcessDialog(this, getString(R.string.setting_processing), result);
    }
    
    /**
     * Shared by the Done button and the search image in the title bar; the two are told apart by
     * view id.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // 完成
            if (R.id.right_btn == v.getId()) {
                // When the offline check or the group capacity check returns true, the method
                // returns and onSelectFinished is not called.
                if (DialogUtil.checkOffline()) {
                    return;
                }
                // 如果群成员已满，则不能邀请更多成员了
                if (DialogUtil.checkGroupCapacity()) {
                    return;
                }
                onSelectFinished();
            }
            else if (com.huawei.espacev2.R.id.right_img == v.getId()) {
                // The search screen is started with the GROUP_MEMBER_ADD value, which
                // onActivityResult later matches as its request code.
                SearchUtil.gotoSearch(GroupMemberAddActivity.this,
                    BaseSearchView.EnumSearchType.GROUP_MEMBER_ADD.getValue());
            }
        }
    };
    
    @Override
    protected void onBack() {
        // With nothing picked, the screen closes at once; otherwise only the confirm dialog's
        // right button closes it.
        if (contactsView.getContactsToAdd().isEmpty()) {
            super.onBack();
        }
        else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.cancel_add_contact);
            confirmDialog.setRightButtonListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    GroupMemberAddActivity.super.onBack();
                }
            });
            confirmDialog.show();
        }
    }
    
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        if (data == null) {
            return;
        }
        // A result of 1 means the request went through; the status is then checked. A failed
        // status posts code 1, and a reply that is not a ManageGroupResp is ignored.
        if ("com.huawei.espace.service.create_group".equals(data.action)) {
            if (1 == data.result) {
                if (!ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.data.getStatus())) {
                    handler.sendMessage(handler.obtainMessage(1, data.data));
                    return;
                }
                if (!(data.data instanceof ManageGroupResp)) {
                    return;
                }
                ManageGroupResp manageGroupResp = (ManageGroupResp)data.data;
                // groupId is stored before the message is posted, so onDiscussCreated reads the
                // new group's id.
                groupId = manageGroupResp.getGroupId();
                handler.sendMessage(handler.obtainMessage(3, manageGroupResp));
            }
            else {
                // Any result other than 1 is passed on as the request error code.
                handler.sendMessage(handler.obtainMessage(0, data.result));
            }
        }
        else if ("com.huawei.espace.service.inviteto_join_group".equals(data.action)) {
            if (1 == data.result) {
                // A status of REQUEST_SUCCESS or GROUP_INVITING both count as done and close the
                // screen.
                if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.data.getStatus())
                    || ResponseCodeHandler.ResponseCode.GROUP_INVITING.equals(data.data.getStatus())) {
                    handler.sendMessage(handler.obtainMessage(2));
                }
                else {
                    handler.sendMessage(handler.obtainMessage(1, data.data));
                }
            }
            else {
                handler.sendMessage(handler.obtainMessage(0, data.result));
            }
        }
    }
    
    @Override
    public void initializeData() {
        // 取出群组id
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupId = extras.getString("group_id");
            if (!TextUtils.isEmpty(groupId)) {
                // GroupLogic gets the handler, so its messages arrive in handleMessage above.
                groupLogic = new GroupLogic(groupId, handler);
            }
            espaceNumber = extras.getString("eSpaceNumber");
            emailSubject = extras.getString("emailSubject", null);
            // Only entries with a non-null email URL are kept, to be added as members in
            // initializeComposition.
            List<SortModel> userEmailList = (List<SortModel>)getIntent().getSerializableExtra("userEmailList");
            if (userEmailList != null) {
                for (SortModel sortModel : userEmailList) {
                    if (sortModel.getEmailUrl() != null) {
                        eSpaceNumlist.add(sortModel.getEmailUrl());
                    }
                }
                
            }
        }
        
        // The same array is passed to unRegisterBroadcast in clearData.
        broadCastNames =
            new String[] {"com.huawei.espace.service.search", "com.huawei.espace.service.create_group",
                "com.huawei.espace.service.inviteto_join_group"};
        
        isShareMessageUsed =
            getIntent().getBooleanExtra("IS_SHARE_MESSAGE_USED", false);
        includeSelf = getIntent().getBooleanExtra("INCLUDE_SELF", false);
        // Registration comes last, after all intent fields are read.
        registerBroadcast(broadCastNames);
    }
    
    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.chat_member_add);
        // The title depends on the mode: create when there is no group id, invite when there is
        // one.
        if (TextUtils.isEmpty(groupId)) {
            setTitle(getString(R.string.discussion_create));
        }
        else {
            setTitle(getString(R.string.voice_contact));
        }
        
        setRightImg(com.huawei.espacev2.R.drawable.nav_search, onClickListener);
        
        finishBtn = (TextView)findViewById(R.id.right_btn);
        finishBtn.setOnClickListener(onClickListener);
        finishBtn.setText(R.string.btn_done);
        horizontalScrollView = (HorizontalScrollView)findViewById(com.huawei.espacev2.R.id.scrollview);
        addedMemberView = (ViewGroup)findViewById(com.huawei.espacev2.R.id.add_member_rl);
        rootTvg = (TouchViewGroup)findViewById(com.huawei.espacev2.R.id.root_area);
        // Lets rootTvg animate the picked strip.
        rootTvg.add(addedMemberView);
        
        contactListArea = (ViewGroup)findViewById(com.huawei.espacev2.R.id.contact_list_rl);
        // groupLogic is null in create mode.
        contactsView = new ContactAddView(this, groupLogic, isShareMessageUsed);
        // Self can be picked only when both the self-file-transfer setting and the INCLUDE_SELF
        // extra are true.
        if (ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans() && includeSelf) {
            contactsView.setIncludeSelf(true);
        }
        contactListArea.addView(contactsView.buildView());
        contactsView.hideSearchWidget();
        contactsView.setHandler(handler);
        contactsToAddGv = (GridView)findViewById(com.huawei.espacev2.R.id.contacts_added_gv);
        
        // Preselections are applied before firstRefreshGridView so the strip shows them on open.
        if (!TextUtils.isEmpty(espaceNumber)) {
            contactsView.setContactAddEspaceNumber(espaceNumber);
        }
        
        // 增加邮件列表传过来的成员到添加群列表
        for (String value : eSpaceNumlist) {
            contactsView.addMemberByEmail(value);
        }
        
        firstRefreshGridView();
    }
    
    /**
     * With no picks, the strip's visible height is set straight to 0 instead of animating it as
     * refreshGridView does. The scroll is posted so it runs after the first layout.
     */
    private void firstRefreshGridView() {
        List<PersonalContact> contacts = getAddList();
        if (contacts.isEmpty()) {
            int visibleHeight = 0;
            rootTvg.setGridViewVisibleHeight(visibleHeight);
        }
        else {
            initAddMemberAdapter(contacts);
            initAddedMemberView();
        }
        displayFinishText(contacts);
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }
    
    private void moveGridView2Right() {
        // Posted so the scroll runs after the rebuilt grid has been laid out.
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }
    
    /**
     * Called after the selection changes: hides the strip when nothing is picked, otherwise
     * rebuilds and shows it.
     */
    private void refreshGridView() {
        List<PersonalContact> contacts = getAddList();
        if (contacts.size() == 0) {
            hideAddedMembers();
        }
        else {
            initAddMemberAdapter(contacts);
            initAddedMemberView();
            showAddedMembers();
        }
        
        displayFinishText(contacts);
    }
    
    private void displayFinishText(List<PersonalContact> contacts) {
        if (contacts.isEmpty()) {
            finishBtn.setVisibility(View.GONE);
        }
        else {
            finishBtn.setVisibility(View.VISIBLE);
        }
    }
    
    private void initAddedMemberView() {
        // The grid gets one column more than the number of picked contacts. Example: 3 picked
        // gives 4 columns and a width of 4 × 60 dp in pixels.
        int columnWidth = SizeUtil.dipToPx(COLUMN_WIDTH);
        int count = 1 + contactsView.getContactsToAdd().size();
        
        int gridWidth = columnWidth * count;
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        contactsToAddGv.setLayoutParams(params);
        contactsToAddGv.setColumnWidth(columnWidth);
        contactsToAddGv.setHorizontalSpacing(0);
        contactsToAddGv.setStretchMode(GridView.NO_STRETCH);
        contactsToAddGv.setNumColumns(count);
        contactsToAddGv.setAdapter(addAdapter);
    }
    
    /**
     * The adapter gets the copied list. A tap removes that contact from the picker; positions at
     * or beyond the copy's size are ignored.
     */
    private void initAddMemberAdapter(final List<PersonalContact> addList) {
        addAdapter = new MemberAddAdapter(this, addList);
        addAdapter.setOnMemberClickListener(new MemberAddAdapter.OnMemberClickListener() {
            
            @Override
            public void onMemberClick(int position) {
                if (position < addList.size()) {
                    contactsView.remove(addList.get(position));
                }
            }
            
        });
    }
    
    private void hideAddedMembers() {
        rootTvg.startHide();
    }
    
    private void showAddedMembers() {
        rootTvg.startShow();
    }
    
    private List<PersonalContact> getAddList() {
        // A shallow copy, so later changes to the picker's list do not change a list an adapter
        // already holds.
        return new ArrayList<PersonalContact>(contactsView.getContactsToAdd());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBack, so the discard confirmation also applies here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void clearData() {
        // contactsView is checked for null, and groupLogic is cleared only in invite mode, where
        // it exists.
        if (contactsView != null) {
            contactsView.closeSearch();
            contactsView.removeIndexBox();
        }
        unRegisterBroadcast(broadCastNames);
        if (groupLogic != null) {
            groupLogic.clear();
        }
    }
    
    @Override
    public void onEspaceServiceConnected() {
        // The picker gets the service once it is connected.
        contactsView.initService(getService());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored, and super is not called then.
        if (data == null) {
            return;
        }
        // 添加搜索的人
        if (requestCode == BaseSearchView.EnumSearchType.GROUP_MEMBER_ADD.getValue()) {
            // The search screen returns the picked account under "eSpaceNumber"; an empty value
            // adds nobody.
            String addacc = data.getStringExtra("eSpaceNumber");
            if (!TextUtils.isEmpty(addacc)) {
                this.contactsView.addMember(addacc);
            }
            
        }
        else if (requestCode == SELECT_GROUP_RESULTCODE) {
            // 选择群返回
            ConstGroup group = (ConstGroup)data.getSerializableExtra("group_entity");
            if (group != null) {
                onSelectedGroup(group);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void onSelectedGroup(ConstGroup group) {
        // This local groupId hides the field, so picking an existing group leaves the field
        // unchanged.
        String groupId = group.getGroupId();
        // Group type 0 maps to conversation type 2 and any other type maps to 3.
        RecentChatContact contact =
            RecentConversationFunc.make(groupId,
                group.getGroupType() == 0 ? 2 : 3,
                null);
        contact.setNickname(ConstGroupManager.ins().getUIName(group));
        if (isShareMessageUsed) {
            Intent intent = new Intent(this, ShareMessageStartActivity.class);
            intent.putExtra("SHARE_MESSAGE_RECENT_CONTACT", contact);
            this.setResult(RESULT_OK, intent);
        }
        else {
            ChatJumpUtil.gotoGroupChat(this, groupId, ConstGroupManager.ins().getUIName(group));
        }
        // The screen closes after either branch.
        ActivityStack.getIns().popup(this);
    }
}
