/*
 * Uploads the user's head image and reports the outcome by local broadcast. getRequestData sets
 * the sender number and Base64-encodes the raw image bytes into the query. When the reply arrives,
 * parserMessage accepts it only when its type equals "success", ignoring case, and then copies the
 * type and the head id; any other type yields null. onResponse broadcasts result 1 with the data,
 * or result 0 for a null or rejected reply.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.UploadHeadPhotoResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetSelfHeadImage;
import com.huawei.ecs.mip.msg.SetSelfHeadImageAck;
import com.huawei.ecs.mtk.util.Base64;

/**
 * 头像上传
 */
public class HeadPhotoUploadHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_SetSelfHeadImage.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData data = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.set_headphoto");
        if (data == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    public static ArgMsg getRequestData(UploadHeadPhotoParam param) {
        SetSelfHeadImage msg = new SetSelfHeadImage();
        // Param must be non-null, because its number is read before the image bytes are encoded.
        msg.setFrom(param.getEspaceNumber());
        SetSelfHeadImage.Query query = new SetSelfHeadImage.Query();
        query.setHeadpicture(Base64.encode(param.getDatas()));
        msg.setQuery(query);
     
        return msg;
    }

    private static BaseResponseData parserMessage(BaseMsg msg) {
        UploadHeadPhotoResp dataRet = null;
        if (msg != null) {
            dataRet = new UploadHeadPhotoResp(msg);
            SetSelfHeadImageAck setSelfHeadImageAck = (SetSelfHeadImageAck)msg;
            // Success is judged by the type string, not by a numeric return value, and the literal
            // is compared first, so a null type counts as failure instead of throwing.
            if ("success".equalsIgnoreCase(setSelfHeadImageAck.getType())) {
            	dataRet.setType(setSelfHeadImageAck.getType());
            	dataRet.setHeadId(setSelfHeadImageAck.getHeadid());
            } else {
                // Returning null treats a rejected upload the same as a missing reply, so both are
                // broadcast as result 0.
                return null;
            }
        }
        return dataRet;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.set_headphoto";
    }
}
