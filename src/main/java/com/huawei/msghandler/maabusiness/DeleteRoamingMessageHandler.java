/*
 * The request is made by the nested Builder, and the requester itself only handles the answer.
 * Each setter stores one field and returns the builder, so calls chain; build copies the current
 * fields into a new DelRoamingMsg. Fields never set keep Java defaults: null for from, targetId
 * and the list, 0 for msgType and type, and type 0 means only the listed messages are deleted. The
 * answer becomes one broadcast: result 0 without data when null, else result 1 with the MAA-mapped
 * status and description.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.DelRoamingMsg;
import com.huawei.ecs.mip.msg.DelRoamingMsgAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.ecs.IBuilder;

import java.util.List;

/**
 * Deletes chat messages stored on the server (the listed ones, or the whole chat) and broadcasts
 * the ack on the deleteroamingmessage action.
 */
public class DeleteRoamingMessageHandler extends EcsRequester {

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            // A non-null answer must be a DelRoamingMsgAck, or the cast fails.
            DelRoamingMsgAck ack = (DelRoamingMsgAck) msg;
            BaseResponseData data = new BaseResponseData(msg);
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            data.setDesc(ack.getDesc());
            // Result 1 only means an ack came back; success is in the status of data.
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.deleteroamingmessage";
    }

    /**
     * Holds the request fields until build; it keeps no link to the requests it made.
     */
    public static class Builder implements IBuilder {
        private String from;

        private String targetId;

        private int msgType;

        private short type;

        private List<String> msgList;

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        /**
         * The peer or group whose chat is meant.
         */
        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        /**
         * 1 for a one-to-one chat, 2 for a group chat.
         */
        public Builder setMsgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        /**
         * 0 deletes the messages of the list, 1 the whole chat.
         */
        public Builder setType(short type) {
            this.type = type;
            return this;
        }

        public Builder setMsgList(List<String> msgList) {
            this.msgList = msgList;
            return this;
        }

        @Override
        public ArgMsg build() {
            // Each call makes a new request from the fields as they are now, so one builder can
            // build several requests, changing a field in between.
            DelRoamingMsg request = new DelRoamingMsg();
            request.setUser(from);
            request.setTargetId(targetId);
            request.setMsgType(msgType);
            request.setType(type);
            request.setMsgList(msgList);
            return request;
        }
    }
}
