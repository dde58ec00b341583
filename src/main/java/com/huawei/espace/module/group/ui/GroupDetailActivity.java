/*
 * Shows one group's detail screen: name, announcement, introduction, owner with status, up to six
 * other members, and a button into the group chat. Loading runs on background runnables
 * (loadGroupData, loadMembersData), which write mConstGroup and mContacts and then post codes to
 * detailHandler; the handler updates the views. onEspaceServiceConnected starts the first load.
 * Local broadcasts for member queries, deletion, member changes, contact sync and config changes
 * trigger reloads, a status refresh or closing the screen. mGroupId comes from the launching
 * intent and is read by every load.
 */
package com.huawei.espace.module.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.contacts.PersonalContact;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.GroupMemberChangedNotifyData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.common.ActivityStack;
import com.huawei.common.LocalBroadcast;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.group.logic.ConstGroupLogic;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.member.AddMemberEntity;
import com.huawei.espace.widget.member.DisplayMemberWidget;
import com.huawei.espacev2.R;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.msghandler.pushmsg.ConfigChangeNotifyData;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Message codes for detailHandler; they must differ from one another and from the literal 2
	 * that the handler also handles.
	 */
	private static final int MEMBER_STATUS_CHANGE = 10;

	private static final int LOAD_MEMBER_DATA = 11;
	private static final int LOAD_GROUP_DATA = 12;

	/**
	 * Type value in a group change notification that marks the group as removed.
	 */
	private static final String GROUP_REMOVE = "groupremove";

	/**
	 * 重复加载群成员
	 */
	private static final int REQUEST_GROUP_MEMBER = 3;
	/**
	 * 群成员变化
	 */
	private static final int GROUP_MEMBER_CHANGE = 4;

	/**
	 * 群组删除
	 */
	private static final int GROUP_DELETE = 5;

	private static final int GROUP_KICK_SELF = 7;

	private DisplayMemberWidget memberWidget;
	/**
	 * Reused between refreshes: setMembersView clears and refills it, and the same list object is
	 * handed to the member widget.
	 */
	private List<AddMemberEntity> memberEntities = new ArrayList<AddMemberEntity>();
	/**
	 * Assigned on a background runnable in loadMembersData and read by the handler on the thread
	 * that created it.
	 */
	private List<ConstGroupContact> mContacts;

	// 群组id
	private String mGroupId;
	// 群资料
	private ConstGroup mConstGroup;

	private TextView mCreatorName;
	private ImageView creatorStatusImage;

	private RelativeLayout memberContainerLayout;
	private ProgressBar mLoadContactBar;
	private ImageButton mSendMessage;

	private TextView mGroupNotice;
	private TextView mGroupName;
	private TextView mGroupAbout;

	private String noMember;

	/**
	 * Request code for the member screen; a reply of RESULT_CODE makes onActivityResult close this
	 * screen as well.
	 */
	private final static int START_MEMBER_ACTIVITY = 8;
	private final static int RESULT_CODE = 9;

	private ConstGroupLogic mConstGroupLogic;

	private String[] mBroadCastNames;

	private LinearLayout mSendMsgLayout;

	private Handler detailHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Logger.debug("eSpaceApp", "what=" + msg.what);
			switch (msg.what) {
			// opens the full member list
			case 2:
				goToGroupMemberActivity();
				break;
			case REQUEST_GROUP_MEMBER:
				loadMembersData(LOAD_MEMBER_DATA, false);
				break;
			case GROUP_MEMBER_CHANGE:
				setMembersView();
				break;
			case GROUP_DELETE:
			case GROUP_KICK_SELF:
				ActivityStack.getInstance().popup(GroupDetailActivity.this);
				break;
			case MEMBER_STATUS_CHANGE:
				// Refreshes only the owner's status and the widget, leaving memberEntities as they
				// are, so names stay as last built while the status icons update.
				if (mContacts != null && !mContacts.isEmpty()) {

					setCreatorInfo(mConstGroup.getOwner());
					if (memberWidget != null) {
						memberWidget.notifyView(memberEntities);
					}
				}
				break;

			// Reached only after loadMembersData confirms member sync has ended; it hides the
			// spinner and builds both the member row and the owner row.
			case LOAD_MEMBER_DATA:
				mLoadContactBar.setVisibility(View.GONE);
				Logger.debug("eSpaceApp",
						"Bar==GONE:mContacts=" + String.valueOf(mContacts));
				setMembersView();
				setCreatorInfo(mConstGroup.getOwner());
				break;
			case LOAD_GROUP_DATA:
				setGroupInfo();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so the screen must be started with a bundle
		// carrying "group_id"; getExtras() returning null would throw here.
		mGroupId = (String) getIntent().getExtras().get("group_id");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
		String action = data.action;
		Logger.debug("eSpaceApp", "action=" + action);

		// Each action string must also appear in mBroadCastNames, or registerBroadcast never
		// delivers it here.
		if ("com.huawei.espace.action.querymember".equals(action)) {
			handleGroupMemberData(data);
		} else if ("com.huawei.espace.action.groupdelete".equals(action)) {
			handleGroupDelete(data);
		} else if ("com.huawei.espace.action.memberadd".equals(action)) {
			handlerMemberChange(data);
		} else if ("com.huawei.espace.module.update_contact_view".equals(action)) {
			handleUpdateContctView(data);
		} else if ("com.huawie.espace.service.configChangeNotify".equals(action)) {
			onConfigChangeNotify(data);
		}

	}

	private void onConfigChangeNotify(LocalBroadcast.ReceiveData receiveData) {
		Object object = receiveData.data;
		if (object instanceof ConfigChangeNotifyData) {
			// Posted to the UI thread because the broadcast may arrive on another thread and
			// initSendMsg changes view visibility.
			handleConfigChange();
		}
	}

	private void handleConfigChange() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initSendMsg();
			}
		});
	}

	@Override
	public void initializeData() {
		mBroadCastNames = new String[] { "com.huawei.espace.action.querymember",
				"com.huawei.espace.action.groupdelete", "com.huawei.espace.action.requestjoingroup",
				"com.huawei.espace.action.memberadd", "com.huawei.espace.module.update_contact_view",
				"com.huawie.espace.service.configChangeNotify" };
	}

	@Override
	public void initializeComposition() {
		setContentView(R.layout.group_detail);

		// Registered here and unregistered in onDestroy with the same array, so both calls see
		// identical names.
		registerBroadcast(mBroadCastNames);

		mGroupName = (TextView) findViewById(R.id.group_name);
		mCreatorName = (TextView) findViewById(R.id.group__creator_name);

		memberContainerLayout = (RelativeLayout) findViewById(R.id.group_detail_member_layout);
		memberContainerLayout.setOnClickListener(this);

		mGroupNotice = (TextView) findViewById(R.id.group__notice_content);
		mGroupAbout = (TextView) findViewById(R.id.group_about_content);

		mSendMessage = (ImageButton) findViewById(R.id.group_message);
		mSendMessage.setOnClickListener(this);

		mLoadContactBar = (ProgressBar) findViewById(R.id.load_contact_bar);
		creatorStatusImage = (ImageView) findViewById(R.id.group__creator_status);

		mSendMsgLayout = (LinearLayout) findViewById(R.id.group_send_msg_layout);
		initSendMsg();

		initReconnect(R.id.group_detail_container);
	}

	private void initSendMsg() {
		if (mSendMsgLayout != null) {
			int visibility = View.GONE;
			// The send-message area shows only when the user's own data has IM and presence
			// ability; this is checked again in onResume and after a config change.
			if (SelfDataHandler.getIns().getSelfData().isHaveImAndPresenceAbility()) {
				visibility = View.VISIBLE;
			}
			mSendMsgLayout.setVisibility(visibility);
		}
	}

	@Override
	protected void onResume() {
		initSendMsg();
		super.onResume();
	}

	@Override
	public void clearData() {
	}

	/**
	 * 群组查询群成员
	 */
	private void handleGroupMemberData(LocalBroadcast.ReceiveData data) {
		// Refetches members only when the broadcast result is 1 and the response status is
		// success; any other reply leaves the current list.
		if (data != null && 1 == data.result) {
			if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.data.getStatus())) {
				loadMembersData(LOAD_MEMBER_DATA, true);
			}
		}
	}

	private void handleGroupDelete(LocalBroadcast.ReceiveData resp) {
		GroupChangeNotifyData data = (GroupChangeNotifyData) resp.data;
		if (data != null && GROUP_REMOVE.equals(data.getType())) {
			String groupId = data.getGroupId();
			// Only deletion of this screen's own group closes it; removals of other groups are
			// ignored.
			if (mGroupId.equals(groupId)) {
				ServiceProxy proxy = getService();
				if (proxy != null) {
					detailHandler.sendEmptyMessage(GROUP_DELETE);
				}
			}
		}
	}

	private void handlerMemberChange(LocalBroadcast.ReceiveData resp) {
		GroupMemberChangedNotifyData data = (GroupMemberChangedNotifyData) resp.data;
		if (data != null) {
			String selfCount = SelfDataHandler.getIns().getSelfData().getAccount();
			Logger.debug("eSpaceApp", data.getType() + "");
			if ("kick".equalsIgnoreCase(data
					.getType())) {
				Logger.debug("eSpaceApp", data.getName() + "");

				// When the user is kicked, the screen closes. When someone else is kicked or a
				// member is added, the list is refetched and the row rebuilt through
				// GROUP_MEMBER_CHANGE.
				if (data.getContact() != null
						&& selfCount.equalsIgnoreCase(data
								.getContact().getEspaceNumber())) {
					detailHandler.sendEmptyMessage(GROUP_KICK_SELF);
				} else {
					loadMembersData(GROUP_MEMBER_CHANGE, true);
				}
			} else if ("add".equalsIgnoreCase(data.getType())) {
				loadMembersData(GROUP_MEMBER_CHANGE, true);
			}
		}
	}

	/**
	 * 处理数据同步完成后，由通讯录缓存通知
	 */
	private void handleUpdateContctView(LocalBroadcast.ReceiveData resp) {
		UpdateContactResp data = (UpdateContactResp) resp.data;
		Logger.debug("eSpaceApp", "handleContactDataChange ->resp:" + resp);
		if (data != null) {
			// A sync value of 0 reloads the group, which also queries its members. Any other value
			// only refreshes statuses, and only once the group's member sync has finished.
			if (data.getContactSynced() == 0) {
				loadGroupData();
			} else {
				ServiceProxy proxy = getService();
				if (proxy != null && proxy.getGroupManager() != null) {
					boolean isSync = proxy.getGroupManager().isMembersSyncEnd(
							mGroupId);
					if (isSync) {
						detailHandler.sendEmptyMessage(MEMBER_STATUS_CHANGE);
					}
				}
			}
		}
	}

	private void setGroupInfo() {
		if (mConstGroup != null) {
			String espaceNumber = mConstGroup.getOwner();
			setCreatorInfo(espaceNumber);
			mGroupName.setText(mConstGroup.getName());

			// Empty text falls back to a placeholder string in a muted color. Real text resets the
			// color, since the same view is reused across reloads.
			if (StringUtil.isStringEmpty(mConstGroup.getAnnounce())) {
				mGroupNotice.setText(getString(R.string.no_group_announce));
				mGroupNotice.setTextColor(getResourceColor(R.color.welcome_accountinfo_text));
			} else{
				mGroupNotice.setTextColor(getResourceColor(R.color.conversation_name_color));
				mGroupNotice.setText(mConstGroup.getAnnounce());
			}

			if (StringUtil.isStringEmpty(mConstGroup.getIntro())) {
				mGroupAbout.setTextColor(getResourceColor(R.color.welcome_accountinfo_text));
				mGroupAbout.setText(getString(R.string.no_group_info));
			} else {
				mGroupAbout.setTextColor(getResourceColor(R.color.conversation_name_color));
				mGroupAbout.setText(mConstGroup.getIntro());
			}
		}
	}

	/**
	 * Returns early with no owner account or no group. Otherwise it looks for the owner among the
	 * loaded members; if none is found, personalContact stays null and the status view and display
	 * name are built without it.
	 */
	private void setCreatorInfo(String ownerAccount) {
		if (StringUtil.isStringEmpty(ownerAccount) || mConstGroup == null) {
			return;
		}

		PersonalContact personalContact = null;
		if (mContacts != null) {
			for (ConstGroupContact p : mContacts) {
				String account = p.getEspaceNumber();
				if (ownerAccount.equals(account)) {
					personalContact = p;
					break;
				}
			}
		}
		ContactUtil.handleStatusView(personalContact, creatorStatusImage);
		// The display name is resolved from the contact cache by account, with the member's name
		// and native name as fallbacks; if all are empty, the raw account is shown.
		String creatorName = mConstGroupLogic.getContactDisplayName(personalContact, ownerAccount);
		if (StringUtil.isStringEmpty(creatorName)) {
			creatorName = ownerAccount;
		}
		mCreatorName.setText(creatorName);
	}

	private int getResourceColor(int id) {
		return getResources().getColor(id);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Logger.debug("eSpaceApp", "id" + id);
		switch (id) {
		case R.id.group_message:
			// Opens the group chat only when a group with a non-empty id is loaded, passing the id
			// under the same "group_id" key this screen reads.
			if (mConstGroup != null && !StringUtil.isStringEmpty(mConstGroup.getGroupid())) {

				Bundle bundle = new Bundle();
				bundle.putString("group_id", mConstGroup.getGroupid());
				ConstGroupLogic.skipActivity(this, ChatActivity.class, bundle);
				Logger.debug("eSpaceApp",
						"to chat groupid=" + mConstGroup.getGroupid());
			}

			break;
		default:
			break;
		}
	}

	private void goToGroupMemberActivity() {
		Bundle bundle = new Bundle();
		bundle.putString("group_id", mConstGroup.getGroupid());
		// Started for a result so that onActivityResult can pop this screen when the member screen
		// replies with RESULT_CODE.
		ConstGroupLogic.skipActivityForResult(this,
				GroupMemberActivity.class, bundle, START_MEMBER_ACTIVITY);
		Logger.debug(
				"eSpaceApp",
				"turn to member groupid=" + mConstGroup.getGroupid() + ":"
						+ "mContacts=" + mContacts);
	}

	@Override
	public void onEspaceServiceConnected() {
		// The group load is queued before the member load. REQUEST_GROUP_MEMBER later re-enters
		// loadMembersData as LOAD_MEMBER_DATA without refetching, waiting for member sync.
		loadGroupData();
		loadMembersData(REQUEST_GROUP_MEMBER, true);
		mConstGroupLogic = new ConstGroupLogic();
		initContents();
	}

	private void initContents() {
		setGroupInfo();
		Logger.debug("eSpaceApp", "mContacts=" + mContacts);
		// The spinner stays visible until a member load reaches setMembersView with entries.
		if (mContacts == null || mContacts.isEmpty()) {
			mLoadContactBar.setVisibility(View.VISIBLE);
		} else {
			mLoadContactBar.setVisibility(View.GONE);
		}
	}

	private void setMembersView() {
		int size;
		if (mContacts != null && !mContacts.isEmpty()) {

			// Takes at most the first six sorted members and skips the owner. When the owner sorts
			// first, a group of 10 yields entries at positions 1 to 5, so five entities.
			if (mContacts.size() > 6) {
				size = 6;
			} else {
				size = mContacts.size();
			}

			memberEntities.clear();

			for (int i = 0; i < size; i++) {
				String espaceNumber = mContacts.get(i).getEspaceNumber();
				if (StringUtil.isStringEmpty(espaceNumber)) {
					// An empty account ends the whole method, not just the loop, so neither the
					// widget nor the empty-state text is updated on this pass.
					return;
				}

				if (!espaceNumber.equalsIgnoreCase(mConstGroup.getOwner())) {
					PersonalContact pc = ContactCache.getIns().getContactByAccount(espaceNumber);
					String sName = ContactTools.getDisplayName(pc, mContacts.get(i).getName(), mContacts.get(i).getNativeName());
					if (StringUtil.isStringEmpty(sName)) {
						sName = espaceNumber;
					}

					AddMemberEntity memberEntity = new AddMemberEntity();
					memberEntity.setName(sName);
					memberEntity.setAccount(espaceNumber);

					memberEntities.add(memberEntity);
				}
			}
		}
		Logger.debug("eSpaceApp",
				"memberEntities=" + String.valueOf(memberEntities));

		if (null != memberEntities && !memberEntities.isEmpty()) {
			mLoadContactBar.setVisibility(View.GONE);
			Logger.debug("eSpaceApp", "has member");
			// Space for the member widget is the screen width minus three 6.7dp gaps, 76dp and
			// 10dp. At 3 px per dp on a 1080 px screen, that is roughly 1080 − 60 − 228 − 30 ≈ 762
			// px.
			int widthSS = getWindowManager().getDefaultDisplay().getWidth();
			int addWidth = CommonUtil.dipTopx(this, 6.7f);
			widthSS = widthSS - addWidth * 3 - CommonUtil.dipTopx(this, 76f);

			int w = CommonUtil.dipTopx(this, 10f);
			widthSS = widthSS - w;

			// The widget is built once with this handler, so its messages reach detailHandler;
			// later refreshes only call notifyView.
			if (memberWidget == null) {
				memberWidget = new DisplayMemberWidget(memberContainerLayout,
						this, memberEntities, 10, widthSS);
				memberWidget.setHandler(detailHandler);

			} else {
				memberWidget.notifyView(memberEntities);
			}

		} else {
			// An empty list appends a new text view to the container holding the "no members"
			// text.
			noMember = getString(R.string.no_group_member);
			Logger.debug("eSpaceApp", "no_group_member");
			TextView noMemberTV = new TextView(this);
			noMemberTV.setText(noMember);
			noMemberTV.setTextSize(14.6f);
			noMemberTV.setTextColor(getResourceColor(R.color.dial_bg_gray));
			noMemberTV.setPadding(0, 0, 0, 0);
			memberContainerLayout.addView(noMemberTV);
		}

	}

	@Override
	protected void onDestroy() {
		Logger.debug("eSpaceApp", "onDestroy");
		unRegisterBroadcast(mBroadCastNames);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.debug("eSpaceApp", "requestCode=" + requestCode + ":resultCode="
				+ resultCode);
		if (requestCode == START_MEMBER_ACTIVITY
				&& resultCode == RESULT_CODE) {
			ActivityStack.getInstance().popup(GroupDetailActivity.this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadMembersData(final int type, final boolean load) {
		Runnable r = new Runnable() {
			@Override
			public void run() {

				ServiceProxy mService = getService();
				if (mService != null
						&& !StringUtil.isStringEmpty(mGroupId)) {
					ConstGroupManager manager = mService
							.getGroupManager();
					if (manager != null) {
						if (load) {
							// With load false, the previous list is kept; the members are not
							// sorted here, unlike in LoadGroupMemberTask.
							mContacts = manager.getGroupMembers(mGroupId);
						}
						boolean isRequestMember = manager
								.isMembersSyncEnd(mGroupId);
						Logger.debug("eSpaceApp", "isRequestMember="
								+ isRequestMember + ":" + "type=" + type);
						// LOAD_MEMBER_DATA is posted only after the manager reports member sync
						// finished; every other code is posted regardless.
						if (!isRequestMember
								&& LOAD_MEMBER_DATA == type) {
							return;
						}
						detailHandler.sendEmptyMessage(type);
					}
				}
			}
		};

		ThreadManager.getInstance().addToSingleThread(r);
	}

	private void loadGroupData() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				ServiceProxy mService = getService();
				if (mService != null) {
					if (mService.getGroupManager() != null) {
						mConstGroup = mService.getGroupManager()
								.findConstGroupById(mGroupId);
						// asks the server for the members the first time, later reloads them
						if (mConstGroup != null) {
							mService.getGroupManager().queryGroupMembersByGroupId(mGroupId, mConstGroup.getGroupType());
						}
					}
				}
				// Posted even without a service or group, so the handler runs setGroupInfo, which
				// does nothing while mConstGroup is null.
				detailHandler.sendEmptyMessage(LOAD_GROUP_DATA);
			}
		};

		ThreadManager.getInstance().addToSingleThread(r);
	}

}
