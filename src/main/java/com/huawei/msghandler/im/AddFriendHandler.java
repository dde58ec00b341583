/*
 * Builds an add-friend request and turns its ack into an AddFriendResp broadcast locally. Builder
 * nests the friend's details in an item inside a query inside the AddFriend message. When the
 * ack's type is success, onResponse also posts a TokenBook event through Observers after the
 * broadcast.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.observer.TokenBook;
import com.huawei.data.AddFriendResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AddFriend;
import com.huawei.ecs.mip.msg.AddFriendAck;
import com.huawei.msghandler.ecs.IBuilder;
import com.huawei.observer.Observers;

/**
 * Builds the add-friend request and broadcasts its ack on the addfriend action; a successful add
 * asks for the friend list to be brought up to date.
 */
public class AddFriendHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_AddFriend.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // Stays false when no ack came, so a missing reply never posts the TokenBook event.
        boolean success = false;
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            AddFriendAck ack = (AddFriendAck) msg;
            AddFriendResp data = new AddFriendResp(msg);
            // Any type but success, case ignored and null included, is a failure: the status comes
            // from errid through the MAA table and the description from errinfo.
            success = "success".equalsIgnoreCase(ack.getType());
            if (success) {
                data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
            } else {
                data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
                data.setDesc(ack.errinfo());
            }
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
        // The TokenBook event is posted after the broadcast has been handed off, and only on
        // success.
        if (success) {
            Observers.instance().post(new TokenBook());
        }
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.addfriend";
    }

    public static class Builder implements IBuilder {
        private String from;

        private String jid;

        private String nickName;

        private String group;

        /**
         * Left unset, false is sent.
         */
        private boolean notify;

        /**
         * Starts at -1, so a Builder with no setIdx call sends -1.
         */
        private int idx = -1;

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setJid(String jid) {
            this.jid = jid;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        /**
         * The team the friend goes into.
         */
        public Builder setGroup(String group) {
            this.group = group;
            return this;
        }

        public Builder setNotify(boolean notify) {
            this.notify = notify;
            return this;
        }

        /**
         * Index of a new team to create for the friend, or -1 to use an existing one.
         */
        public Builder setIdx(int idx) {
            this.idx = idx;
            return this;
        }

        @Override
        public ArgMsg build() {
            AddFriend.Query.Item item = new AddFriend.Query.Item();
            item.setJid(jid);
            item.setNickname(nickName);
            item.setGroup(group);
            item.setIdx(idx);
            AddFriend.Query query = new AddFriend.Query();
            query.setItem(item);
            AddFriend msg = new AddFriend();
            msg.setFrom(from);
            msg.setNotify(notify);
            msg.setQuery(query);
            return msg;
        }
    }
}
