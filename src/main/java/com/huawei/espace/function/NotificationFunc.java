/*
 * Turns local broadcasts about friend invites, group join requests, join results and bulletin
 * pushes into system notifications, dialogs and toasts, and turns tapped notification intents back
 * into screens. A single lazily created instance registers its broadcast receiver in the
 * constructor, so that receiver is live once getIns is first called. Broadcasts pass from the
 * receiver in regBroadcast to receiveGroupAddNotify or receiveBulletinNotify, and then to the
 * HandleUadp helper, which builds the notifications. Tapped intents enter through receiveNotify,
 * which clears the matching notices and then uses or waits for the current activity to show a
 * dialog or open MainActivity. addJoinInfo and handleJoinConstantGroupResp share the
 * acceptJoinGroup map.
 */
package com.huawei.espace.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.common.os.ThreadTools;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.BulletinPushData;
import com.huawei.data.ExecuteResult;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.data.PresenceNotifyData;
import com.huawei.data.RequestJoinInGroupNotifyData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.module.bulletin.ui.BulletinActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.espace.widget.NotificationChannelHandler;
import com.huawei.espace.widget.dialog.AddFriendDialog;
import com.huawei.espace.widget.dialog.ConstGroupDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.os.ActivityStack;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationFunc {
	
	/**
	 * Inner helper holding the per-broadcast and per-intent handlers; as an inner class it reads
	 * this instance's acceptJoinGroup map directly.
	 */
	HandleUadp HANDLE_UADP = new HandleUadp();
	private static final String THREAD_NAME ="waitMainActivity";

	/**
	 * Listeners told of view-update actions by notifyView; every access synchronizes on the list
	 * itself.
	 */
	private final List<Notify> regNotify;

	/**
	 * The map is created before regBroadcast, because join responses handled through the receiver
	 * read it; the channel is set before the receiver can trigger any notification.
	 */
	public NotificationFunc() {
		Logger.debug("eSpaceApp", "");
		regNotify = new ArrayList<Notify>();
		acceptJoinGroup = new HashMap<Integer, String>();
		this.initNotificationChannel();
		this.regBroadcast();
	}

	/**
	 * 通道准备
	 */
	private void initNotificationChannel() {
		NotificationChannelHandler.setChannel();
		
	}

	/**
	 * Maps the id returned by an accept-join request to the group name, so the later join response
	 * can name the group in a toast; handleJoinConstantGroupResp removes each entry it reads.
	 */
	private Map<Integer, String> acceptJoinGroup;
	public void addJoinInfo(Integer baseId, String groupName){
		if(acceptJoinGroup == null){
			return;
		}
		this.acceptJoinGroup.put(baseId, groupName);
	}
	
	private void regBroadcast() {
		// One receiver covers four actions and checks each separately; both group actions go to
		// receiveGroupAddNotify, which tells them apart again.
		String[] actions = new String[] {
				"com.huawei.espace.action.friendinvite",
				"com.huawei.espace.action.requestjoingroup",
				"com.huawei.espace.action.acceptjoiningroup",
				"com.huawie.espace.service.bulletinPushNotify" };
		BaseReceiver receiver = new BaseReceiver() {
			@Override
			public void onReceive(String action, BaseData data) {
				// Only LocalBroadcast.ReceiveData carries the action and payload used below; other
				// data is ignored.
				if ((data != null) && (data instanceof LocalBroadcast.ReceiveData)) {
					LocalBroadcast.ReceiveData receiveData = (LocalBroadcast.ReceiveData) data;
					if (receiveData
							.isSameAction("com.huawei.espace.action.friendinvite")) {
						HANDLE_UADP.receiveAddFriendNotify(receiveData);
					}
					
					if (receiveData.isSameAction("com.huawie.espace.service.bulletinPushNotify")) {
						receiveBulletinNotify(receiveData);
					}
					
					if (receiveData.isSameAction("com.huawei.espace.action.requestjoingroup")) {
						receiveGroupAddNotify(receiveData);
					}
					if (receiveData.isSameAction("com.huawei.espace.action.acceptjoiningroup")) {
						receiveGroupAddNotify(receiveData);
					}
				}
			}
		};

		LocalBroadcast.getIns().registerBroadcast(receiver, actions);
	}
	
	/**
	 * A join request is always handled, but an accept-join broadcast is acted on only when it
	 * reports success.
	 */
	protected void receiveGroupAddNotify(LocalBroadcast.ReceiveData receiveData) {
		if (receiveData.isSameAction("com.huawei.espace.action.requestjoingroup")) {
			HANDLE_UADP.handleRequestJoinInGroupNotifyData(receiveData);
		} else if ("com.huawei.espace.action.acceptjoiningroup"
				.equals(receiveData.action)) {
			if (receiveData.isOk()) {
				HANDLE_UADP.handleJoinConstantGroupResp(receiveData);
			}
		}
	}
	
	protected void receiveBulletinNotify(LocalBroadcast.ReceiveData receiveData) {
		HANDLE_UADP.receiveBulletinNotify(receiveData);
	}

	private static NotificationFunc ins;
	/**
	 * Synchronized so two threads calling first cannot build two instances and register the
	 * receiver twice.
	 */
	public static synchronized NotificationFunc getIns() {
		if (ins == null) {
			ins = new NotificationFunc();
		}
		return ins;
	}

	public void notifyView(String action) {
		// Holds the list lock for the whole loop, so register and unRegister from other threads
		// wait until every listener has been called.
		synchronized (regNotify) {
			for (Notify obj : regNotify) {
				obj.notifyViewUpdate(action);
			}
		}
	}

	public void register(Notify notify) {
		synchronized (regNotify) {
			regNotify.add(notify);
		}
	}

	public void unRegister(Notify notify) {
		synchronized (regNotify) {
			regNotify.remove(notify);
		}
	}

	/**
	 * Clears the pending notice matching the msgtype extra first, then shows the UI for the
	 * intent; errors while clearing are only logged, so the intent is still handled.
	 */
	public void receiveNotify(Intent intent) {
		try {
			removeNotice(intent.getStringExtra("msgtype"));
		} catch (ClassCastException e) {
			Logger.error("eSpaceApp", e.toString());
		} catch (Exception e) {
			Logger.error("eSpaceApp", e.toString());
		}

		HANDLE_UADP.handleNotify(intent);
	}

	/**
	 * Only these three msgtype values clear notices; any other value, including null, leaves them
	 * alone.
	 */
	private void removeNotice(String msgType) {
		if ("departmentnotice".equals(msgType)) {
			ImFunc.getIns().removeDepartNotice(null);
		} else if ("instantmessage".equals(msgType)) {
			ImFunc.getIns().removeNotifyMsg(null);
		} else if ("groupMessage".equals(msgType)) {
			ImFunc.getIns().removeGroupMessageNotice(null);
		}
	}

	/**
	 * Used when no activity is on the stack: a named background thread checks every 500 ms until
	 * MainActivity is current, then calls update with it. The loop ends only when MainActivity is
	 * found.
	 */
	private void lowMemoryNotify(final Intent intent) {
		Logger.debug("eSpaceApp", "");
		ThreadTools.start(new Runnable() {
			@Override
			public void run() {
				Logger.debug("eSpaceApp", "wait main activity init.");
				while (true) {
					Activity ack = ActivityStack.getIns().getCurActivity();
					if (ack != null && ack instanceof MainActivity) {
						Logger.debug("eSpaceApp", "wait main activity success.");
						update(ack, intent);
						break;
					}

					// The inner loop runs once, so each pass waits up to 500 ms; an interrupt is
					// logged and the check repeats.
					boolean runing = true;
					try {
						synchronized (this) {
							while (runing) {
								wait(500);
								runing = false;
							}
						}
					} catch (InterruptedException e) {
						Logger.error("eSpaceApp", e.toString());
					}
				}
			}
		}, THREAD_NAME);
	}

	/**
	 * The fragment_mainactivity type opens MainActivity at once with the same intent; every other
	 * type is handled 400 ms later on the EventHandler, and types not listed there, including
	 * null, do nothing.
	 */
	private void update(final Activity ack, final Intent intent) {
		final String type = getType(intent);
		if ("fragment_mainactivity".equals(type)) {
			goToMainActivity(ack, intent);
		} else {
			EventHandler.getIns().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						Logger.debug("eSpaceApp", "showDialog! type=" + type);
						if ("addFriend".equals(type)) {
							PersonalContact person = (PersonalContact) intent
									.getSerializableExtra("personContact");
							new AddFriendDialog().showFriendInviteDialog(ack,
									person);

						} else if ("toMainConversation".equals(type)) {
							toMainConversation(ack, type);

						} else if ("addGroup".equals(type)) {
							String mailId = intent.getStringExtra("messageId");
							String groupName = intent.getStringExtra("groupName");
							String groupId = intent.getStringExtra("groupId");
							String inviterName = intent
									.getStringExtra("peopleName");
							// A missing is_add extra defaults to 1 before it reaches the dialog.
							int flag = intent.getIntExtra("is_add", 1);
							String eSpaceNumber = intent
									.getStringExtra("eSpaceNumber");
							new ConstGroupDialog(ack).showConstGroupDialog(
									inviterName, groupName, groupId,
									eSpaceNumber, flag);
							// The invite message, found by the messageId extra, is marked read
							// after the dialog is shown.
							ImFunc.getIns()
									.markRead(
											6,
											CommonVariables.getIns()
													.getUserAccount(), mailId,
											4);
						} else if ("meetingCancelNotify".equals(type)) {
							String title = intent.getStringExtra("title");
							String time = intent.getStringExtra("time");
							DialogUtil.showMeetingCancelDialog(ack, title, time);
						}

					} catch (ClassCastException e) {
						Logger.error("eSpaceApp", e.toString());
					} catch (Exception e) {
						Logger.error("eSpaceApp", e.toString());
					}
				}
			}, 400);
		}
	}

	/**
	 * When the self data supports fragments the app goes straight to MainActivity; otherwise
	 * registered Notify listeners receive the type as their action.
	 */
	public void toMainConversation(Context ack, String type) {
		if (SelfDataHandler.getIns().getSelfData().isSupportFragment()) {
			goToMainActivity(ack);
		} else {
			notifyView(type);
		}
	}

	/**
	 * Returns null when the extra is missing or reading it throws.
	 */
	private String getType(Intent intent) {
		try {
			return intent.getStringExtra("type");
		} catch (ClassCastException e) {
			Logger.error("eSpaceApp", e.toString());
		} catch (Exception e) {
			Logger.error("eSpaceApp", e.toString());
		}
		return null;
	}

	/**
	 * Reuses the incoming intent, keeping its extras, and only retargets it to MainActivity.
	 */
	private void goToMainActivity(Activity ack, Intent intent) {
		intent.setClass(ack, MainActivity.class);
		ack.startActivity(intent);
	}

	/**
	 * A null context does nothing. FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing
	 * MainActivity instead of stacking a new one.
	 */
	public void goToMainActivity(Context ack) {
		if (ack == null) {
			return;
		}
		Intent intent = new Intent(ack, MainActivity.class);
		intent.setAction("com.huawei.espace.module.main.recentcontrol");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ack.startActivity(intent);
	}

	public interface Notify {
		/**
		 * Receives the action string passed to notifyView.
		 */
		void notifyViewUpdate(String action);
	}

	private class HandleUadp {

		/**
		 * Ignores payloads other than BulletinPushData. A notification is shown unless the
		 * bulletin screen is current and the app is on top, but the system sound plays in both
		 * cases.
		 */
		protected void receiveBulletinNotify(LocalBroadcast.ReceiveData receiveData) {
			if(!(receiveData.data instanceof BulletinPushData)) {
				return;
			}
			
			if (!((ActivityStack.getIns().getCurActivity()instanceof BulletinActivity) && DeviceUtil.isTopApp())) {
				Logger.debug("eSpaceApp", "handlePushBulle");
				NotificationUtil.showPushBulleNotification();
			}
			
			ImFunc.getIns().playSystemMedia();
		}

		/**
		 * Invites from accounts already in my contacts are dropped without being marked read;
		 * others are marked read and shown as an add-friend notification.
		 */
		private void receiveAddFriendNotify(LocalBroadcast.ReceiveData receiveData) {
			PresenceNotifyData data = (receiveData.data instanceof PresenceNotifyData) 
					? (PresenceNotifyData) receiveData.data : null;
			if (data == null) {
				Logger.debug("eSpaceApp", "null");
				return;
			}
			
			String sender = data.getFrom();
			String mailId = data.getMessageId();
			if (ContactLogic.getIns().isInMyContacts(sender)) {
				Logger.debug("eSpaceApp", "already a friend.");
				return;
			}
			
			// Cached contact details, when present, take priority for the two names; every other
			// field comes from the payload.
			PersonalContact person = new PersonalContact();
			PersonalContact mContaceInfo = ContactCache.getIns()
					.getContactByAccount(sender);
			person.setEspaceNumber(sender);
			person.setName(getPersonalContactName(data, mContaceInfo));
			person.setNativeName(getPersonalContactNativeName(data, mContaceInfo));
			person.setDeptDescEnglish(data.getDeptDescEnglish());
			person.setDeptDesc(data.getDeptDesc());
			person.setHead(data.getHeadId());
			person.setSex(data.getSex());
			
			ImFunc.getIns().markRead(6,
					CommonVariables.getIns().getUserAccount(), mailId,
					4);
			NotificationUtil.showAddFriendNotification(person, mailId);
		}

		/**
		 * Prefers the cached name-with-account; no cache entry or an empty cached value falls back
		 * to the payload nickname.
		 */
		String getPersonalContactName(PresenceNotifyData data,
				PersonalContact mContaceInfo) {
			String name = data.getNickname();
			if (mContaceInfo == null) {
				return name;
			}
			if (TextUtils.isEmpty(mContaceInfo.getNameWithAccount())) {
				return name;
			}
			return mContaceInfo.getNameWithAccount();
		}

		private String getPersonalContactNativeName(PresenceNotifyData data,
				PersonalContact mContaceInfo) {
			String nativeName = data.getNativeName();
			if (mContaceInfo == null) {
				return nativeName;
			}
			if (TextUtils.isEmpty(mContaceInfo.getNativeName())) {
				return nativeName;
			}
			return mContaceInfo.getNativeName();
		}

		/**
		 * A group not yet known locally gets an invite notification when isHWUC is false; when it
		 * is true the invite is accepted at once through the service, and the returned id is
		 * stored so the join response can name the group. A known group only has its message
		 * marked read. Returns false for a wrong payload type or when no service is running.
		 */
		private boolean handleRequestJoinInGroupNotifyData(
				LocalBroadcast.ReceiveData receiveData) {
			if (!(receiveData.data instanceof RequestJoinInGroupNotifyData)) {
				return false;
			}
			RequestJoinInGroupNotifyData data = (RequestJoinInGroupNotifyData) receiveData.data;
			PersonalContact mContaceInfo = ContactCache.getIns()
					.getContactByAccount(data.getOwner());
			Logger.debug("eSpaceApp", data.getOwner() + "//" + mContaceInfo);
			String ownerName = ContactTools.getDisplayName(mContaceInfo, data.getOwnerName(), data.getNativeName());

			checkRequestJoinInGroupName(data, ownerName);
			if(ConstGroupManager.ins().findConstGroupById(data.getGroupId()) == null) {
				if (!CommonVariables.getIns().isHWUC()) {
					NotificationUtil.showGroupNotification(ownerName,
							data.getName(), data.getGroupId(), data.getOwner(),
							1, data.getId());
			    } else {
			    	EspaceService service = EspaceService.getService();
					if (service == null) {
						return false;
					}
					AcceptJoinInGroupHandler.Builder requestBuilder = new AcceptJoinInGroupHandler.Builder();
					requestBuilder.setFrom(CommonVariables.getIns()
							.getUserAccount());
					requestBuilder.setGroupId(data.getGroupId());
					requestBuilder.setTo(data.getOwner());
					requestBuilder.setJoinFlag(0);
					ExecuteResult entity = service.getServiceProxy().acceptJoinGroup(requestBuilder);
					// The stored id is what handleJoinConstantGroupResp later looks up through the
					// response's base id.
					NotificationFunc.getIns().addJoinInfo(entity.getId(), data.getName());
					ImFunc.getIns().markRead(6,
							CommonVariables.getIns().getUserAccount(), data.getId(),
							4);
			    }
			} else {
				String selfAccount = CommonVariables.getIns().getUserAccount();
				ImFunc.getIns().markRead(6, selfAccount, data.getId(), 4);
			}
		return true;
	    }

		/**
		 * Falls back to the owner account when the display name is empty.
		 */
		private String checkRequestJoinInGroupName(
				RequestJoinInGroupNotifyData data, String displayName) {
			String ownerName = displayName;
			if (TextUtils.isEmpty(ownerName)) {
				ownerName = data.getOwner();
			}
			return ownerName;
		}

		private void handleNotify(Intent intent) {
			// After a tap that brought the app from the background, the flag is cleared so later
			// taps skip this, and popupAbove runs with MainActivity before the current activity is
			// read.
			if (NotificationUtil.isFromBackground()) {
				Logger.debug("eSpaceApp", "isfrombackground->true");
				NotificationUtil.setFromBackground(false);
				ActivityStack.getIns().popupAbove(MainActivity.class);
			}

			Activity curAck = ActivityStack.getIns().getCurActivity();
			Logger.debug("eSpaceApp", "curack->" + curAck);

			if (curAck == null) {
				lowMemoryNotify(intent);
			} else {
				update(curAck, intent);
			}
		}

		/**
		 * Only responses that were not auto-joined give feedback: the name saved by addJoinInfo is
		 * taken out of the map and, when isHWUC is false, shown in a toast on the event thread. A
		 * missing entry gives a null name.
		 */
		private boolean handleJoinConstantGroupResp(LocalBroadcast.ReceiveData data){
			if(!(data.data instanceof JoinConstantGroupResp)){
				return false;
			}
			JoinConstantGroupResp resp = (JoinConstantGroupResp)data.data;
			if(!resp.isAutoJoin()){
				String groupName = acceptJoinGroup.get(resp.getBaseId());
				NotificationFunc.this.acceptJoinGroup.remove(resp.getBaseId());
				if (!CommonVariables.getIns().isHWUC()) {
					EventHandler.getIns().post(new ToastRunnable(groupName));
				}
			}
			return true;
		}
	}

	/**
	 * Shows the joined-group toast on the current activity; a null group name becomes an empty
	 * string in the formatted text.
	 */
	private static class ToastRunnable implements Runnable{
		private String groupName;
		
		public ToastRunnable(String groupName){
			this.groupName = groupName;
		}

		@Override
		public void run() {
			DialogUtil.showToast(
					ActivityStack.getIns().getCurActivity(),
					LocContext.getString(R.string.joinedin, groupName == null ? "" : groupName));
			
		}
	}
}
