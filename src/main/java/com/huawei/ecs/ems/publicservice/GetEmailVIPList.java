/*
 * Request for a public account's email VIP list, sent under CC_GetEmailVIPList; traverse handles
 * the base fields first, then the account and count at tags 5 and 6.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取邮件用户VIP列表
 */
public class GetEmailVIPList extends ArgMsg {
    public String  publicAccount_ = "";       //公共账号
    public int     num_ = 0;                  //获取VIP记录的数量
    public GetEmailVIPList() {
        super(CmdCode.CC_GetEmailVIPList);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        publicAccount_= cs.io(5, "publicAccount",publicAccount_, false);
        num_= cs.io(6, "num",num_, false);
    }
}
