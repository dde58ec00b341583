/*
 * Builds the request that sets a user's call forwarding rules under CC_SetForwardNumber and codes
 * it to XML, JSON and a dump. The message holds an action name, a user, a short type and a
 * collection of Policy rules, and each codec method visits them in that order. The nested Policy
 * repeats the same pattern for its status, forward number and enable flag. Because the rules sit
 * in a generic Collection whose element type is erased at run time, the outer methods pass
 * Policy.class alongside the collection as the only element type the stream receives.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * Sets the call forwarding rules. (CC_SetForwardNumber)
 */
public class SetCallforwardPolicy extends ArgMsg
{
    private static final long serialVersionUID = 182988830263119305L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SetForwardNumber;

    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "actionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_POLICYS = 4;
    private static final String NAME_POLICYS = "policys";
    private static final String VARNAME_POLICYS = null;
    private static final String ELEMENTNAME_POLICYS = "policy";

    /**
     * Defaults to the class's own action name, so an outgoing request names its action without a
     * setter call; setActionType can replace it with any string.
     */
    private String actionType_ = "SetCallforwardPolicy";
    private String user_;
    /**
     * A primitive short has no unset state, so the type is 0 unless set, and encodeOne then writes
     * 0.
     */
    private short type_;
    /**
     * Null until setPolicys or a decode assigns it; the setter keeps the caller's collection
     * itself, so later changes to that collection show up in the next encode.
     */
    private Collection<Policy> policys_;

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String value)
    {
        actionType_ = value;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public short getType()
    {
        return type_;
    }

    public void setType(short value)
    {
        type_ = value;
    }

    public Collection<Policy> getPolicys()
    {
        return policys_;
    }

    public void setPolicys(Collection<Policy> value)
    {
        policys_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // Passes policys as the wrapper name, policy as the per-rule element name and
        // Policy.class; the element name equals the string Policy.getRootName returns.
        os.field(ID_POLICYS, NAME_POLICYS, policys_, VARNAME_POLICYS, ELEMENTNAME_POLICYS, Policy.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // Assigns the collection the reader returns, replacing whatever policys_ held, including
        // one given earlier through setPolicys.
        policys_ = is.field(ID_POLICYS, NAME_POLICYS, policys_, VARNAME_POLICYS, ELEMENTNAME_POLICYS, Policy.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_ACTIONTYPE, actionType_);
        os.write(NAME_USER, user_);
        os.write(NAME_TYPE, type_);
        // The JSON writer gets Policy.class but no element name; only the XML form uses the name
        // policy.
        os.write(NAME_POLICYS, policys_, Policy.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read(NAME_ACTIONTYPE, actionType_);
        user_ = is.read(NAME_USER, user_);
        type_ = is.read(NAME_TYPE, type_);
        policys_ = is.read(NAME_POLICYS, policys_, Policy.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_ACTIONTYPE, actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_POLICYS, policys_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Uses the generic root element, the same name as Upgrade and the acknowledgements, with
        // actionType written first to name the request.
        return "root";
    }

    /**
     * A forwarding rule: the case it applies to (status), the number and whether it is on (1).
     */
    public static class Policy extends BaseObj
    {
        private static final long serialVersionUID = -4140078402182419783L;

        private static final int ID_STATUS = 1;
        private static final String NAME_STATUS = "status";
        private static final String VARNAME_STATUS = null;

        private static final int ID_FORWARDDN = 2;
        private static final String NAME_FORWARDDN = "forwardDn";
        private static final String VARNAME_FORWARDDN = null;

        private static final int ID_ENABLE = 3;
        private static final String NAME_ENABLE = "enable";
        private static final String VARNAME_ENABLE = null;

        /**
         * Status and enable are shorts with no range check, so any value set here is coded
         * unchanged.
         */
        private short status_;
        private String forwardDn_;
        /**
         * The class comment gives 1 as on, but nothing enforces that; a value such as 2 is written
         * and read back as 2.
         */
        private short enable_;

        public short getStatus()
        {
            return status_;
        }

        public void setStatus(short value)
        {
            status_ = value;
        }

        public String getForwardDn()
        {
            return forwardDn_;
        }

        public void setForwardDn(String value)
        {
            forwardDn_ = value;
        }

        public short getEnable()
        {
            return enable_;
        }

        public void setEnable(short value)
        {
            enable_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // Writes the three values as fields in ID order 1 to 3; decodeOne, the JSON pair and
            // the dump follow the same order.
            os.field(ID_STATUS, NAME_STATUS, status_, VARNAME_STATUS);
            os.field(ID_FORWARDDN, NAME_FORWARDDN, forwardDn_, VARNAME_FORWARDDN);
            os.field(ID_ENABLE, NAME_ENABLE, enable_, VARNAME_ENABLE);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            status_ = is.field(ID_STATUS, NAME_STATUS, status_, VARNAME_STATUS);
            forwardDn_ = is.field(ID_FORWARDDN, NAME_FORWARDDN, forwardDn_, VARNAME_FORWARDDN);
            enable_ = is.field(ID_ENABLE, NAME_ENABLE, enable_, VARNAME_ENABLE);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_STATUS, status_);
            os.write(NAME_FORWARDDN, forwardDn_);
            os.write(NAME_ENABLE, enable_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            status_ = is.read(NAME_STATUS, status_);
            forwardDn_ = is.read(NAME_FORWARDDN, forwardDn_);
            enable_ = is.read(NAME_ENABLE, enable_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_STATUS, status_);
            dumper.write(NAME_FORWARDDN, forwardDn_);
            dumper.write(NAME_ENABLE, enable_);
        }

        @Override
        public String getRootName()
        {
            // Returns policy, the same name the outer class passes as the list's element name.
            return "policy";
        }
    }
}
