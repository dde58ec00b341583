/*
 * Builds the request to set up a conference. It names the requesting user, the subject, start
 * time, password and size, several integer settings and a boolean, and holds the attendees as a
 * list of nested Num objects. The XML, JSON and dump methods handle all ten fields in the same id
 * order. The attendee list is passed to the streams together with Num.class as its element type,
 * and Num codes its own six fields with the same pattern. The reply is CreateConferenceAck, which
 * shares the CC_CreateConferenceCTC command code.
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

import java.util.List;

/**
 * Creates a conference with the attendees. (CC_CreateConferenceCTC)
 */
public class CreateConference extends ArgMsg
{
    private static final long serialVersionUID = -1978480158582546760L;

    public static final CmdCode CMD_CODE = CmdCode.CC_CreateConferenceCTC;

    /**
     * Ids 1 to 10 fix the XML order, and encode and decode list the fields in that order. Num
     * numbers its own fields from 1 again, in a separate scope.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "actionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_SUBJECT = 3;
    private static final String NAME_SUBJECT = "subject";
    private static final String VARNAME_SUBJECT = null;

    private static final int ID_STARTTIME = 4;
    private static final String NAME_STARTTIME = "startTime";
    private static final String VARNAME_STARTTIME = null;

    private static final int ID_PASSWORD = 5;
    private static final String NAME_PASSWORD = "password";
    private static final String VARNAME_PASSWORD = null;

    private static final int ID_MAXNUM = 6;
    private static final String NAME_MAXNUM = "maxNum";
    private static final String VARNAME_MAXNUM = null;

    private static final int ID_WATCHINGSTATUS = 7;
    private static final String NAME_WATCHINGSTATUS = "watchingStatus";
    private static final String VARNAME_WATCHINGSTATUS = null;

    private static final int ID_LOCATION = 8;
    private static final String NAME_LOCATION = "location";
    private static final String VARNAME_LOCATION = null;

    private static final int ID_BOOKONLINE = 9;
    private static final String NAME_BOOKONLINE = "bookOnline";
    private static final String VARNAME_BOOKONLINE = null;

    /**
     * List items take the element name "num", the same name that Num returns from getRootName.
     */
    private static final int ID_LIST = 10;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    private static final String ELEMENTNAME_LIST = "num";

    /**
     * actionType_ starts as "CreateConf", so a new request carries it without a setter call.
     */
    private String actionType_ = "CreateConf";
    private String user_;
    private String subject_;
    /**
     * startTime_, maxNum_, watchingStatus_ and location_ are ints and default to 0, and
     * bookOnline_ defaults to false.
     */
    private int startTime_;
    private String password_;
    private int maxNum_;
    private int watchingStatus_;
    private int location_;
    private boolean bookOnline_;
    /**
     * Null until set or decoded.
     */
    private List<Num> list_;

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

    public String getSubject()
    {
        return subject_;
    }

    public void setSubject(String value)
    {
        subject_ = value;
    }

    public int getStartTime()
    {
        return startTime_;
    }

    /**
     * Stored as given. This class applies no unit or range to the start time.
     */
    public void setStartTime(int value)
    {
        startTime_ = value;
    }

    public String getPassword()
    {
        return password_;
    }

    /**
     * Stored as given. The extra flag in the encode and dump calls is the only special handling
     * the password gets in this class.
     */
    public void setPassword(String value)
    {
        password_ = value;
    }

    public int getMaxNum()
    {
        return maxNum_;
    }

    /**
     * Stored as given. No bound is checked against the size of the attendee list.
     */
    public void setMaxNum(int value)
    {
        maxNum_ = value;
    }

    public int getWatchingStatus()
    {
        return watchingStatus_;
    }

    public void setWatchingStatus(int value)
    {
        watchingStatus_ = value;
    }

    public int getLocation()
    {
        return location_;
    }

    public void setLocation(int value)
    {
        location_ = value;
    }

    public boolean isBookOnline()
    {
        return bookOnline_;
    }

    public void setBookOnline(boolean value)
    {
        bookOnline_ = value;
    }

    public List<Num> getList()
    {
        // Returns the stored list itself, so changes a caller makes to it show up in the next
        // encode.
        return list_;
    }

