/*
 * Reply to GetEmailVIPList under the same command code, echoing the account and count at the
 * request's tags 5 and 6 and adding the list at tag 7. Each field takes the value cs.io returns,
 * so a read stream replaces the defaults.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.User;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 * 获取邮件用户VIP列表 响应消息
 */
public class GetEmailVIPListAck extends AckMsg {
    public String                   publicAccount_  = "";     //公共账号
    public int                      num_ = 0;                 //获取VIP记录的数量
    public Collection<User>         VIPList_        = new ArrayList<User>(); //VIP账号列表
    public GetEmailVIPListAck() {
        super(CmdCode.CC_GetEmailVIPList);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        publicAccount_= cs.io(5, "publicAccount",publicAccount_, false);
        num_  = cs.io(6, "num",num_, false);
        // Elements are handled as User; the list starts empty rather than null.
        VIPList_ = cs.io(7, "VIPList",VIPList_, false,User.class);
    }
}
