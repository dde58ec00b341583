/*
 * Holds the message codes and bundle keys shared by the voice-mail screens, and a static flag that
 * the list adapter sets before it opens the detail screen.
 */
package com.huawei.espace.module.voicemail.logic;

import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;

public class VoiceMessageLogic {
    
    public static final int REQUEST_CODE_FOR_SKIP_SEARCH_MEMBER_ACTIVITY = 1;

    public static final int TAG_DELETE_VOICE_MAIL = 16;

    public static final String ERROR_DESC_IN_SERVER_COMM = "error_code_desc";
    
    /**
     * Puts the payload under "handler_transfer_key" and the error text under
     * ERROR_DESC_IN_SERVER_COMM, both in the message's data bundle, with what set to iWhat.
     */
    public Message getMessageByTransfer(Serializable serializable, String errorDesc,
            int iWhat) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("handler_transfer_key", serializable);
        bundle.putString(ERROR_DESC_IN_SERVER_COMM, errorDesc);
        msg.setData(bundle);
        msg.what = iWhat;
        return msg;
    }

    /** <是否跳转页面> **/
    private static boolean activitySkip;
    /**
     * <设置是否跳转页面>
     */
    public static synchronized void setActivitySkip(boolean reStart) {
        activitySkip = reStart;
    }
    public static boolean isActivitySkip() {
        return activitySkip;
    }
}
