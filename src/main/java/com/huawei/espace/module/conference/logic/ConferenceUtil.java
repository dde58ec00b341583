/*
 * Static helpers that put a Bundle into an Intent under the fixed extra key "intent_transfer_key"
 * and either start an activity, start one for a result, or return the Intent for use as a result.
 * Other helpers build Handler Messages that carry either one serializable value or a failure code
 * and description, with the caller's what value. The constants are the shared bundle keys and
 * request codes for these transfers.
 */
package com.huawei.espace.module.conference.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.huawei.common.constant.ResponseCodeHandler;

import java.io.Serializable;

public final class  ConferenceUtil {


	public static final String CONFERENCE_SUBJECT = "conference_subject";
	public static final String CONFERENCE_ESPACENUMBER = "conference_eSpaceNumber";
	public static final String CONFERENCE_TYPE_LIST = "conference_type_list";
	public static final String CONFERENCE_MEMBER_LIST = "conference_member_list";
	public static final String CONFERENCE_TYPE_ID = "conference_type_id";
	public static final String CONFERENCE_RESULT_ID = "conference_result_id";
	//失败原因
	public static final String KEY_RESPONSE_CODE = "key_response_code";
	public static final String KEY_RESPONSE_DESC = "key_response_failed";

	/**
	 * Request codes meant for skipActivityForRusult; the result comes back to the caller with the
	 * same code.
	 */
	public static final int REQUEST_CODE_FOR_SKIP_CONF_MANAGE_ACTIVITY = 1;
	public static final int REQUEST_CODE_FOR_SKIP_CONF_DATE_ACTIVITY = 2;
	public static final int REQUEST_CODE_FOR_SKIP_CONF_TYPE_ACTIVITY = 3;
	
	/**
	 * Same string as CONFERENCE_TYPE_ID, so both names refer to one bundle entry.
	 */
	public static final String RESULT_OF_CONFERENCE_TYPE_ID = "conference_type_id";
	public static final String RESULT_OF_CONFERENCE_TYPE_NAME = "conference_type_name";

	private ConferenceUtil() {
		
	};

	/**
	 * The started activity reads the Bundle back with getBundleExtra("intent_transfer_key").
	 */
	public static void skipActivity(Context context, Class<?> cls, Bundle bundle){
		Intent intent =new Intent(context, cls );
		intent.putExtra("intent_transfer_key", bundle);
		context.startActivity(intent);
	}


	/**
	 * 传递信息获取Intent
	 */
	public static Intent getIntentForTransfor(Bundle bundle){
		// No target component is set, because this Intent carries data back rather than starting
		// anything.
		Intent intent = new Intent();
		intent.putExtra("intent_transfer_key", bundle);
		return intent;
	}
	
	public static void skipActivityForRusult(Activity context, Class<?> cls, Bundle bundle, int requestCode){
		Intent intent =new Intent(context, cls );
		intent.putExtra("intent_transfer_key", bundle);
		context.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 传递信息获取Message
	 */

	public static Message getMessageByTransfer(Serializable value,int what){
		// The value sits in the message's data Bundle under "handler_transfer_key"; the handler
		// tells payloads apart by what.
		Message message = new Message();
		Bundle data = new Bundle();
		data.putSerializable("handler_transfer_key", value);
		message.setData(data);
		message.what = what;
		return message;
	}

	/**
	 * 传递失败原因
	 */
	public static Message getMessageByTransfer(ResponseCodeHandler.ResponseCode responseCode, String failedDesc,int what){
		// The code is stored as a Serializable and the description as a String, each under its own
		// public key, so the handler reads them back with getSerializable and getString.
		Message message = new Message();
		Bundle data = new Bundle();
		data.putSerializable(KEY_RESPONSE_CODE, responseCode);
		data.putString(KEY_RESPONSE_DESC, failedDesc);
		message.setData(data);
		message.what = what;
		return message;
	}
}
