/*
 * Stand-in for the phone maker's push agent (HMS Agent): connects the app to the phone's push
 * service, whose token comes back through the app's PushReceiver. This machine has no such
 * service, so no token is ever delivered.
 */
package com.huawei.android.hms.agent;

import android.app.Application;

public final class HMSAgent {
    private HMSAgent() {
    }

    public static boolean init(Application app) {
        return true;
    }

    public static void destroy() {
    }

    public static void requestToken() {
    }
}
