/*
 * Marks public-account messages as read under CC_MarkNotifMsg. The message IDs travel at tag 5 as
 * a collection of Long, which starts empty rather than null.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 * 标记公共账号消息为已读
 */
public class MarkNotifMsg extends ArgMsg {
    public Collection<Long> chatIDList_ = new ArrayList<Long>(); //消息ID列表
    public MarkNotifMsg() {
        super(CmdCode.CC_MarkNotifMsg);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        chatIDList_ = cs.io(5, "chatIDList", chatIDList_, false, Long.class);
    }
}
