package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelMsgLog;
import com.huawei.ecs.mip.msg.DelMsgLogAck;

/**
 * Deletes server-side message records (one record, or all of a kind) and broadcasts the ack on
 * the delmsglog action.
 */
public class DelMsgLogHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_DelMsgLog.value();
    }

    /**
     * @param messageType the kind of record
     * @param type whether one record (id) or all records are deleted
     * @param id the record to delete
     * @param who the peer the records belong to
     */
    public static ArgMsg getRequestData(String user, int messageType, short type, String id, String who) {
        DelMsgLog request = new DelMsgLog();
        request.setUser(user);
        request.setMessageType(messageType);
        request.setType(type);
        request.setId(id);
        request.setWho(who);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // Null means no answer came, so result 0 goes out with no data.
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            // Any other message is cast to DelMsgLogAck, so this handler must only receive the
            // acks of its own command.
            DelMsgLogAck ack = (DelMsgLogAck) msg;
            BaseResponseData data = new BaseResponseData(msg);
            // retval is mapped as a MAA code, and the mapped status tells whether the deletion
            // worked.
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            data.setDesc(ack.getDesc());
            // Result 1 only says an answer arrived, not that anything was deleted.
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        // Receivers must listen on exactly this string.
        return "com.huawie.espace.service.delmsglog";
    }
}
