/*
 * The nested Builder collects the account, device id, new name and operation, and build puts them
 * into an OperationLoginDevice. The handler serves the command from cmdID and turns its answer
 * into one broadcast: result 0 without data when the answer is null, otherwise result 1 with a
 * BaseResponseData holding the retval mapped for the MAA server and the server's description.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.OperationLoginDevice;
import com.huawei.ecs.mip.msg.OperationLoginDeviceAck;
import com.huawei.msghandler.ecs.IBuilder;

/**
 * Deletes (type 1) or renames (type 2) one of the devices the account signed in from, and
 * broadcasts the ack on the edit-used-device action.
 */
public class EditUsedDeviceHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_OperationLoginDevice.value();
    }

    /**
     * Setters store one field each and return the builder so calls chain; unset fields stay null
     * or 0.
     */
    public static class Builder implements IBuilder {
        private String user;

        private String deviceID;

        private String detail;

        /**
         * Left unset it is 0, which is neither the delete (1) nor the rename (2) operation.
         */
        private short type;

        public Builder setUser(String user) {
            this.user = user;
            return this;
        }

        public Builder setDeviceID(String deviceID) {
            this.deviceID = deviceID;
            return this;
        }

        /**
         * The new device name when renaming.
         */
        public Builder setDetail(String detail) {
            // Only a rename uses it; build sends it for a delete as well, as null when never set.
            this.detail = detail;
            return this;
        }

        public Builder setType(short type) {
            this.type = type;
            return this;
        }

        @Override
        public ArgMsg build() {
            // Each build makes a new message from the current fields, so the builder can be
            // reused.
            OperationLoginDevice msg = new OperationLoginDevice();
            msg.setUser(user);
            msg.setDeviceID(deviceID);
            msg.setDetail(detail);
            msg.setType(type);
            return msg;
        }
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            BaseResponseData responseData = new BaseResponseData(msg);
            // A non-null answer must be an OperationLoginDeviceAck; the cast fails for others.
            OperationLoginDeviceAck ack = (OperationLoginDeviceAck) msg;
            responseData.setStatus(
                    ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            responseData.setDesc(ack.getDesc());
            // Result 1 means an ack arrived; whether the device was deleted or renamed is in the
            // status of data.
            intent.putExtra("result", 1);
            intent.putExtra("data", responseData);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.action_edit_used_device_response";
    }
}
