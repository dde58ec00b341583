/*
 * Reply to GetRecommendList under the same command code. The recommended accounts sit at tag 5 as
 * PublicNoRD entries, and the list starts empty rather than null.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.PublicNoRD;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/*
 * 获取推荐账号列表响应消息
 */
public class GetRecommendListAck extends AckMsg {
    public Collection<PublicNoRD> publicNoList_  = new ArrayList<PublicNoRD>(); //推荐的公共账号列表
    public GetRecommendListAck() {
        super(CmdCode.CC_GetRecommendList);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        publicNoList_ = cs.io(5, "publicNoList",publicNoList_, false,PublicNoRD.class);
    }
}
