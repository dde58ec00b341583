/*
 * Fetches sensitive words for a user and, on reply, stores them in CommonVariables instead of
 * broadcasting.
 */
package com.huawei.msghandler.maabusiness;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.data.GetSensitiveResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetSensitive;
import com.huawei.msghandler.ecs.EcsRequester;

public class GetSensitiveHandler extends EcsRequester {
    @Override
    public void onResponse(BaseMsg msg) {
        GetSensitiveResp resp = new GetSensitiveResp(msg);
        // An empty word list leaves the previously stored content unchanged, so a reply with no
        // words does not clear it.
        if (TextUtils.isEmpty(resp.getWords())) {
            return;
        }
        CommonVariables.getIns().setSensitiveContent(resp.getWords());
    }

    public static ArgMsg getRequestData(String user) {
        GetSensitive request = new GetSensitive();
        request.setUser(user);
        return request;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.getsensitive";
    }
}
