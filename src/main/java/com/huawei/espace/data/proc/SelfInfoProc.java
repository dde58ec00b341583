/*
 * Handles local broadcasts about the current user's info: it records the intent action and passes
 * status-setting replies to SelfInfoFunc.
 */
package com.huawei.espace.data.proc;

import android.content.Intent;

import com.huawei.common.LocalBroadcast;
import com.huawei.data.base.BaseResponseData;
import com.huawei.espace.function.SelfInfoFunc;

public class SelfInfoProc implements LocalBroadcast.LocalBroadcastProc {
    @Override
    public boolean onProc(Intent intent, LocalBroadcast.ReceiveData receiveData) {
        // The action is stored for every intent; any other action returns true without further
        // work.
        receiveData.action = intent.getAction();
        if ("com.huawei.espace.service.setstatus".equals(receiveData.action)) {
            return onSetStatus(intent, receiveData);
        }
        return true;
    }

    private boolean onSetStatus(Intent intent, LocalBroadcast.ReceiveData receiveData) {
        // The result defaults to 1 when the intent carries no result extra.
        receiveData.result = intent.getIntExtra("result", 1);
        receiveData.data = (BaseResponseData) intent
                .getSerializableExtra("data");
        return SelfInfoFunc.getIns().onStatusRespProc(receiveData);
    }
}
