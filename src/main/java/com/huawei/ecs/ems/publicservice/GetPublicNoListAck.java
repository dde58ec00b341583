/*
 * Reply to GetPublicNoList under the same command code. It returns the page of PublicNoDetailInfo
 * entries at tag 5, then page number, page size, matching total and the last-page flag at tags 6
 * to 9. A caller paging through results can stop once isOver_ is true.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.PublicNoDetailInfo;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 * 获取公共账号列表 响应消息
 */
public class GetPublicNoListAck extends AckMsg {
    public Collection<PublicNoDetailInfo> publicNoList_ = new ArrayList<PublicNoDetailInfo>(); //公共账号列表
    public int pageNo_      = 0;    //当前页编号
    public int pageSize_    = 0;    //每页显示的条数
    public int totalSize_   = 0;    //符合条件的账号总数
    public boolean isOver_  = false; //本次拉取，是否已经到最后一页, true 没有下一页，false 有下一页
    public GetPublicNoListAck() {
        super(CmdCode.CC_GetPublicNoList);
    }

    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        // The list starts empty rather than null; each int and the flag keeps its default when
        // cs.io returns it unchanged.
        publicNoList_ = cs.io(5, "publicNoList",publicNoList_, false,PublicNoDetailInfo.class);
        pageNo_       = cs.io(6, "pageNo",pageNo_, false);
        pageSize_     = cs.io(7, "pageSize",pageSize_, false);
        totalSize_    = cs.io(8, "totalSize",totalSize_, false);
        isOver_       = cs.io(9, "isOver",isOver_, false);
    }
}
