/*
 * Holds the answer to a conference query: the inherited result fields plus one nested conference
 * with its attendee list. Every codec method calls the superclass first, then handles confinfo, so
 * the inherited fields always come before the conference. The nested ConfInfo serializes its four
 * strings and then its attendees as a list of User objects, each handling its own four strings.
 * The Proxy matches this ack to its ViewMediaX request by the shared command code and sequence
 * number, and hands it to an error callback first when it reports a failure.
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
 * The conference information. (CC_ViewMediaX)
 */
public class ViewMediaXAck extends RootErrorMsg
{
    private static final long serialVersionUID = 4020942006420953091L;

    /**
     * Deliberately the request's code, not an ack-specific one, because the pending-request key in
     * Proxy is built from it.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_ViewMediaX;

    /**
     * Id 3 is used here; the superclass's fields are written by super.encodeOne before this one.
     */
    private static final int ID_CONFINFO = 3;
    private static final String NAME_CONFINFO = "confinfo";
    private static final String VARNAME_CONFINFO = null;

    /**
     * Stays null until it is set or decoded; the null is passed to the streams and dumper
     * unchanged.
     */
    private ConfInfo confinfo_;

    public ConfInfo getConfinfo()
    {
        return confinfo_;
    }

    public void setConfinfo(ConfInfo value)
    {
        confinfo_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        // The class argument lets the stream build a ConfInfo when it reads this field back.
        os.field(ID_CONFINFO, NAME_CONFINFO, confinfo_, VARNAME_CONFINFO, ConfInfo.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Same order as encodeOne: inherited fields first, then the conference.
        super.decodeOne(is);
        confinfo_ = is.field(ID_CONFINFO, NAME_CONFINFO, confinfo_, VARNAME_CONFINFO, ConfInfo.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        // The JSON form also passes ConfInfo.class so decodeOne can rebuild the nested object.
        os.write(NAME_CONFINFO, confinfo_, ConfInfo.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        // The existing confinfo_ is passed in and replaced by whatever the stream returns.
        confinfo_ = is.read(NAME_CONFINFO, confinfo_, ConfInfo.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        // The dumper gets the object without a class argument, unlike the codecs.
        dumper.write(NAME_CONFINFO, confinfo_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // The outer element is "root", while the nested conference uses its own root name
        // "confinfo".
        return "root";
    }

    /**
     * A conference: id, creator, subject, room and attendees.
     */
    public static class ConfInfo extends BaseObj
    {
        private static final long serialVersionUID = -4189349372855464948L;

        /**
         * Ids 1 to 5 follow the order the fields are written and read in every codec method below.
         */
        private static final int ID_CONFID = 1;
        /**
         * Spelled "confID" here, while the request's field is "confid"; the two name strings are
         * separate and neither follows the other.
         */
        private static final String NAME_CONFID = "confID";
        private static final String VARNAME_CONFID = null;

        private static final int ID_CACCOUNT = 2;
        private static final String NAME_CACCOUNT = "cAccount";
        private static final String VARNAME_CACCOUNT = null;

        private static final int ID_AGENDA = 3;
        private static final String NAME_AGENDA = "agenda";
        private static final String VARNAME_AGENDA = null;

        private static final int ID_ROOM = 4;
        private static final String NAME_ROOM = "room";
        private static final String VARNAME_ROOM = null;

        private static final int ID_ATTENDEES = 5;
        private static final String NAME_ATTENDEES = "attendees";
        private static final String VARNAME_ATTENDEES = null;
        /**
         * In XML each attendee is an element named "user" inside "attendees"; the JSON calls take
         * no element name.
         */
        private static final String ELEMENTNAME_ATTENDEES = "user";

        private String confID_;
        private String cAccount_;
        private String agenda_;
        private String room_;
        /**
         * Null until set or decoded.
         */
        private Collection<User> attendees_;

        public String getConfID()
        {
            return confID_;
        }

        public void setConfID(String value)
        {
            confID_ = value;
        }

        public String getCAccount()
        {
            return cAccount_;
        }

        public void setCAccount(String value)
        {
            cAccount_ = value;
        }

        public String getAgenda()
        {
            return agenda_;
        }

        public void setAgenda(String value)
        {
            agenda_ = value;
        }

        public String getRoom()
        {
            return room_;
        }

        public void setRoom(String value)
        {
            room_ = value;
        }

        public Collection<User> getAttendees()
        {
            // Returns the stored collection itself, so changes made through it change this
            // conference.
            return attendees_;
        }

        public void setAttendees(Collection<User> value)
        {
            // Stores the caller's collection itself, not a copy.
            attendees_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
            os.field(ID_CACCOUNT, NAME_CACCOUNT, cAccount_, VARNAME_CACCOUNT);
            os.field(ID_AGENDA, NAME_AGENDA, agenda_, VARNAME_AGENDA);
            os.field(ID_ROOM, NAME_ROOM, room_, VARNAME_ROOM);
            // Passes the wrapper name, the item element name and User.class so each list item can
            // be read back as a User.
            os.field(ID_ATTENDEES, NAME_ATTENDEES, attendees_, VARNAME_ATTENDEES, ELEMENTNAME_ATTENDEES, User.class);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            confID_ = is.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
            cAccount_ = is.field(ID_CACCOUNT, NAME_CACCOUNT, cAccount_, VARNAME_CACCOUNT);
            agenda_ = is.field(ID_AGENDA, NAME_AGENDA, agenda_, VARNAME_AGENDA);
            room_ = is.field(ID_ROOM, NAME_ROOM, room_, VARNAME_ROOM);
            // Must match encodeOne's order; attendees are read last, after the four strings.
            attendees_ = is.field(ID_ATTENDEES, NAME_ATTENDEES, attendees_, VARNAME_ATTENDEES, ELEMENTNAME_ATTENDEES, User.class);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_CONFID, confID_);
            os.write(NAME_CACCOUNT, cAccount_);
            os.write(NAME_AGENDA, agenda_);
            os.write(NAME_ROOM, room_);
            // The JSON list carries only the element class, since items have no element names
            // there.
            os.write(NAME_ATTENDEES, attendees_, User.class);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            confID_ = is.read(NAME_CONFID, confID_);
            cAccount_ = is.read(NAME_CACCOUNT, cAccount_);
            agenda_ = is.read(NAME_AGENDA, agenda_);
            room_ = is.read(NAME_ROOM, room_);
            attendees_ = is.read(NAME_ATTENDEES, attendees_, User.class);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_CONFID, confID_);
            dumper.write(NAME_CACCOUNT, cAccount_);
            dumper.write(NAME_AGENDA, agenda_);
            dumper.write(NAME_ROOM, room_);
            // The dumper receives the whole collection, including when it is null.
            dumper.write(NAME_ATTENDEES, attendees_);
        }

        @Override
        public String getRootName()
        {
            // Matches the outer message's NAME_CONFINFO field name.
            return "confinfo";
        }

        /**
         * An attendee.
         */
        public static class User extends BaseObj
        {
            private static final long serialVersionUID = -4456328205243558386L;

            /**
             * Ids 1 to 4 match the order cee, nativeName, name, number used in every codec method.
             */
            private static final int ID_CEE = 1;
            private static final String NAME_CEE = "cee";
            private static final String VARNAME_CEE = null;

            private static final int ID_NATIVENAME = 2;
            private static final String NAME_NATIVENAME = "nativeName";
            private static final String VARNAME_NATIVENAME = null;

            private static final int ID_NAME = 3;
            private static final String NAME_NAME = "name";
            private static final String VARNAME_NAME = null;

            private static final int ID_NUMBER = 4;
            private static final String NAME_NUMBER = "number";
            private static final String VARNAME_NUMBER = null;

            /**
             * All four are null until set or decoded.
             */
            private String cee_;
            private String nativeName_;
            private String name_;
            private String number_;

            public String getCee()
            {
                return cee_;
            }

            public void setCee(String value)
            {
                cee_ = value;
            }

            public String getNativeName()
            {
                return nativeName_;
            }

            public void setNativeName(String value)
            {
                nativeName_ = value;
            }

            public String getName()
            {
                return name_;
            }

            public void setName(String value)
            {
                name_ = value;
            }

            public String getNumber()
            {
                return number_;
            }

            public void setNumber(String value)
            {
                number_ = value;
            }

            @Override
            public void encodeOne(XmlOutputStream os)
            {
                os.field(ID_CEE, NAME_CEE, cee_, VARNAME_CEE);
                os.field(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME);
                os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
                os.field(ID_NUMBER, NAME_NUMBER, number_, VARNAME_NUMBER);
            }

            @Override
            public void decodeOne(XmlInputStream is) throws XmlCodecException
            {
                // The reading order here and in the JSON decodeOne matches the writing order.
                cee_ = is.field(ID_CEE, NAME_CEE, cee_, VARNAME_CEE);
                nativeName_ = is.field(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME);
                name_ = is.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
                number_ = is.field(ID_NUMBER, NAME_NUMBER, number_, VARNAME_NUMBER);
            }

            @Override
            public void encodeOne(JsonOutStream os)
            {
                os.write(NAME_CEE, cee_);
                os.write(NAME_NATIVENAME, nativeName_);
                os.write(NAME_NAME, name_);
                os.write(NAME_NUMBER, number_);
            }

            @Override
            public void decodeOne(JsonInStream is) throws JsonCodecException
            {
                cee_ = is.read(NAME_CEE, cee_);
                nativeName_ = is.read(NAME_NATIVENAME, nativeName_);
                name_ = is.read(NAME_NAME, name_);
                number_ = is.read(NAME_NUMBER, number_);
            }

            @Override
            public void dumpOne(Dumper dumper)
            {
                dumper.write(NAME_CEE, cee_);
                dumper.write(NAME_NATIVENAME, nativeName_);
                dumper.write(NAME_NAME, name_);
                dumper.write(NAME_NUMBER, number_);
            }

            @Override
            public String getRootName()
            {
                // Matches ELEMENTNAME_ATTENDEES, the element name each list item gets in
                // ConfInfo's XML.
                return "user";
            }
        }
    }
}
