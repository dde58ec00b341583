/*
 * Reply to MarkNotifMsg under the same command code, holding one collection of Integer results at
 * tag 5. The collection starts empty rather than null.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 *  标记公共账号消息为已读 响应消息
 */
public class MarkNotifMsgAck extends AckMsg {
    public Collection<Integer> resList_  = new ArrayList<Integer>(); //结果列表
    public MarkNotifMsgAck() {
        super(CmdCode.CC_MarkNotifMsg);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        resList_ = cs.io(5, "resList", resList_, false, Integer.class);
    }
}