    public void setList(List<Num> value)
    {
        // Keeps the caller's list reference rather than a copy.
        list_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_SUBJECT, NAME_SUBJECT, subject_, VARNAME_SUBJECT);
        os.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
        // The password alone gets an extra true argument, here, in the JSON writer and in the
        // dump. The decode calls take no such flag.
        os.field(ID_PASSWORD, NAME_PASSWORD, password_, VARNAME_PASSWORD, true);
        os.field(ID_MAXNUM, NAME_MAXNUM, maxNum_, VARNAME_MAXNUM);
        os.field(ID_WATCHINGSTATUS, NAME_WATCHINGSTATUS, watchingStatus_, VARNAME_WATCHINGSTATUS);
        os.field(ID_LOCATION, NAME_LOCATION, location_, VARNAME_LOCATION);
        os.field(ID_BOOKONLINE, NAME_BOOKONLINE, bookOnline_, VARNAME_BOOKONLINE);
        // The list is written with its outer name "list", the per-item name "num", and Num.class
        // as the element type.
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Num.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        subject_ = is.field(ID_SUBJECT, NAME_SUBJECT, subject_, VARNAME_SUBJECT);
        startTime_ = is.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
        password_ = is.field(ID_PASSWORD, NAME_PASSWORD, password_, VARNAME_PASSWORD);
        maxNum_ = is.field(ID_MAXNUM, NAME_MAXNUM, maxNum_, VARNAME_MAXNUM);
        watchingStatus_ = is.field(ID_WATCHINGSTATUS, NAME_WATCHINGSTATUS, watchingStatus_, VARNAME_WATCHINGSTATUS);
        location_ = is.field(ID_LOCATION, NAME_LOCATION, location_, VARNAME_LOCATION);
        bookOnline_ = is.field(ID_BOOKONLINE, NAME_BOOKONLINE, bookOnline_, VARNAME_BOOKONLINE);
        // Uses the same names and Num.class as the encode, so encode and decode agree on the
        // list's shape.
        list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Num.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON writes the same ten fields by name only, in the XML order.
        os.write(NAME_ACTIONTYPE, actionType_);
        os.write(NAME_USER, user_);
        os.write(NAME_SUBJECT, subject_);
        os.write(NAME_STARTTIME, startTime_);
        os.write(NAME_PASSWORD, password_, true);
        os.write(NAME_MAXNUM, maxNum_);
        os.write(NAME_WATCHINGSTATUS, watchingStatus_);
        os.write(NAME_LOCATION, location_);
        os.write(NAME_BOOKONLINE, bookOnline_);
        // JSON needs only the key and Num.class; the per-item name goes to XML alone.
        os.write(NAME_LIST, list_, Num.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // actionType is read like any other field, so the stream's result replaces the default
        // "CreateConf".
        actionType_ = is.read(NAME_ACTIONTYPE, actionType_);
        user_ = is.read(NAME_USER, user_);
        subject_ = is.read(NAME_SUBJECT, subject_);
        startTime_ = is.read(NAME_STARTTIME, startTime_);
        password_ = is.read(NAME_PASSWORD, password_);
        maxNum_ = is.read(NAME_MAXNUM, maxNum_);
        watchingStatus_ = is.read(NAME_WATCHINGSTATUS, watchingStatus_);
        location_ = is.read(NAME_LOCATION, location_);
        bookOnline_ = is.read(NAME_BOOKONLINE, bookOnline_);
        list_ = is.read(NAME_LIST, list_, Num.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump lists every field by name, and the password line carries the same extra true
        // argument as the encoders.
        dumper.write(NAME_ACTIONTYPE, actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_SUBJECT, subject_);
        dumper.write(NAME_STARTTIME, startTime_);
        dumper.write(NAME_PASSWORD, password_, true);
        dumper.write(NAME_MAXNUM, maxNum_);
        dumper.write(NAME_WATCHINGSTATUS, watchingStatus_);
        dumper.write(NAME_LOCATION, location_);
        dumper.write(NAME_BOOKONLINE, bookOnline_);
        // The dump passes the list without an element type.
        dumper.write(NAME_LIST, list_);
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
     * An attendee: number, role, names and accounts.
     */
    public static class Num extends BaseObj
    {
        private static final long serialVersionUID = -339725523929186814L;

        /**
         * Num's fields use ids 1 to 6, separate from the outer message's ids, and encode and
         * decode follow this order.
         */
        private static final int ID_VALUE = 1;
        private static final String NAME_VALUE = "value";
        private static final String VARNAME_VALUE = null;

        private static final int ID_ROLE = 2;
        private static final String NAME_ROLE = "role";
        private static final String VARNAME_ROLE = null;

        private static final int ID_DISPLAYNAME = 3;
        private static final String NAME_DISPLAYNAME = "displayName";
        private static final String VARNAME_DISPLAYNAME = null;

        private static final int ID_EMAIL = 4;
        private static final String NAME_EMAIL = "email";
        private static final String VARNAME_EMAIL = null;

        private static final int ID_ACCOUNT = 5;
        private static final String NAME_ACCOUNT = "account";
        private static final String VARNAME_ACCOUNT = null;

        private static final int ID_ESPACEACCOUNT = 6;
        private static final String NAME_ESPACEACCOUNT = "espaceAccount";
        private static final String VARNAME_ESPACEACCOUNT = null;

        /**
         * value_ comes first with id 1. All the string fields stay null until set or decoded.
         */
        private String value_;
        /**
         * role_ is a plain int that defaults to 0, and this class gives no meaning to particular
         * values.
         */
        private int role_;
        private String displayName_;
        private String email_;
        private String account_;
        private String espaceAccount_;

        public String getValue()
        {
            return value_;
        }

        public void setValue(String value)
        {
            value_ = value;
        }

        public int getRole()
        {
            return role_;
        }

        public void setRole(int value)
        {
            role_ = value;
        }

        public String getDisplayName()
        {
            return displayName_;
        }

        public void setDisplayName(String value)
        {
            displayName_ = value;
        }

        public String getEmail()
        {
            return email_;
        }

        public void setEmail(String value)
        {
            email_ = value;
        }

        public String getAccount()
        {
            return account_;
        }

        public void setAccount(String value)
        {
            account_ = value;
        }

        public String getEspaceAccount()
        {
            return espaceAccount_;
        }

        public void setEspaceAccount(String value)
        {
            espaceAccount_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // Writes all six attendee fields in id order, each with its id and name for XML.
            os.field(ID_VALUE, NAME_VALUE, value_, VARNAME_VALUE);
            os.field(ID_ROLE, NAME_ROLE, role_, VARNAME_ROLE);
            os.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME);
            os.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
            os.field(ID_ACCOUNT, NAME_ACCOUNT, account_, VARNAME_ACCOUNT);
            os.field(ID_ESPACEACCOUNT, NAME_ESPACEACCOUNT, espaceAccount_, VARNAME_ESPACEACCOUNT);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Reads in the same order that the encode writes, assigning each stream result back to
            // its field.
            value_ = is.field(ID_VALUE, NAME_VALUE, value_, VARNAME_VALUE);
            role_ = is.field(ID_ROLE, NAME_ROLE, role_, VARNAME_ROLE);
            displayName_ = is.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME);
            email_ = is.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
            account_ = is.field(ID_ACCOUNT, NAME_ACCOUNT, account_, VARNAME_ACCOUNT);
            espaceAccount_ = is.field(ID_ESPACEACCOUNT, NAME_ESPACEACCOUNT, espaceAccount_, VARNAME_ESPACEACCOUNT);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            // JSON keys are the names alone, such as "displayName" and "espaceAccount".
            os.write(NAME_VALUE, value_);
            os.write(NAME_ROLE, role_);
            os.write(NAME_DISPLAYNAME, displayName_);
            os.write(NAME_EMAIL, email_);
            os.write(NAME_ACCOUNT, account_);
            os.write(NAME_ESPACEACCOUNT, espaceAccount_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            // Reads back each key that the JSON encode wrote, in the same order.
            value_ = is.read(NAME_VALUE, value_);
            role_ = is.read(NAME_ROLE, role_);
            displayName_ = is.read(NAME_DISPLAYNAME, displayName_);
            email_ = is.read(NAME_EMAIL, email_);
            account_ = is.read(NAME_ACCOUNT, account_);
            espaceAccount_ = is.read(NAME_ESPACEACCOUNT, espaceAccount_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            // Every attendee field is dumped without an extra flag.
            dumper.write(NAME_VALUE, value_);
            dumper.write(NAME_ROLE, role_);
            dumper.write(NAME_DISPLAYNAME, displayName_);
            dumper.write(NAME_EMAIL, email_);
            dumper.write(NAME_ACCOUNT, account_);
            dumper.write(NAME_ESPACEACCOUNT, espaceAccount_);
        }

        @Override
        public String getRootName()
        {
            // This matches ELEMENTNAME_LIST in the outer class, so the name used for list items
            // and Num's own root name agree.
            return "num";
        }
    }
}
