/*
 * Runs work-circle friend operations for an activity: following, accepting a follow, adding a
 * plain contact friend and deleting friends, with broadcasts finishing each flow. Following
 * someone who is not yet a contact friend first sends an add-friend request from a dialog and
 * keeps the Record in addMap under the request id. The circle relation request goes out only when
 * the matching add-friend broadcast reports success. A delete that also cancels the circle
 * relation stores the contact, and the contact friend is removed once a later invite-list notice
 * shows relation 0. registerBroadcast must run before these flows can complete, and unRegister
 * undoes it.
 */
package com.huawei.espace.widget.circle;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.SetCircleRelation.Record;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.ContactTeam;
import com.huawei.espace.framework.Services;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.dialog.AddFriendDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.topic.CircleRelationHandler;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleInviteOpt {
	protected Activity context;
	/**
	 * Local broadcast actions that receiver handles: add-friend results go to
	 * handleAddFriendResponse, and delete-friend results close the progress dialog.
	 */
	private static final String[] INVITE_ACTION = { "com.huawei.espace.service.addfriend", "com.huawei.espace.service.deletfriend" };
	/**
	 * Work-circle actions that circleReceiver handles.
	 */
	private static final String[] ACTIONS = {"circle_notify_invite_list_changed", "circle_on_circle_relation_changed"};
	private Handler handler;
	
	//加好友需要请求的工作圈关系
	private Map<Integer, Record> addMap = new HashMap<Integer, Record>();
	//这部分数据主要是为了删除好友使用
	private PersonalContact delContact;
	//取消工作圈好友关系后是否需要删除个人通讯录好友
	private boolean deleteFriend = false;
	
	/**
	 * receiver is only declared here and is built in the constructor. circleReceiver runs the
	 * pending delete step on invite-list changes and only closes the dialog on relation changes.
	 */
	private BaseReceiver receiver, circleReceiver = new BaseReceiver(){
		@Override
		public void onReceive(String action, BaseData data) {
			if ("circle_notify_invite_list_changed".equals(action)) {
				handleCircleRelationChange();
			} else if ("circle_on_circle_relation_changed".equals(action)) {
				closeDialog();
			}
		}
	};
	
	public CircleInviteOpt(Activity context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.receiver = new BaseReceiver() {
			@Override
            public void onReceive(String action, BaseData data) {
				if ("com.huawei.espace.service.deletfriend".equals(action)) {
					closeDialog();
				} else if ("com.huawei.espace.service.addfriend".equals(action)) {
					handleAddFriendResponse(data);
				}
			}
		};
	}
	
	/**
	 * Posting makes DialogCache close on the Handler's thread rather than inside the broadcast
	 * callback.
	 */
	private void closeDialog() {
		handler.post(new CloseDialogRunnable());
	}
	
	public void registerBroadcast(){
		LocalBroadcast.getIns().registerBroadcast(receiver, INVITE_ACTION);
		WorkCircleFunc.getIns().registerBroadcast(circleReceiver, ACTIONS);
	}
	
	public void unRegister(){
		LocalBroadcast.getIns().unRegisterBroadcast(receiver, INVITE_ACTION);
		WorkCircleFunc.getIns().unRegisterBroadcast(circleReceiver, ACTIONS);
	}
	
	/**
	 * <处理工作圈关系变更通知>
	 */
	private void handleCircleRelationChange(){
		// UPDATE_DATA is sent on every invite-list change, whether or not a delete is pending.
		handler.sendEmptyMessage(UPDATE_DATA);
		// With no pending delete, the change only refreshes, so the progress dialog is closed
		// here.
		if (delContact == null || !deleteFriend) {
			closeDialog();
		} else {
			int relation = WorkCircleFunc.getIns().getCircleRelationByAccount(delContact.getEspaceNumber());
			// The empty group id makes doDelFriend join all of the contact's local team ids.
			// deleteFriend is cleared so later notices do not delete again, but delContact stays
			// set. For any other relation value the dialog stays open.
			if (relation == 0) {
				doDelFriend(delContact, "");
				deleteFriend = false;
			}
		}
	}
	
	/**
	 * <添加好友>
	 * @param isAddCircleRelation 是否添加工作圈好友
	 * @param record 工作圈好友关系
	 */
	public void addFriend(final boolean isAddCircleRelation, 
			final Record record){
		// When the contact limit dialog is shown, no add-friend dialog opens.
		if (DialogUtil.ContactU.showContactLimitDlg(context)) {
			return;
		}
		final String account = record.getTargetId();
		final AddFriendDialog dialog = new AddFriendDialog();
		dialog.setSelectGroupClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id of the returned result is the request id that handleAddFriendResponse
				// later matches against the broadcast's base id.
				ExecuteResult result = dialog.sendAddFriend(context, account, null, !isAddCircleRelation);
				if (result == null) {
					return;
				}
				// Only circle adds whose request was sent are remembered, and the first Record
				// stored for an id is kept.
				if (isAddCircleRelation && result.isResult() && !addMap.containsKey(result.getId())) {
					addMap.put(result.getId(), record);
				}
			}
		});
		// The dialog title uses the cached contact's display name and falls back to the raw
		// account.
		PersonalContact ct = ContactCache.getIns().getContactByAccount(account);
		String name = account;
		if (ct != null) {
			name = ContactTools.getDisplayName(ct);
		}
		dialog.showPersonalTeamsDialog(context, name);
	}
	
	private Record genRecord(String espaceNumber, int optType) {
		Record record = new Record();
		record.setTargetId(espaceNumber);
		record.setOptType(optType);
		return record;
	}
	
	/**
	 * <处理添加好友响应>
	 */
	private void handleAddFriendResponse(BaseData d){
		LocalBroadcast.ReceiveData data = null;
		// Payloads other than LocalBroadcast.ReceiveData, or ones without response data, are
		// ignored.
		if (d instanceof LocalBroadcast.ReceiveData) {
			data = (LocalBroadcast.ReceiveData) d;
		}
		
		if (data == null || data.data == null) {
			return;
		}
		
		BaseResponseData brd = data.data;
		// Responses to add requests not started from addFriend with a circle relation are ignored.
		if (!addMap.containsKey(brd.getBaseId())) {
			return;
		}
		// The follow-up is sent only if the broadcast result is 1 and the server status is
		// REQUEST_SUCCESS.
		if (1 != data.result || !ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(brd.getStatus())) {
			return;
		}
		Record record = addMap.get(brd.getBaseId());
		addCircleFriend(record);
	}
	
	/**
	 * <转发添加工作圈好友关系>
	 * @param record 工作圈关系数据
	 */
	protected void addCircleFriend(Record record){
		if (record == null) {
			Logger.error("eSpaceApp", "Record is empty.");
			return;
		}
		// This local variable shadows the Handler field, so the field is reached as
		// CircleInviteOpt.this.handler.
		CircleRelationHandler handler = new CircleRelationHandler(record, false);
		final ExecuteResult er = handler.sendRequest();
		// The request is sent on the calling thread, and its outcome is shown on the Handler. On
		// success a progress dialog tied to er appears and UPDATE_CIRCLE_SHOW is sent; otherwise a
		// failure toast is shown.
		class SendAddCircleRelation implements Runnable {
			@Override
			public void run() {
				if (er != null && er.isResult()) {
					DialogUtil.showProcessDialog(context, context.getString(R.string.msg_operating), er);
					CircleInviteOpt.this.handler.sendEmptyMessage(UPDATE_CIRCLE_SHOW);
				} else {
					DialogUtil.showToast(context, R.string.request_failed);
				}
			}
		}
		
		CircleInviteOpt.this.handler.post(new SendAddCircleRelation());
	}
	
	/**
	 * Message codes sent to the activity's Handler: 1001 after invite-list changes and 1002 after
	 * a circle relation request is sent.
	 */
	public static final int UPDATE_DATA = 1001;
	public static final int UPDATE_CIRCLE_SHOW = 1002;
	/**
	 * <删除工作圈好友关系，如果成功则删除个人通讯录好友>
	 * @param contact 用户信息
	 * @param isDeleteCircleRelation 是否删除工作圈好友关系
	 * @param groupId 团队id
	 */
	public void delFriend(PersonalContact contact, 
			boolean isDeleteCircleRelation, String groupId){
		if (contact == null) {
			return;
		}
		
		boolean isResult = false;
		if (isDeleteCircleRelation) {
			// The value is true when the cancel request was sent, and only then is the contact
			// stored for the deferred delete in handleCircleRelationChange.
			boolean existOtherRelation = cancelCircleFriend(contact.getEspaceNumber());
			if (existOtherRelation) {
				delContact = contact;
				deleteFriend = true;
			}
			isResult = existOtherRelation;
		} else {
			isResult = doDelFriend(contact, groupId);
		}
		
		// The progress dialog appears only after a request was sent. It is closed later by a
		// broadcast through closeDialog.
		if (isResult) {
			DialogUtil.showProcessDialog(context, context.getString(R.string.msg_operating));
		}
	}
	
	protected boolean doDelFriend(PersonalContact contact, String groupId){
		/**
		 * 删除个人通讯录好友，需要从本地取出分组信息，使用“#”来拼接
		 */
		List<ContactTeam> mTeamList = ContactUtil.getContactTeam(contact);
		ServiceProxy service = Services.getService();
		// A contact with no local teams cannot be deleted this way, so false is returned without a
		// request.
		if (service == null || contact == null || mTeamList == null || mTeamList.isEmpty()) {
			Logger.warn("eSpaceApp", "params null.");
			return false;
		}
		StringBuilder groupIds = new StringBuilder();
		int teamIdsLen = mTeamList.size();
		// Without a given group, all team ids are joined with '#'; for example teams a, b and c
		// give "a#b#c". A given groupId is sent as it is.
		if (TextUtils.isEmpty(groupId)) {
			if(teamIdsLen == 1){
				groupIds.append(mTeamList.get(0).getTeamId());
			}else if(teamIdsLen > 1){
				for (int i = 0; i < teamIdsLen - 1; i++) {
					groupIds.append(mTeamList.get(i).getTeamId() + '#');
				}
				groupIds.append(mTeamList.get(teamIdsLen - 1).getTeamId());
			}
		} else {
			groupIds.append(groupId);
		}
		
		String strGroupIds = groupIds.toString();
		Logger.debug("eSpaceApp", "all groupId=======" + strGroupIds);
		
		ExecuteResult result = service.deleteFriend(contact.getEspaceNumber(), strGroupIds, contact.getContactId());
		return result.isResult();
	}
	
	/**
	 * <取消工作圈好友关系>
	 * @param targetId eSpace号
	 * @return true表示请求发送成功，false表示请求失败
	 */
	protected boolean cancelCircleFriend(String targetId){
		// Builds a Record with opt type 1, like genRecord does, and wraps it in a one-item list
		// for the list form of CircleRelationHandler.
		Record record = new Record();
		record.setTargetId(targetId);
		record.setOptType(1);
		List<Record> dataList = new ArrayList<Record>();
		dataList.add(record);

		CircleRelationHandler handler = new CircleRelationHandler(dataList, false);
		ExecuteResult executeResult = handler.sendRequest();
		// On failure the toast is shown here, so delFriend only needs to skip the progress dialog.
		if (!executeResult.isResult()) {
			DialogUtil.showToast(context, R.string.request_failed);
			return false;
		}
		return true;
	}
	
	/**
	 * <工作圈关注>
	 * @param espaceNumber 对方eSpace号
	 */
	public void sendInvite(String espaceNumber) {
		PersonalContact contact = ContactCache.getIns().getContactByAccount(espaceNumber);
		// Contacts who are already friends get the opt type 0 relation request at once. Others get
		// an add-friend dialog first, and the Record is sent after that request succeeds.
		Record record = genRecord(espaceNumber, 0);
		if(contact != null && contact.isFriend()){
			addCircleFriend(record);
		}else{
			addFriend(true, record);
		}
	}
	
	/**
	 * <工作圈同意关注>
	 * @param espaceNumber 对方eSpace号
	 */
	public void acceptInvite(String espaceNumber) {
		PersonalContact contact = ContactCache.getIns().getContactByAccount(espaceNumber);
		// Same path as sendInvite, but the Record carries opt type 2.
		Record record = genRecord(espaceNumber, 2);
		if(contact != null && contact.isFriend()){
			addCircleFriend(record);
		}else{
			addFriend(true, record);
		}
	}
	
	/**
	 * <仅添加个人通讯录好友>
	 * @param espaceNumber eSpace号
	 */
	public void addFriendOnly(String espaceNumber){
		if(TextUtils.isEmpty(espaceNumber)){
			Logger.warn("eSpaceApp", "espace number is empty.");
			return;
		}
		// The Record only supplies the account here, because addFriend(false, ...) never stores it
		// in addMap.
		Record record = genRecord(espaceNumber, 99);
		addFriend(false, record);
	}
	
	/**
	 * Static, so it holds no reference to a CircleInviteOpt and only closes whatever DialogCache
	 * holds.
	 */
	public static class CloseDialogRunnable implements Runnable {
		@Override
		public void run() {
			DialogCache.getIns().close();
		}
	}
}
