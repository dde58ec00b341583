/*
 * Reply to GetLocalAPPList under the same CC_GetLocalAPP code, holding only the result list at tag
 * 5. Its entries are handled as LocalAPPInfo, and the list starts empty rather than null.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.LocalAPPInfo;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 * 获取本地应用列表 响应消息
 */
public class GetLocalAPPListAck extends AckMsg {
    public Collection<LocalAPPInfo> resList_    = new ArrayList<LocalAPPInfo>(); //本地应用列表
    public GetLocalAPPListAck() {
        super(CmdCode.CC_GetLocalAPP);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        resList_ = cs.io(5, "resList", resList_, false, LocalAPPInfo.class);
    }
}
