/*
 * Reply to SendPubMsg under the same command code, returning the account at tag 5 and a MsgContent
 * at tag 6.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 发送公共账号消息 响应消息
 */
public class SendPubMsgAck extends AckMsg {
    public String   publicAccount_ = "";    //公共账号
    public MsgContent content_;             //消息内容
    public SendPubMsgAck() {
        super(CmdCode.CC_SendPubMsg);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        publicAccount_  = cs.io(5, "publicAccount", publicAccount_, false);
        // content_ has no initializer, so it is null until set or read from a stream.
        content_        = cs.io(6, "content", content_, false, MsgContent.class);
    }
}
