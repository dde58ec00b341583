/*
 * Push of public-account notifications under CC_NotiPubMsg. Unlike the request and ack classes it
 * extends NotifyMsg, and it carries MsgList entries at tag 5.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.NotifyMsg;
import com.huawei.ecs.ems.publicservice.data.MsgList;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 * 公共通知消息推送
 */
public class NotiPubMsg extends NotifyMsg {
    public Collection<MsgList> publicNoNotifyMsg_=new ArrayList<MsgList>(); //公共账号通知消息

    public NotiPubMsg() {
        super(CmdCode.CC_NotiPubMsg);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        // The list starts empty rather than null and is replaced by whatever cs.io returns.
        publicNoNotifyMsg_ = cs.io(5, "publicNoNotifyMsg",publicNoNotifyMsg_, false,MsgList.class);
    }
}
