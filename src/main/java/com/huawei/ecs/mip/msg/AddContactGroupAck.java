/*
 * Reply to AddContactGroup that adds no fields of its own. Every codec and dump method hands
 * straight to RootErrorMsg, and the class only supplies the shared CC_AddContactGroup command code
 * and the "root" root name.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * 添加联系人分组回包
 */
public class AddContactGroupAck extends RootErrorMsg
{

    private static final long serialVersionUID = 4718403730106809311L;

    /**
     * Same value as AddContactGroup.CMD_CODE, which ties this reply to that request.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_AddContactGroup;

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
        // Decoding reads only whatever RootErrorMsg defines; nothing else in the payload lands in
        // this class.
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
        // Matches AddContactGroup's root name, so request and reply use the same outer element.
        return "root";
    }
}
