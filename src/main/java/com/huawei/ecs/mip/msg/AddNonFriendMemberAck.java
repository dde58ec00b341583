/*
 * Reply to AddNonFriendMember with no fields of its own. Every codec and dump method calls the
 * IqErrorMsg version, and the class supplies the CC_AddNonFriendMember command code and the "iq"
 * root name that the request also uses.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.IqErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * 添加非好友成员信息回包
 */
public class AddNonFriendMemberAck extends IqErrorMsg
{

    private static final long serialVersionUID = 5580887141068887279L;

    /**
     * Equal to AddNonFriendMember.CMD_CODE, which pairs this reply with that request.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_AddNonFriendMember;

    /**
     * 编码
     *
     * @param stream XML流
     */
    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        super.encodeOne(stream);
    }

    /**
     * 解码
     *
     * @param stream XML流
     * @throws XmlCodecException XML流解码出错
     */
    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException
    {
        // Reads only what IqErrorMsg defines; nothing further is decoded here.
        super.decodeOne(stream);
    }

    @Override
    public void encodeOne(JsonOutStream stream)
    {
        super.encodeOne(stream);
    }

    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
        super.decodeOne(stream);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Same root name as AddNonFriendMember, so both use an iq element.
        return "iq";
    }
}
