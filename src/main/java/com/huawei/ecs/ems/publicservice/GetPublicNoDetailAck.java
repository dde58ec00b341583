/*
 * Reply to GetPublicNoDetail under the same command code. It carries a single PublicNoDetailInfo
 * at tag 5, which starts as a fresh instance rather than null and is replaced by the value cs.io
 * returns.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.PublicNoDetailInfo;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取公共账号详细信息 响应消息
 */
public class GetPublicNoDetailAck extends AckMsg {
    public PublicNoDetailInfo queryPublicNoDetailInfo_ = new PublicNoDetailInfo(); //公共账号详细信息
    public GetPublicNoDetailAck() {
        super(CmdCode.CC_GetPublicNoDetail);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        queryPublicNoDetailInfo_= cs.io(5, "queryPublicNoDetailInfo",queryPublicNoDetailInfo_, false,PublicNoDetailInfo.class);
    }
}
