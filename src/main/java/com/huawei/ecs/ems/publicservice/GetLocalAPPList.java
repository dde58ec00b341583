/*
 * Request for the local application list under CC_GetLocalAPP, carrying one query string at tag 5
 * after the base fields.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取本地应用列表
 */
public class GetLocalAPPList extends ArgMsg {
    public String condition_ = ""; //查询条件
    public GetLocalAPPList() {
        super(CmdCode.CC_GetLocalAPP);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        condition_= cs.io(5, "condition",condition_, false);
    }
}
