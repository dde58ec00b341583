/*
 * Reply to AddFriend that declares no fields. Each codec and dump method only calls the IqErrorMsg
 * version, and the class supplies the CC_AddFriend command code and the "iq" root name that the
 * request also uses.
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
 * 加好友回包
 */
public class AddFriendAck extends IqErrorMsg
{

    private static final long serialVersionUID = 2676553443624524433L;

    /**
     * Equal to AddFriend.CMD_CODE, which pairs this reply with that request.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_AddFriend;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }


    /**
     * 生成XMl流
     *
     * @param stream xml流
     */
    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        super.encodeOne(stream);
    }

    /**
     * 解析流
     *
     * @param stream xml流
     * @throws XmlCodecException XML流解码出错
     */
    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException
    {
        // Reads only what IqErrorMsg defines; this class adds nothing to decode.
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
    public String getRootName()
    {
        // Same root name as AddFriend, so both travel in an iq element.
        return "iq";
    }
}
