/*
 * Reply to GetPubNoLogo under the same command code, returning the logo ID, the account and the
 * image bytes at tags 5 to 7.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 公共账号Logo信息 响应消息
 */
public class GetPubNoLogoAck extends AckMsg {
    public long   logoID_        = 0;    //Logo ID
    public String publicAccount_ = "";   //公共账号
    public byte[] logo_          = {};   //图片
    public GetPubNoLogoAck() {
        super(CmdCode.CC_GetPubNoLogo);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        logoID_         = cs.io(5, "logoID",logoID_, false);
        publicAccount_  = cs.io(6, "publicAccount",publicAccount_, false);
        // Only this field passes true as cs.io's fourth argument; logo_ starts as an empty array,
        // not null.
        logo_           = cs.io(7, "logo",logo_, true);
    }
}
