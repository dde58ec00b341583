/*
 * Describes a request to add members to a conference: an action type defaulting to AddConfUser,
 * the requesting user, a conference id and a collection of num entries. Each num entry carries a
 * display name, an account and a role as attributes, with its value as element content. The outer
 * encoder passes the list to the streams with the element name num and the Num class. Num supplies
 * its own encodeOne and decodeOne for each entry's attributes and content. The XML, JSON and dump
 * methods handle the fields in the same order.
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

public class AddConferenceMember extends ArgMsg
{
    private static final long serialVersionUID = 5864944695554931959L;

    /**
     * XML ids for the message fields; Num numbers its own from 0, where 0 is the content value.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final int ID_USER = 2;
    private static final int ID_CONFID = 3;
    private static final int ID_LIST = 4;

    /**
     * The XML name is ActionType with a capital A, while the JSON writer, JSON reader and dump use
     * the literal key actionType, so the two formats spell this field differently.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String NAME_USER = "user";
    private static final String NAME_CONFID = "confID";
    private static final String NAME_LIST = "list";

    private static final String VARNAME_ACTIONTYPE = null;
    private static final String VARNAME_USER = null;
    private static final String VARNAME_CONFID = null;
    private static final String VARNAME_LIST = null;

    /**
     * The list calls pass the literal "num" instead of this constant, and Num.getRootName returns
     * the same string.
     */
    private static final String ELEMENTNAME_LIST = "num";

    public static final CmdCode CMD_CODE = CmdCode.CC_AddConferenceMember;  

    /**
     * One member entry: role is a primitive int that stays 0 unless set or decoded, and value_ is
     * carried as the entry's content rather than as an attribute.
     */
    public static class Num extends BaseObj
    {
        private static final long serialVersionUID = 5864944669142714778L;

        private static final int ID_VALUE = 0;
        private static final int ID_DISPLAYNAME = 1;
        private static final int ID_ESPACEACCOUNT = 2;
        private static final int ID_ROLE = 3;

        private static final String NAME_VALUE = null;
        private static final String NAME_DISPLAYNAME = "displayName";
        private static final String NAME_ESPACEACCOUNT = "espaceAccount";
        private static final String NAME_ROLE = "role";

        private static final String VARNAME_VALUE = "value";
        private static final String VARNAME_DISPLAYNAME = null;
        private static final String VARNAME_ESPACEACCOUNT = null;
        private static final String VARNAME_ROLE = null;

        private String displayName_;

        private String espaceAccount_;

        private int role_;

        private String value_;

        public String getDisplayName()
        {
            return this.displayName_;
        }

        public void setDisplayName(String displayName)
        {
            this.displayName_ = displayName;
        }

        public String getEspaceAccount()
        {
            return this.espaceAccount_;
        }

        public void setEspaceAccount(String espaceAccount)
        {
            this.espaceAccount_ = espaceAccount;
        }

        public int getRole()
        {
            return this.role_;
        }

        public void setRole(int role)
        {
            this.role_ = role;
        }

        public String getValue()
        {
            return this.value_;
        }

        public void setValue(String value)
        {
            this.value_ = value;
        }

        /**
         * displayName and value take an extra true argument, and the JSON writer and dump repeat
         * it for the same two fields, so keep the flag on matching fields in all three places.
         */
        public void encodeOne(XmlOutputStream xos)
        {
            xos.attr(ID_DISPLAYNAME, NAME_DISPLAYNAME, this.displayName_,VARNAME_DISPLAYNAME, true);
            xos.attr(ID_ESPACEACCOUNT, NAME_ESPACEACCOUNT, this.espaceAccount_,VARNAME_ESPACEACCOUNT);
            xos.attr(ID_ROLE, NAME_ROLE, Integer.valueOf(this.role_),VARNAME_ROLE);
            // The value goes out through content under the literal name "value"; the JSON key and
            // dump key for it are also "value".
            xos.content(ID_VALUE, "value", this.value_,NAME_VALUE, true);
        }

        public void decodeOne(XmlInputStream xis) throws XmlCodecException
        {
            this.displayName_ = xis.attr(ID_DISPLAYNAME, NAME_DISPLAYNAME, this.displayName_,VARNAME_DISPLAYNAME);
            this.espaceAccount_ = xis.attr(ID_ESPACEACCOUNT, NAME_ESPACEACCOUNT, this.espaceAccount_,VARNAME_ESPACEACCOUNT);
            // role is boxed for the read and unboxed with intValue, so the stream must return a
            // non-null Integer or a NullPointerException follows.
            this.role_ = xis.attr(ID_ROLE, NAME_ROLE, Integer.valueOf(this.role_),VARNAME_ROLE).intValue();
            this.value_ = xis.content(ID_VALUE, "value", this.value_,NAME_VALUE);
        }

        public void encodeOne(JsonOutStream jos)
        {
            jos.write(NAME_DISPLAYNAME, this.displayName_, true);
            jos.write(NAME_ESPACEACCOUNT, this.espaceAccount_);
            jos.write(NAME_ROLE, Integer.valueOf(this.role_));
            jos.write("value", this.value_, true);
        }

        public void decodeOne(JsonInStream jis) throws JsonCodecException
        {
            this.displayName_ = jis.read(NAME_DISPLAYNAME, this.displayName_);
            this.espaceAccount_ = jis.read(NAME_ESPACEACCOUNT, this.espaceAccount_);
            this.role_ = jis.read(NAME_ROLE, Integer.valueOf(this.role_)).intValue();
            this.value_ = jis.read("value", this.value_);
        }

        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_DISPLAYNAME, this.displayName_, true);
            dumper.write(NAME_ESPACEACCOUNT, this.espaceAccount_);
            dumper.write(NAME_ROLE, this.role_);
            dumper.write("value", this.value_, true);
        }

        public String getRootName()
        {
            return "num";
        }
    }

    /**
     * Defaults to AddConfUser, so a request built without setActionType still names that action.
     */
    private String actionType_ = "AddConfUser";

    private String user_;

    private String confID_;

    /**
     * Null until set or decoded. getList and setList hand over the same collection reference, so
     * changes the caller makes after setList show up in the next encode.
     */
    private Collection<AddConferenceMember.Num> list_;

    public String getActionType()
    {
        return this.actionType_;
    }

    public void setActionType(String actionType)
    {
        this.actionType_ = actionType;
    }

    public String getUser()
    {
        return this.user_;
    }

    public void setUser(String user)
    {
        this.user_ = user;
    }

    public String getConfID()
    {
        return this.confID_;
    }

    public void setConfID(String confID)
    {
        this.confID_ = confID;
    }

    public Collection<AddConferenceMember.Num> getList()
    {
        return this.list_;
    }

    public void setList(Collection<AddConferenceMember.Num> list)
    {
        this.list_ = list;
    }

    public void encodeOne(XmlOutputStream xos)
    {
        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_,VARNAME_ACTIONTYPE);
        xos.field(ID_USER, NAME_USER, this.user_,VARNAME_USER);
        xos.field(ID_CONFID, NAME_CONFID, this.confID_,VARNAME_CONFID);
        xos.field(ID_LIST, NAME_LIST, this.list_,VARNAME_LIST, "num", AddConferenceMember.Num.class);
    }

    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        this.actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_,VARNAME_ACTIONTYPE);
        this.user_ = xis.field(ID_USER, NAME_USER, this.user_,VARNAME_USER);
        this.confID_ = xis.field(ID_CONFID, NAME_CONFID, this.confID_,VARNAME_CONFID);
        // Decoding replaces list_ with the collection the stream returns; the call receives the
        // current list, the element name num and Num.class.
        this.list_ = xis.field(ID_LIST, NAME_LIST, this.list_,VARNAME_LIST, "num", AddConferenceMember.Num.class);
    }

    public void encodeOne(JsonOutStream jos)
    {
        jos.write("actionType", this.actionType_);
        jos.write(NAME_USER, this.user_);
        jos.write(NAME_CONFID, this.confID_);
        jos.write(NAME_LIST, this.list_, AddConferenceMember.Num.class);
    }

    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        this.actionType_ = jis.read("actionType", this.actionType_);
        this.user_ = jis.read(NAME_USER, this.user_);
        this.confID_ = jis.read(NAME_CONFID, this.confID_);
        this.list_ = jis.read(NAME_LIST, this.list_, AddConferenceMember.Num.class);
    }

    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", this.actionType_);
        dumper.write(NAME_USER, this.user_);
        dumper.write(NAME_CONFID, this.confID_);
        dumper.write(NAME_LIST, this.list_);
    }

    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    /**
     * Root element is root, which AddConferenceMemberAck also returns.
     */
    public String getRootName()
    {
        return "root";
    }
}
