/*
 * Reply to GetMicroAPPList under the same CC_GetMicroAPP code, holding only the result list at tag
 * 5. Its entries are handled as MicroAPPInfo, and the list starts empty rather than null.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.MicroAPPInfo;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 * 获取微段应用列表 响应消息
 */
public class GetMicroAPPListAck extends AckMsg {
    public Collection<MicroAPPInfo> resList_    = new ArrayList<MicroAPPInfo>(); //应用列表
    public GetMicroAPPListAck() {
        super(CmdCode.CC_GetMicroAPP);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        resList_ = cs.io(5, "resList", resList_, false, MicroAPPInfo.class);
    }
}
