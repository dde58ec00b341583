/*
 * Per-screen helper that remembers which message a page shows and checks withdraw notifications
 * against it, while registering listeners and showing the confirm dialog through OprMsgFunc.
 */
package com.huawei.espace.function;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.data.entity.InstantMessage;

import java.io.Serializable;

/**
 * 操作消息监听器
 */
public class OprMsgWithdrawInvoker {
	/**
	 * -1 marks an unset database id, so isCurrentMsgWithdrawn never matches on it.
	 */
	private static final int INVALID = -1;
	private String attachMsgServerId;
	private long attachMsgDbId = INVALID;

	public void registerListener(OnOprMsgWithdrawListener listener) {
		OprMsgFunc.getInstance().registerOnOprMsgWithdrawListener(listener);
	}

	public void deregisterListener(OnOprMsgWithdrawListener listener) {
		OprMsgFunc.getInstance().deregisterOnOprMsgWithdrawListener(listener);
	}

	/**
	 * 从intent中解析出当前的消息，存储server id和db id
	 * @param intent 携带消息的intent
	 */
	public void decodeCurrentMsgId(Intent intent) {
		// Leaves the stored ids unchanged when the im extra is missing or not an InstantMessage.
		Serializable obj = intent.getSerializableExtra("im");
		if (obj instanceof InstantMessage) {
			InstantMessage msg = (InstantMessage) obj;
			attachMsgServerId = msg.getMessageId();
			attachMsgDbId = msg.getId();
		}
	}

	/**
	 * 更新当前页面绑定的消息，存储当前消息的server id和db id
	 * @param message 当前绑定的消息
	 */
	public void updateAttachMsg(InstantMessage message) {
		if (null == message) {
			attachMsgServerId = null;
			attachMsgDbId = 0;
			return;
		}

		attachMsgServerId = message.getMessageId();
		attachMsgDbId = message.getId();
	}

	/**
	 * 判断当前页面绑定的消息是否被撤回
	 * @param dbId 本地数据库id
	 * @param serverId 服务侧的消息id
	 * @return true，消息被撤回
	 */
	public boolean isCurrentMsgWithdrawn(long dbId, String serverId) {
		// Matches on a non-empty server id or on the stored database id; a stored db id of 12
		// matches dbId 12 even when serverId is empty.
		return (!TextUtils.isEmpty(serverId) && serverId.equals(attachMsgServerId))
				|| (INVALID != attachMsgDbId && attachMsgDbId == dbId);
	}

	/**
	 * 撤回消息确认框
	 * @param context 上下文
	 * @param listener 接口回调
	 */
	public void sureOprMsgWithdraw(Context context, OnOprMsgWithdrawSure listener) {
		OprMsgFunc.getInstance().sureOprMsgWithdraw(context, listener);
	}
}
