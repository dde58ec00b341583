/*
 * Turns withdraw broadcasts into local updates. A static receiver, registered by register, takes
 * the first affected message id, loads that message from the database and passes it to the single
 * instance's onOprMsgWithdraw. That method clears the related @-mention entry, updates the notice
 * bar, refreshes the recent list and tells each registered withdraw listener, in that order.
 * sureOprMsgWithdraw posts a dialog whose button runs the caller's confirm callback.
 */
package com.huawei.espace.function;

import android.content.Context;
import android.view.View;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.OprMsgData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.util.IOprMsgWithdrawParser;
import com.huawei.espace.util.OprMsgWithdrawParser;
import com.huawei.espace.widget.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作消息处理
 */
public class OprMsgFunc implements OnOprMsgListener {
	/**
	 * The instance is created before the receiver that wraps it; static initializers run in
	 * textual order, so swapping these lines would give the receiver a null listener.
	 */
	private static OprMsgFunc instance = new OprMsgFunc();
	private static OprMsgReceiver receiver = new OprMsgReceiver(instance);
	private static String[] actions = { "com.huawei.action.opr.msg.notify" };
	private IOprMsgWithdrawParser parser = new OprMsgWithdrawParser();

	// 撤回操作的相关监听
	private List<OnOprMsgWithdrawListener> onOprMsgWithdrawListeners = new ArrayList<OnOprMsgWithdrawListener>();

	/**
	 * 更新recent的消息监听
	 */
	private RecentNotify recentNotify;

	/**
	 * 更新系统通知栏的消息监听
	 */
	private NoticeBarNotify noticeBarNotify;

	private OprMsgFunc() {
	}

	public static OprMsgFunc getInstance() {
		return instance;
	}

	/**
	 * Withdraw broadcasts reach this class only after this has been called.
	 */
	public void register() {
		LocalBroadcast.getIns().registerBroadcast(receiver, actions);
	}

	public void registerOnOprMsgWithdrawListener(OnOprMsgWithdrawListener onOprMsgWithdrawListener) {
		onOprMsgWithdrawListeners.add(onOprMsgWithdrawListener);
	}

	public void deregisterOnOprMsgWithdrawListener(OnOprMsgWithdrawListener onOprMsgWithdrawListener) {
		onOprMsgWithdrawListeners.remove(onOprMsgWithdrawListener);
	}

	public void setRecentNotify(RecentNotify recentNotify) {
		this.recentNotify = recentNotify;
	}

	public void setNoticeBarNotify(NoticeBarNotify noticeBarNotify) {
		this.noticeBarNotify = noticeBarNotify;
	}

	/**
	 * Removes the @-mention entry keyed by the conversation partner account and the server message
	 * id.
	 */
	private void notifyAtNotifyByWithdraw(InstantMessage oprMsg) {
		AtManagers.remove(oprMsg.getOppositeAccount(), oprMsg.getMessageId());
	}

	/**
	 * The notice bar is updated only for messages not sent by the current user, and the content is
	 * replaced with the parser's label first, so the recent list then sees that label. Each
	 * withdraw listener receives the database id and the server id.
	 */
	@Override
	public void onOprMsgWithdraw(InstantMessage oprMsg) {
		// 通知更新@消息
		notifyAtNotifyByWithdraw(oprMsg);
		// 更新系统通知栏
		if (null != noticeBarNotify && !PersonalContact.isSelf(oprMsg.getFromId())) {
			// 更新消息内容
			oprMsg.setContent(parser.showLabel(LocContext.getContext(), oprMsg));
			noticeBarNotify.notifyNoticeBar(oprMsg, true, false);
		}
		// 刷新recent消息
		if (null != recentNotify)
			recentNotify.notifyOprMsgWithdraw(oprMsg);

		// 通知撤回的操作
		for (OnOprMsgWithdrawListener listener : onOprMsgWithdrawListeners) {
			listener.onOprMsgWithdraw(oprMsg.getId(), oprMsg.getMessageId());
		}
	}

	public void sureOprMsgWithdraw(Context context, OnOprMsgWithdrawSure listener) {
		// The dialog is built later, when EventHandler runs the posted task, not during this call.
		EventHandler.getIns().post(new SureOprMsgWithdrawTask(context, listener));
	}

	private static class OprMsgReceiver implements BaseReceiver {

		private OnOprMsgListener listener;

		public OprMsgReceiver(OnOprMsgListener listener) {
			this.listener = listener;
		}

		@Override
		public void onReceive(String action, BaseData data) {
			// Other actions are only logged.
			if ("com.huawei.action.opr.msg.notify".equals(action)) {
				onOprMsg(data);
			}
			else {
				Logger.info("eSpaceApp", "Not support#" + action);
			}
		}

		private void onOprMsg(BaseData data) {
			// Drops anything that is not ReceiveData carrying OprMsgData, and every operation type
			// other than 0.
			if (false == data instanceof LocalBroadcast.ReceiveData) {
				return;
			}

			LocalBroadcast.ReceiveData receiveData = (LocalBroadcast.ReceiveData) data;
			if (false == receiveData.data instanceof OprMsgData) {
				return;
			}

			OprMsgData oprMsgData = (OprMsgData) receiveData.data;
			// 0 表示撤回操作
			if (0 != oprMsgData.getOprType()) {
				return;
			}

			List<String> msgIds = oprMsgData.getEffectList();
			onOprMsgWithdraw(msgIds);
		}

		/**
		 * Only the first id in the effect list is looked up and only the first stored match is
		 * reported; ids [a, b] give one callback, for a. An empty list or no stored row ends
		 * quietly.
		 */
		private void onOprMsgWithdraw(List<String> msgIds) {
			if (msgIds.isEmpty()) {
				return;
			}

			List<InstantMessage> oprMsgs = InstantMessageDao.query(msgIds.get(0));
			if (oprMsgs.isEmpty()) {
				return;
			}

			listener.onOprMsgWithdraw(oprMsgs.get(0));
		}
	}

	private static class SureOprMsgWithdrawTask implements Runnable {

		private Context context;
		private OnOprMsgWithdrawSure callback;

		public SureOprMsgWithdrawTask(Context context, OnOprMsgWithdrawSure callback) {
			this.context = context;
			this.callback = callback;
		}

		@Override
		public void run() {
			// The single button of the dialog runs the caller's callback through
			// OnCallbackListener.
			String content = context.getString(R.string.opr_msg_withdrawn);
			OnCallbackListener onCallbackListener = new OnCallbackListener(callback);
			SimpleDialog dialog = new SimpleDialog(context, content);
			dialog.setSingleButtonListener(onCallbackListener);
			dialog.show();
		}
	}

	/**
	 * Adapts a button click to the confirm callback; the clicked view is not used.
	 */
	private static class OnCallbackListener implements View.OnClickListener {

		private final OnOprMsgWithdrawSure callback;

		public OnCallbackListener(OnOprMsgWithdrawSure callback) {
			this.callback = callback;
		}

		@Override
		public void onClick(View v) {
			callback.onSureOprMsgWithdraw();
		}
	}
}
