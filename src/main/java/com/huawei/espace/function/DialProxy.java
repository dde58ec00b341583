/*
 * Dials a recent call record through CallFunc. It passes a People built from the key and type when
 * the record has a key, and forwards the call state only when that state is 1.
 */
package com.huawei.espace.function;

import android.text.TextUtils;

import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;

public final class DialProxy {

    private DialProxy() {
    }

    /**
     * rcc must be non-null.
     */
    public static void dial(RecentCallContact rcc) {
        if (TextUtils.isEmpty(rcc.getKey())) {
            dialKeyEmpty(rcc);
        } else {
            People people = new People(rcc.getKey(), rcc.getType());
            dialPeople(rcc, people);
        }
    }

    private static void dialKeyEmpty(RecentCallContact rcc) {
        // A call state of 1 selects the dial overload that also takes the state; any other state
        // uses the shorter overload.
        if (1 == rcc.getCallState()) {
            CallFunc.getIns().dial(rcc.getCallNumber(), null,
                    rcc.getCallState());
        } else {
            CallFunc.getIns().dial(rcc.getCallNumber());
        }
    }

    private static void dialPeople(RecentCallContact rcc, People people) {
        if (1 == rcc.getCallState()) {
            CallFunc.getIns().dial(rcc.getCallNumber(), people,
                    rcc.getCallState());
        } else {
            CallFunc.getIns().dial(rcc.getCallNumber(), people);
        }
    }
}
