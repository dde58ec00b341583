/*
 * Answers a friend invitation by building either an AcceptFriend or a RejectFriend message from
 * one Builder, and turns accept acks into a local broadcast. cmdID names the accept command,
 * matching the AcceptFriendAck that onResponse casts to. On a success type it also posts a
 * TokenBook event through Observers after broadcasting.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.observer.TokenBook;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AcceptFriend;
import com.huawei.ecs.mip.msg.AcceptFriendAck;
import com.huawei.ecs.mip.msg.RejectFriend;
import com.huawei.msghandler.ecs.IBuilder;
import com.huawei.observer.Observers;

/**
 * Answers a friend invitation: builds an accept or a reject, and broadcasts the accept's ack on the
 * acceptFriendResp action (the reject's ack is {@link RejectFriendHandler}'s).
 */
public class AddFriendReplyHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_AcceptFriend.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // Stays false for a missing ack, so no TokenBook event follows.
        boolean success = false;
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            AcceptFriendAck ack = (AcceptFriendAck) msg;
            BaseResponseData data = new BaseResponseData(msg);
            // The type is compared ignoring case; any other value, null included, is a failure
            // with status from errid and description from errinfo.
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
        // Posted only when the accept succeeded, after the broadcast has been handed off.
        if (success) {
            Observers.instance().post(new TokenBook());
        }
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.acceptFriendResp";
    }

    public static class Builder implements IBuilder {
        private String from;

        private String jid;

        private String nickName;

        private String teamId;

        /**
         * Defaults to false, so a Builder that never calls setAgree builds a reject.
         */
        private boolean agree;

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
         * The team the new friend goes into when the invitation is accepted.
         */
        public Builder setTeamId(String teamId) {
            this.teamId = teamId;
            return this;
        }

        public Builder setAgree(boolean agree) {
            this.agree = agree;
            return this;
        }

        @Override
        public ArgMsg build() {
            // Accept copies jid, nickname and the team id into the item; the reject below sends
            // only jid and nickname, so a team id set for a reject is dropped.
            if (agree) {
                AcceptFriend.Query.Item item = new AcceptFriend.Query.Item();
                item.setJid(jid);
                item.setNickname(nickName);
                item.setGroup(teamId);
                AcceptFriend.Query query = new AcceptFriend.Query();
                query.setItem(item);
                AcceptFriend msg = new AcceptFriend();
                msg.setFrom(from);
                msg.setQuery(query);
                return msg;
            }
            RejectFriend.Query.Item item = new RejectFriend.Query.Item();
            item.setJid(jid);
            item.setNickname(nickName);
            RejectFriend.Query query = new RejectFriend.Query();
            query.setItem(item);
            // Both branches set only from on the outer message; no to field is filled.
            RejectFriend msg = new RejectFriend();
            msg.setFrom(from);
            msg.setQuery(query);
            return msg;
        }
    }
}
