/*
 * Requests one page of public accounts matching a name condition under CC_GetPublicNoList.
 * traverse handles the base fields, then condition, page number, page size and language at tags 5
 * to 8.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/*
 * 获取公共账号列表
 */
public class GetPublicNoList extends ArgMsg {

    public String condition_        = "";   //查询条件（公共账号名称）
    public int pageNo_              = 0;    //当前页编号
    public int pageSize_            = 0;    //每页的数据数量
    public String language_         = "";   //语言  英文: "en-us"， 中文:"zh-cn"
    public GetPublicNoList() {
        super(CmdCode.CC_GetPublicNoList);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        condition_ = cs.io(5, "condition", condition_, false);
        pageNo_    = cs.io(6, "pageNo",pageNo_, false);
        pageSize_  = cs.io(7, "pageSize",pageSize_, false);
        language_  = cs.io(8, "language",language_, false);
    }
}
