/*
 * Each notify rebuilds the device list from the stored one: every device whose type equals the
 * notify's type is removed, and for a sign-in one new entry of that type is added. After a sign-in
 * the list holds exactly one entry of that type, after a sign-out none. The result is stored back
 * and then broadcast with result 1, the device type and the raw state as the event type.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.data.LoginDeviceResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.msg.MultiTerminalNotify;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Another terminal of the account signed in (state 1) or out (state 2): the account's device list
 * takes it in or drops it, and the screens hear it on the multi-terminal login action.
 */
public class MultiTerminalNotifyHandler extends IpMessageHandler {

    /**
     * Any other state, sign-out included, only removes the device type from the list.
     */
    private static final int SIGNED_IN = 1;

    @Override
    public int cmdID() {
        return CmdCode.CC_MultiTerminalNotify.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        if (!(msg instanceof MultiTerminalNotify)) {
            return;
        }
        MultiTerminalNotify notify = (MultiTerminalNotify) msg;
        MyOtherInfo info = ContactLogic.getIns().getMyOtherInfo();
        // The loop removes entries, so it works on a new list instead of the one the info object
        // holds; a null stored list starts it empty.
        Collection<LoginAck.LoginDevice> devices = info.getDeviceList() == null
                ? new ArrayList<LoginAck.LoginDevice>() : new ArrayList<LoginAck.LoginDevice>(info.getDeviceList());
        for (Iterator<LoginAck.LoginDevice> i = devices.iterator(); i.hasNext();) {
            if (i.next().getDeviceType().equals(notify.getDeviceType())) {
                i.remove();
            }
        }
        if (notify.getState() == SIGNED_IN) {
            LoginAck.LoginDevice device = new LoginAck.LoginDevice();
            device.setDeviceType(notify.getDeviceType());
            // The login time is this phone's clock when the notify is handled, since the notify
            // gives no time.
            device.setLoginTime(System.currentTimeMillis());
            devices.add(device);
        }
        info.setDeviceList(devices, false);

        LoginDeviceResp data = new LoginDeviceResp(msg);
        data.setDeviceType(notify.getDeviceType());
        // The state is passed on as given, so listeners see 1 for sign-in and 2 for sign-out.
        data.setEventType(notify.getState());
        Intent intent = new Intent(getAction());
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.multi_teminal_login";
    }
}
