/*
 * Requests one page of a public account's pushed message history under CC_GetMsgHistroy. traverse
 * handles the base fields first, then the account, page number and page size at tags 5, 6 and 7.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取历史消息
 */
public class GetMsgHistroy extends ArgMsg {

    public String publicAccount_ = "";        //公共账号
    public int    pageNo_       = 0;           //当前页编号
    public int    pageSize_     = 0;           //每页显示的条数
    public GetMsgHistroy() {
        super(CmdCode.CC_GetMsgHistroy);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        publicAccount_  = cs.io(5, "publicAccount",publicAccount_, false);
        pageNo_         = cs.io(6, "pageNo",pageNo_, false);
        pageSize_       = cs.io(7, "pageSize",pageSize_, false);
    }
}
