/*
 * Handles the poster reply: a null reply is broadcast with "result" 0, any other with "result" 1
 * and a GetPosterResp under "data". getRequestData builds the GetPoster request for a user and
 * poster id.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.res.LocContext;
import com.huawei.data.GetPosterResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetPoster;
import com.huawei.msghandler.ecs.EcsRequester;

public class GetPosterHandler extends EcsRequester {
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            // GetPosterResp is built from the app context in LocContext together with the raw
            // message, and no ack type check is made here.
            intent.putExtra("data", new GetPosterResp(LocContext.getContext(), msg));
        }
        Dispatcher.postLocBroadcast(intent);
    }

    public static GetPoster getRequestData(String user, String posterId) {
        GetPoster msg = new GetPoster();
        msg.setPosterId(posterId);
        msg.setUser(user);
        return msg;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.getposter";
    }
}
