/*
 * Acts as the reply to DelFriend. It adds no fields, and each of its codec and dump methods just
 * calls IqErrorMsg, so its content is whatever IqErrorMsg encodes. It shares
 * CmdCode.CC_RemoveFriend with the request and uses the same "iq" root name.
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

public class DelFriendAck extends IqErrorMsg
{
    private static final long serialVersionUID = 2315992794551196305L;

    public static final CmdCode CMD_CODE = CmdCode.CC_RemoveFriend;

    // ///////////////////////////////////////////////////////////////
    // XML support
    public void encodeOne(XmlOutputStream os)
    {
        // Pure delegation. A field added to this class would need matching lines in all five
        // overrides, as in DelFriend.
        super.encodeOne(os);
    }

    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
    }

    // ///////////////////////////////////////////////////////////////
    // JSON support
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
    }

    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
    }

    // ///////////////////////////////////////////////////////////////
    // Inspectable support
    public void dumpOne(Dumper dp)
    {
        super.dumpOne(dp);
    }

    // ///////////////////////////////////////////////////////////////
    // Core implement
    public CmdCode getCmdCode(){
        return CMD_CODE;
    }

    @Override
    public String getRootName(){
        return "iq";
    }

}
