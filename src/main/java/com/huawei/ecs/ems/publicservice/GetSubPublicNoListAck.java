/*
 * Reply to GetSubPublicNoList under the same command code. It echoes a timestamp at tag 5 and
 * lists the subscribed accounts as PublicNoInfo entries at tag 6, starting empty rather than null.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.PublicNoInfo;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 * 获取订阅的公共账号列表响应消息
 */
public class GetSubPublicNoListAck extends AckMsg {
    public String                          timeStamp_           = "";  //时间戳
    public Collection<PublicNoInfo>        publicNoListInfo_    = new ArrayList<PublicNoInfo>(); //公共账号列表信息
    public GetSubPublicNoListAck() {
        super(CmdCode.CC_GetSubPublicNoList);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        timeStamp_        = cs.io(5, "timeStamp", timeStamp_, false);
        publicNoListInfo_ = cs.io(6, "publicNoListInfo", publicNoListInfo_, false, PublicNoInfo.class);
    }
}
