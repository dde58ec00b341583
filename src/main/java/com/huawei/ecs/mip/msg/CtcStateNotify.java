/*
 * Carries one conference-attendee state change as nine fields and converts it to and from XML and
 * JSON, and writes it to a Dumper. Each field has a numeric tag, a name and a null VARNAME
 * constant. The XML encodeOne/decodeOne pass all three, while the JSON pair and dumpOne pass only
 * the name. All four codec methods walk the fields in the same order, tag 1 to 9, and each decode
 * assigns the stream's result straight back to its field. getCmdCode and getRootName mark it as a
 * CC_CTCState message with root element "root".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * The state of an attendee of a conference changed. (CC_CTCState)
 */
public class CtcStateNotify extends NotifyMsg
{
    private static final long serialVersionUID = 2599026286036706093L;

    /**
     * Returned by getCmdCode; the command code is fixed per class, so every instance reports
     * CC_CTCState.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_CTCState;

    /**
     * Tags 1 to 9 pair with the NAME_ strings. The XML codec receives both, but the JSON codec and
     * dumper receive only the name, so changing a NAME_ value renames the key in all three
     * outputs, while changing an ID_ affects only XML.
     */
    private static final int ID_CONFID = 1;
    private static final String NAME_CONFID = "confID";
    /**
     * Every VARNAME_ constant in this class is null and is handed only to the XML field calls.
     */
    private static final String VARNAME_CONFID = null;

    private static final int ID_CEE = 2;
    private static final String NAME_CEE = "cee";
    private static final String VARNAME_CEE = null;

    private static final int ID_STATE = 3;
    private static final String NAME_STATE = "state";
    private static final String VARNAME_STATE = null;

    private static final int ID_UCTYPE = 4;
    private static final String NAME_UCTYPE = "ucType";
    private static final String VARNAME_UCTYPE = null;

    private static final int ID_MEDIATYPE = 5;
    private static final String NAME_MEDIATYPE = "mediaType";
    private static final String VARNAME_MEDIATYPE = null;

    private static final int ID_DISPLAYNAME = 6;
    private static final String NAME_DISPLAYNAME = "displayName";
    private static final String VARNAME_DISPLAYNAME = null;

    private static final int ID_ESPACEACCOUNT = 7;
    private static final String NAME_ESPACEACCOUNT = "espaceAccount";
    private static final String VARNAME_ESPACEACCOUNT = null;

    private static final int ID_ROLE = 8;
    private static final String NAME_ROLE = "role";
    private static final String VARNAME_ROLE = null;

    private static final int ID_DOMAIN = 9;
    private static final String NAME_DOMAIN = "domain";
    private static final String VARNAME_DOMAIN = null;

    /**
     * Unset fields keep Java defaults, null for the Strings and 0 for the ints, and those are the
     * values an encode of a fresh instance passes to the stream.
     */
    private String confID_;
    private String cee_;
    /**
     * state_, ucType_, mediaType_ and role_ are plain int codes; nothing in this class checks
     * their range.
     */
    private int state_;
    private int ucType_;
    private int mediaType_;
    private String displayName_;
    private String espaceAccount_;
    private int role_;
    private String domain_;

    public String getConfID()
    {
        return confID_;
    }

    public void setConfID(String value)
    {
        confID_ = value;
    }

    public String getCee()
    {
        return cee_;
    }

    public void setCee(String value)
    {
        cee_ = value;
    }

    public int getState()
    {
        return state_;
    }

    public void setState(int value)
    {
        state_ = value;
    }

    public int getUcType()
    {
        return ucType_;
    }

    public void setUcType(int value)
    {
        ucType_ = value;
    }

    public int getMediaType()
    {
        return mediaType_;
    }

    public void setMediaType(int value)
    {
        mediaType_ = value;
    }

    public String getDisplayName()
    {
        return displayName_;
    }

    public void setDisplayName(String value)
    {
        displayName_ = value;
    }

    public String getEspaceAccount()
    {
        return espaceAccount_;
    }

    public void setEspaceAccount(String value)
    {
        espaceAccount_ = value;
    }

    public int getRole()
    {
        return role_;
    }

    public void setRole(int value)
    {
        role_ = value;
    }

    public String getDomain()
    {
        return domain_;
    }

    public void setDomain(String value)
    {
        domain_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Writes in tag order 1 to 9, the same order decodeOne reads them; a new field has to be
        // added to all five codec methods with its own tag.
        os.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        os.field(ID_CEE, NAME_CEE, cee_, VARNAME_CEE);
        os.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
        os.field(ID_UCTYPE, NAME_UCTYPE, ucType_, VARNAME_UCTYPE);
        os.field(ID_MEDIATYPE, NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
        os.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME);
        os.field(ID_ESPACEACCOUNT, NAME_ESPACEACCOUNT, espaceAccount_, VARNAME_ESPACEACCOUNT);
        os.field(ID_ROLE, NAME_ROLE, role_, VARNAME_ROLE);
        os.field(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each call receives the field's present value, and its return replaces the field, so
        // decoding into a reused instance overwrites all nine fields with what the stream returns.
        confID_ = is.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        cee_ = is.field(ID_CEE, NAME_CEE, cee_, VARNAME_CEE);
        state_ = is.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
        ucType_ = is.field(ID_UCTYPE, NAME_UCTYPE, ucType_, VARNAME_UCTYPE);
        mediaType_ = is.field(ID_MEDIATYPE, NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
        displayName_ = is.field(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME);
        espaceAccount_ = is.field(ID_ESPACEACCOUNT, NAME_ESPACEACCOUNT, espaceAccount_, VARNAME_ESPACEACCOUNT);
        role_ = is.field(ID_ROLE, NAME_ROLE, role_, VARNAME_ROLE);
        domain_ = is.field(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // The JSON keys reuse the XML element names, so both encodings spell each field the same
        // way.
        os.write(NAME_CONFID, confID_);
        os.write(NAME_CEE, cee_);
        os.write(NAME_STATE, state_);
        os.write(NAME_UCTYPE, ucType_);
        os.write(NAME_MEDIATYPE, mediaType_);
        os.write(NAME_DISPLAYNAME, displayName_);
        os.write(NAME_ESPACEACCOUNT, espaceAccount_);
        os.write(NAME_ROLE, role_);
        os.write(NAME_DOMAIN, domain_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        confID_ = is.read(NAME_CONFID, confID_);
        cee_ = is.read(NAME_CEE, cee_);
        state_ = is.read(NAME_STATE, state_);
        ucType_ = is.read(NAME_UCTYPE, ucType_);
        mediaType_ = is.read(NAME_MEDIATYPE, mediaType_);
        displayName_ = is.read(NAME_DISPLAYNAME, displayName_);
        espaceAccount_ = is.read(NAME_ESPACEACCOUNT, espaceAccount_);
        role_ = is.read(NAME_ROLE, role_);
        domain_ = is.read(NAME_DOMAIN, domain_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // Writes the same nine name/value pairs, in the same order, as the JSON encoder.
        dumper.write(NAME_CONFID, confID_);
        dumper.write(NAME_CEE, cee_);
        dumper.write(NAME_STATE, state_);
        dumper.write(NAME_UCTYPE, ucType_);
        dumper.write(NAME_MEDIATYPE, mediaType_);
        dumper.write(NAME_DISPLAYNAME, displayName_);
        dumper.write(NAME_ESPACEACCOUNT, espaceAccount_);
        dumper.write(NAME_ROLE, role_);
        dumper.write(NAME_DOMAIN, domain_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Every message class in this package returns "root", so the root name alone does not tell
        // them apart.
        return "root";
    }
}
