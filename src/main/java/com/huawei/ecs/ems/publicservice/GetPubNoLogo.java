/*
 * Request for a public account's logo under CC_GetPubNoLogo. It names the logo ID and the wanted
 * width and height as longs, with the account at tag 8 after them.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取公共账号logo
 */
public class GetPubNoLogo extends ArgMsg {
    public long   logoID_        = 0;    //Logo ID
    public long   width_         = 0;    //宽
    public long   height_        = 0;    //高
    public String publicAccount_ = "";   //公共账号
    public GetPubNoLogo() {
        super(CmdCode.CC_GetPubNoLogo);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        // Order after super.traverse is ID, width, height, account; GetPubNoLogoAck instead puts
        // the account at tag 6 right after the ID.
        logoID_ = cs.io(5, "logoID", logoID_, false);
        width_  = cs.io(6, "width", width_, false);
        height_ = cs.io(7, "height", height_, false);
        publicAccount_ = cs.io(8, "publicAccount", publicAccount_, false);
    }
}
