/*
 * Request for the micro-app list under CC_GetMicroAPP, carrying one query string at tag 5 after
 * the base fields.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取微段应用列表
 */
public class GetMicroAPPList extends ArgMsg {
    public String condition_ = ""; //查询条件
    public GetMicroAPPList() {
        super(CmdCode.CC_GetMicroAPP);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        condition_= cs.io(5, "condition",condition_, false);
    }
}
