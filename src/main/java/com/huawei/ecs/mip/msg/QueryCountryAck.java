/*
 * Holds the response for command CC_QueryCountry: whatever RootErrorMsg handles, plus one string
 * field, code. Every codec and dump override first calls the superclass and then handles code_. As
 * a result the inherited content comes before code when writing, and is read before it.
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

public class QueryCountryAck extends RootErrorMsg
{
    private static final long serialVersionUID = 4539935236584110986L;

    /**
     * Both this class and QueryCountry return CC_QueryCountry from getCmdCode, so the command code
     * alone does not tell the two apart.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_QueryCountry;
    /** Format: code */
    private static final String NAME_CODE = "code";

    /** Field index of code. */
    private static final int ID_CODE = 3;

    private static final String VARNAME_CODE = null;

    /**
     * Has no default and stays null until setCode or a decode fills it; its XML field index is 3.
     */
    private String code_;

    public String getCode()
    {
        return code_;
    }

    public void setCode(String code)
    {
        code_ = code;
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

    // Codec

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // The superclass call comes first. Moving it after code_ would change the order in which
        // content is written, and decodeOne must keep the same order to read it back.
        super.encodeOne(xos);
        xos.field(ID_CODE, NAME_CODE, code_, VARNAME_CODE);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        super.decodeOne(xis);
        code_ = xis.field(ID_CODE, NAME_CODE, code_, VARNAME_CODE);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        super.encodeOne(jos);
        jos.write(NAME_CODE, code_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        super.decodeOne(jis);
        code_ = jis.read(NAME_CODE, code_);
    }

    @Override
    public void dumpOne(Dumper d)
    {
        super.dumpOne(d);
        d.write(NAME_CODE, code_);
    }
}
