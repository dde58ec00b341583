/*
 * Request for one public account's details under CC_GetPublicNoDetail, with the account at tag 5
 * after the base fields.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取公共账号详细信息
 */
public class GetPublicNoDetail extends ArgMsg {
    public String   publicAccount_ = "";  //公共账号
    public GetPublicNoDetail() {
        super(CmdCode.CC_GetPublicNoDetail);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        publicAccount_ = cs.io(5, "publicAccount",publicAccount_, false);
    }
}
