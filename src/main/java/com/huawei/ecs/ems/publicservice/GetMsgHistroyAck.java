/*
 * Reply to GetMsgHistroy under the same command code: the page of PublicMsg entries plus paging
 * data and whether the client subscribes. Paging moves up to tags 8 and 9 here, unlike 6 and 7 in
 * the request.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.PublicMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 * 获取历史消息响应
 */
public class GetMsgHistroyAck extends AckMsg {
    public String                publicAccount_ = "";          //公共账号
    public boolean               isSub_         = false;       //客户端是否是订阅者
    public Collection<PublicMsg> msgHistroy_    = new ArrayList<PublicMsg>(); //公共账号历史消息
    public int                   pageNo_        = 0;           //当前页编号
    public int                   pageSize_      = 0;           //每页显示的条数
    public int                   totalNo_       = 0;           //总数
    public GetMsgHistroyAck() {
        super(CmdCode.CC_GetMsgHistroy);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        publicAccount_  = cs.io(5, "publicAccount",publicAccount_, false);
        isSub_          = cs.io(6, "isSub",isSub_, false);
        // The tag-7 list sits between the subscriber flag and the paging fields; it starts empty
        // rather than null.
        msgHistroy_     = cs.io(7, "msgHistroy",msgHistroy_, false,PublicMsg.class);
        pageNo_         = cs.io(8, "pageNo",pageNo_, false);
        pageSize_       = cs.io(9, "pageSize",pageSize_, false);
        // totalNo_ comes last at tag 10 and, like the other ints, stays 0 unless the stream
        // supplies it.
        totalNo_        = cs.io(10, "totalNo",totalNo_, false);
    }
}
