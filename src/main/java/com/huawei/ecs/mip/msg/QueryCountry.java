/*
 * Builds the request for command CC_QueryCountry, which carries only an action type (preset to
 * "QueryCountry") and a user. XML output uses the NAME_ and ID_ constants with a null VARNAME.
 * JSON output and the dump write the action type under the lower-case key actionType.
 * QueryCountryAck in this package returns the same command code from getCmdCode.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class QueryCountry extends ArgMsg
{
    private static final long serialVersionUID = 4539935235491270794L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryCountry;
    /** Format: ActionType */
    private static final String NAME_ACTIONTYPE = "ActionType";

    /** Field index of ActionType. */
    private static final int ID_ACTIONTYPE = 1;

    private static final String VARNAME_ACTIONTYPE = null;

    private String actionType_;

    /** Format: user */
    private static final String NAME_USER = "user";

    /** Field index of user. */
    private static final int ID_USER = 2;

    private static final String VARNAME_USER = null;

    private String user_;

    /**
     * Without a later setActionType the message carries QueryCountry as its action; user_ stays
     * null until setUser.
     */
    public QueryCountry()
    {
        actionType_ = "QueryCountry";
    }

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String actionType)
    {
        actionType_ = actionType;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String user)
    {
        user_ = user;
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
        // IDs 1 and 2 are written here in the same order and with the same names that decodeOne
        // reads, so the two methods stay aligned.
        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        // The JSON key differs in case from the XML name ActionType; decodeOne and dumpOne use the
        // same lower-case literal.
        jos.write("actionType", actionType_);
        jos.write(NAME_USER, user_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        actionType_ = jis.read("actionType", actionType_);
        user_ = jis.read(NAME_USER, user_);
    }

    @Override
    public void dumpOne(Dumper d)
    {
        d.write("actionType", actionType_);
        d.write(NAME_USER, user_);
    }
}
