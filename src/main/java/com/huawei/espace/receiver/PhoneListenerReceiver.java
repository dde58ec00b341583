/*
 * Holds or resumes VoIP around regular phone calls. On each phone-state broadcast it reads the
 * current call state from TelephonyManager. It holds VoIP when the phone goes off-hook and resumes
 * it when the phone returns to idle. The ringing state and any unrelated action change nothing.
 */
package com.huawei.espace.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.VoipFunc;

public class PhoneListenerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null; in that case only a debug line is written.
        if (null == tm) {
            Logger.debug("eSpaceApp", "TelephonyManager null!");
            return;
        }

        int state = tm.getCallState();
        Logger.debug("eSpaceApp", "Phone Call Coming : current state is " + state);
        // Off-hook covers both an answered and an outgoing call, while ringing alone is not acted
        // on.
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            VoipFunc.getIns().holdVoipOnPhoneCallComing();
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            VoipFunc.getIns().unHoldVoipOnPhoneCallEnd();
        }
    }
}
