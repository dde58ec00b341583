/*
 * Static entry points for dialing: opening the dial screen, placing voice and video calls through
 * the shared call function singleton, adding and removing dial status listeners, and deciding
 * whether the call-limit notice shows. The private constructor keeps the class from being
 * instantiated.
 */
package com.huawei.espace.module.dial.logic;

import android.content.Context;
import android.content.Intent;

import com.huawei.contacts.ContactLogic;
import com.huawei.data.entity.People;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.dial.ui.DialActivity;

public final class DialLogic {

    private DialLogic() {
    }

    public static void gotoDial(Context context) {
        Intent intent = new Intent(context, DialActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void gotoDial(Context context, String number, People people) {
        Intent intent = new Intent(context, DialActivity.class);
        // The dial screen receives the number and People under the keys "number" and "people".
        intent.putExtra("number", number);
        intent.putExtra("people", people);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int call(String number) {
        return CallFunc.getIns()
            .dial(number);
    }

    public static int call(String number, String password) {
        // The password is set on the shared call function first, so it is in place when dial runs.
        CallFunc.getIns()
            .setVoipPassword(password);
        return CallFunc.getIns()
            .dial(number);
    }

    public static int call(String number, People people) {
        // A null People falls back to the number-only dial.
        if (people == null) {
            return call(number);
        }
        return CallFunc.getIns()
            .dial(number, people);
    }

    public static int callVideo(String number, People people) {
        // Both branches pass the same extra arguments; without a People, null is passed in its
        // place.
        if (people != null) {
            return CallFunc.getIns()
                .dial(number, people, 3, true);
        }
        return CallFunc.getIns()
            .dial(number, null, 3, true);
    }

    public static void addDialStatusListener(CallFunc.DialStatusListener dialListener) {
        CallFunc.getIns()
            .addDialStatusListener(dialListener);
    }

    public static void removeDialStatusListener(CallFunc.DialStatusListener dialListener) {
        CallFunc.getIns()
            .removeDialStatusListener(dialListener);
    }

    public static boolean isCallLimitShow() {
        short callLimitType = ContactLogic.getIns().getMyOtherInfo().getCallLimitType();
        // True only when the ability set reports call limiting, VoIP display is on, the limit type
        // is 1, 2 or 3, and the current call type is 3.
        return ContactLogic.getIns().getAbility().isCallLimit()
                && VoipFunc.getIns().isVoIPDisplay()
                && (callLimitType == 1 || callLimitType == 2 || callLimitType == 3)
                && 3 == CallFunc.getIns().getCallType();
    }
}
