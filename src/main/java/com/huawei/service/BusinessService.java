package com.huawei.service;

import android.content.Intent;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.data.LoginResp;
import com.huawei.dispatcher.Dispatcher;

/**
 * The service that the app starts: the session of the app's account, which tells the screens of
 * the sign-in.
 */
public class BusinessService extends EspaceService {
    @Override
    public void onCbLoginOk(LoginResp loginResp) {
        // Screens that listen for this action get result 1, and the login response in the "data"
        // extra.
        Intent intent = new Intent("com.huawei.espace.service.login");
        intent.putExtra("result", 1);
        intent.putExtra("data", loginResp);
        Dispatcher.postLocBroadcast(intent);
        // The VoIP account of the sign-in registers, unless the PC client holds it while online.
        MyOtherInfo info = ContactLogic.getIns().getMyOtherInfo();
        // The second argument, false, says this registration is not a reconfiguration.
        CallInvoker.instance().sipRegister(!(info.isPConline() && info.getVoIPRegister()), false);
    }
}
