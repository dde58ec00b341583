/*
 * Asks for a number of recommended accounts under CC_GetRecommendList; the count is a long at tag
 * 5.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取系统推荐账号列表
 */
public class GetRecommendList extends ArgMsg {
    public long number_  = 0;  //要获取推荐账号列表的个数
    public GetRecommendList() {
        super(CmdCode.CC_GetRecommendList);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        number_ = cs.io(5, "number", number_, false);
    }
}
