/*
 * Holds the reply to CC_GetInCallForward: a route type, a count and a collection of Num entries,
 * each with a short flag and a string value. Every codec and dump method calls RootErrorMsg first,
 * so the inherited fields come before routeType, phoneNumberSum and phoneNumber, in that order.
 * Decoding follows the same order as encoding. Each Num goes through the collection overloads,
 * which take Num.class so the stream can build one object per entry.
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
 * The route type and the numbers. (CC_GetInCallForward)
 */
public class QueryTransPhoneAck extends RootErrorMsg
{
    private static final long serialVersionUID = -4314216746199949275L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetInCallForward;

    /**
     * This class numbers its fields 3 to 5, and the nested Num numbers its own fields from 1.
     */
    private static final int ID_ROUTETYPE = 3;
    private static final String NAME_ROUTETYPE = "routeType";
    private static final String VARNAME_ROUTETYPE = null;

    private static final int ID_PHONENUMBER_SUM = 4;
    private static final String NAME_PHONENUMBER_SUM = "phoneNumberSum";
    private static final String VARNAME_PHONENUMBER_SUM = null;

    private static final int ID_PHONENUMBER = 5;
    private static final String NAME_PHONENUMBER = "phoneNumber";
    private static final String VARNAME_PHONENUMBER = null;
    /**
     * In XML, each item of the phoneNumber collection is written as an element named num, the same
     * name that Num.getRootName returns.
     */
    private static final String ELEMENTNAME_PHONENUMBER = "num";

    private short routeType_;
    /**
     * Not derived from phoneNumber_: setPhoneNumber leaves it untouched, so a caller sets the
     * count separately, for example setPhoneNumber_sum((short) 3) for three entries. As a short it
     * holds at most 32767.
     */
    private short phoneNumber_sum_;
    /**
     * Null until set or decoded. The getter and setter hand over the same reference without
     * copying, so changes made through either one show in the message.
     */
    private Collection<Num> phoneNumber_;

    public short getRouteType()
    {
        return routeType_;
    }

    public void setRouteType(short value)
    {
        routeType_ = value;
    }

    public short getPhoneNumber_sum()
    {
        return phoneNumber_sum_;
    }

    public void setPhoneNumber_sum(short value)
    {
        phoneNumber_sum_ = value;
    }

    public Collection<Num> getPhoneNumber()
    {
        return phoneNumber_;
    }

    public void setPhoneNumber(Collection<Num> value)
    {
        phoneNumber_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Writes the RootErrorMsg fields first. decodeOne calls super at the same point, so both
        // sides agree on where this class's fields begin.
        super.encodeOne(os);
        os.field(ID_ROUTETYPE, NAME_ROUTETYPE, routeType_, VARNAME_ROUTETYPE);
        os.field(ID_PHONENUMBER_SUM, NAME_PHONENUMBER_SUM, phoneNumber_sum_, VARNAME_PHONENUMBER_SUM);
        // The collection overload takes the item element name and Num.class in addition to the
        // usual id, name and variable name.
        os.field(ID_PHONENUMBER, NAME_PHONENUMBER, phoneNumber_, VARNAME_PHONENUMBER, ELEMENTNAME_PHONENUMBER, Num.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        routeType_ = is.field(ID_ROUTETYPE, NAME_ROUTETYPE, routeType_, VARNAME_ROUTETYPE);
        phoneNumber_sum_ = is.field(ID_PHONENUMBER_SUM, NAME_PHONENUMBER_SUM, phoneNumber_sum_, VARNAME_PHONENUMBER_SUM);
        // The collection the stream returns replaces phoneNumber_. Num.class tells it which type
        // to build for each num element.
        phoneNumber_ = is.field(ID_PHONENUMBER, NAME_PHONENUMBER, phoneNumber_, VARNAME_PHONENUMBER, ELEMENTNAME_PHONENUMBER, Num.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_ROUTETYPE, routeType_);
        os.write(NAME_PHONENUMBER_SUM, phoneNumber_sum_);
        // The JSON collection write takes only the key and the item class; there is no item
        // element name here.
        os.write(NAME_PHONENUMBER, phoneNumber_, Num.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        routeType_ = is.read(NAME_ROUTETYPE, routeType_);
        phoneNumber_sum_ = is.read(NAME_PHONENUMBER_SUM, phoneNumber_sum_);
        phoneNumber_ = is.read(NAME_PHONENUMBER, phoneNumber_, Num.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_ROUTETYPE, routeType_);
        dumper.write(NAME_PHONENUMBER_SUM, phoneNumber_sum_);
        // The dumper receives the collection without an item class.
        dumper.write(NAME_PHONENUMBER, phoneNumber_);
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
     * A number and its flag.
     */
    public static class Num extends BaseObj
    {
        private static final long serialVersionUID = -339725523929186814L;

        private static final int ID_FLAG = 1;
        private static final String NAME_FLAG = "flag";
        private static final String VARNAME_FLAG = null;

        private static final int ID_VALUE = 2;
        private static final String NAME_VALUE = "value";
        private static final String VARNAME_VALUE = null;

        /**
         * flag_ starts at 0 and value_ at null until set or decoded.
         */
        private short flag_;
        private String value_;

        public short getFlag()
        {
            return flag_;
        }

        public void setFlag(short value)
        {
            flag_ = value;
        }

        public String getValue()
        {
            return value_;
        }

        public void setValue(String value)
        {
            value_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_FLAG, NAME_FLAG, flag_, VARNAME_FLAG);
            os.field(ID_VALUE, NAME_VALUE, value_, VARNAME_VALUE);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            flag_ = is.field(ID_FLAG, NAME_FLAG, flag_, VARNAME_FLAG);
            value_ = is.field(ID_VALUE, NAME_VALUE, value_, VARNAME_VALUE);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_FLAG, flag_);
            os.write(NAME_VALUE, value_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            flag_ = is.read(NAME_FLAG, flag_);
            value_ = is.read(NAME_VALUE, value_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_FLAG, flag_);
            dumper.write(NAME_VALUE, value_);
        }

        @Override
        public String getRootName()
        {
            // Returns num, matching ELEMENTNAME_PHONENUMBER in the outer message.
            return "num";
        }
    }
}
