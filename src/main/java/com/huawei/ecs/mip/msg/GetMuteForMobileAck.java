/*
 * Holds the reply to GetMuteForMobile: one string, muteFlagForMobile, added after whatever
 * RootErrorMsg handles. Each codec and dump method calls its superclass version first and then
 * handles the flag, so the inherited content comes before it in every format.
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

public class GetMuteForMobileAck extends RootErrorMsg
{
    public static final CmdCode CMD_CODE = CmdCode.CC_GetMuteForMobile;

    private static final long serialVersionUID = 7598788779022939868L;

    /**
     * ID 3 is this class's only field ID, and the same name serves as both the XML element name
     * and the JSON key.
     */
    private static final int ID_MUTEFLAGFORMOBILE = 3; private static final String VARNAME_MUTEFLAGFORMOBILE = null; private static final String NAME_MUTEFLAGFORMOBILE = "muteFlagForMobile";
    
    public CmdCode getCmdCode() { return CMD_CODE; }
    public String getRootName() { return "root"; }

    /**
     * Kept as a String rather than a number or boolean, and null until set or decoded. The
     * decoders pass the current value in and store the result.
     */
    private String muteFlagForMobile_;
    
    public String getMuteFlagForMobile() { return muteFlagForMobile_; }
    public void setMuteFlagForMobile(String v) { muteFlagForMobile_ = v; }

    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);

        os.field(ID_MUTEFLAGFORMOBILE, NAME_MUTEFLAGFORMOBILE, muteFlagForMobile_, VARNAME_MUTEFLAGFORMOBILE);
    }

    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);

        muteFlagForMobile_ = is.field(ID_MUTEFLAGFORMOBILE, NAME_MUTEFLAGFORMOBILE, muteFlagForMobile_, VARNAME_MUTEFLAGFORMOBILE);
    }

    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);

        os.write(NAME_MUTEFLAGFORMOBILE, muteFlagForMobile_);
    }

    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);

        muteFlagForMobile_ = is.read(NAME_MUTEFLAGFORMOBILE, muteFlagForMobile_);
    }

    /**
     * Dumps the inherited fields first, then the flag under the same name used by the encoders.
     */
    public void dumpOne(Dumper dp)
    {
        super.dumpOne(dp);

        dp.write(NAME_MUTEFLAGFORMOBILE, muteFlagForMobile_);
    }
}
