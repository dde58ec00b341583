/*
 * Requests the subscribed-account list under CC_GetSubPublicNoList, sending one timestamp string
 * at tag 5.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取订阅的公共账号列表
 */
public class GetSubPublicNoList extends ArgMsg {
    public String timeStamp_ = "";   //时间戳
    public GetSubPublicNoList() {
        super(CmdCode.CC_GetSubPublicNoList);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        timeStamp_ = cs.io(5, "timeStamp",timeStamp_, false);
    }
}
