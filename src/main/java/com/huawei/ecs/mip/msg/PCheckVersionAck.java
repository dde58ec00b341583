/*
 * Reply to the version check: the base RootErrorMsg fields plus one string, key. Every encoder,
 * decoder and dump method calls super first, so the base fields always come before key in each
 * form. Override order matters: dropping a super call would leave the base fields out of that
 * form.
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
 * Reply to the push service's version check: the RSA public key. (CC_PCheckVersion)
 */
public class PCheckVersionAck extends RootErrorMsg
{
    private static final long serialVersionUID = 488254870133173618L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PCheckVersion;

    /**
     * Id 3 is the only id this class adds; any ids the base uses are defined in RootErrorMsg.
     */
    private static final int ID_KEY = 3;
    private static final String NAME_KEY = "key";
    private static final String VARNAME_KEY = null;

    /**
     * Null until set or decoded.
     */
    private String key_;

    public String getKey()
    {
        return key_;
    }

    public void setKey(String value)
    {
        key_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // The base fields are written first, then key, and decodeOne below reads them in the same
        // order.
        super.encodeOne(os);
        os.field(ID_KEY, NAME_KEY, key_, VARNAME_KEY);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // super reads the base fields, then key is read with its current value and replaced by the
        // result.
        super.decodeOne(is);
        key_ = is.field(ID_KEY, NAME_KEY, key_, VARNAME_KEY);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // The JSON key is "key".
        super.encodeOne(os);
        os.write(NAME_KEY, key_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        key_ = is.read(NAME_KEY, key_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump shows the base fields first, then key.
        super.dumpOne(dumper);
        dumper.write(NAME_KEY, key_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
