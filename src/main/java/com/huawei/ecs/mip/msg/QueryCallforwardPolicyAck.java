/*
 * Reply to QueryCallforwardPolicy that writes whatever RootErrorMsg encodes, followed by a
 * collection of Policy objects under "policys". Each outer format method calls the parent first,
 * then passes the collection together with Policy.class as the element type. Policy in turn
 * encodes its own three fields. In XML each element of the collection is named "policy", the same
 * name Policy.getRootName returns.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * The call forwarding rules. (CC_GetForwardNumber)
 */
public class QueryCallforwardPolicyAck extends RootErrorMsg
{
    private static final long serialVersionUID = -3821377246617787183L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetForwardNumber;

    private static final int ID_POLICYS = 3;
    private static final String NAME_POLICYS = "policys";
    private static final String VARNAME_POLICYS = null;
    /**
     * Used only by the XML codec as the name of each entry; it matches Policy's root name
     * "policy".
     */
    private static final String ELEMENTNAME_POLICYS = "policy";

    /**
     * setPolicys stores the collection it is given and getPolicys returns that same object, so
     * later changes to it show up in the next encode.
     */
    private Collection<Policy> policys_;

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
        super.encodeOne(os);
        // Policy.class gives the XML codec the element type of the collection, which is written
        // after the parent's fields.
        os.field(ID_POLICYS, NAME_POLICYS, policys_, VARNAME_POLICYS, ELEMENTNAME_POLICYS, Policy.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // Decoding hands the codec the current collection and stores the one it returns, read with
        // the same element name and class used when writing.
        policys_ = is.field(ID_POLICYS, NAME_POLICYS, policys_, VARNAME_POLICYS, ELEMENTNAME_POLICYS, Policy.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        // JSON gets the element class but no element name.
        os.write(NAME_POLICYS, policys_, Policy.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        policys_ = is.read(NAME_POLICYS, policys_, Policy.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        // The dump writes the collection without an element class.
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
         * status_ and enable_ are shorts, so the setters need casts, for example setEnable((short)
         * 1); an unset Policy sends status 0 and enable 0.
         */
        private short status_;
        private String forwardDn_;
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
            // Policy writes only its own fields, with ids 1 to 3 local to it, and does not call a
            // parent encoder.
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
            // Read in the same order the fields are written, each replacing the current value with
            // the stream's result.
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
            // The message classes return "root", but Policy returns "policy", the same name as
            // ELEMENTNAME_POLICYS in the outer class.
            return "policy";
        }
    }
}
