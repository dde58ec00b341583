/*
 * Decodes the answer to a conference creation. It holds the inherited return value and
 * description, then a conference id, an integer kind and three code strings. Each codec and dump
 * method calls the RootErrorMsg version first and then handles its own five fields, so the shared
 * ids 1 and 2 always come before ids 3 to 7. Callers read success or failure through errid() and
 * errinfo(), which come from the superclass.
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
 * Reply to CreateConference: the new conference's id, kind and access codes.
 */
public class CreateConferenceAck extends RootErrorMsg
{
    private static final long serialVersionUID = 1L;

    public static final CmdCode CMD_CODE = CmdCode.CC_CreateConferenceCTC;

    /**
     * Ids start at 3 because RootErrorMsg already uses 1 and 2, and reusing them would clash with
     * the return value and description.
     */
    private static final int ID_CONFID = 3;
    private static final String NAME_CONFID = "confID";
    private static final String VARNAME_CONFID = null;

    private static final int ID_CONFTYPE = 4;
    private static final String NAME_CONFTYPE = "confType";
    private static final String VARNAME_CONFTYPE = null;

    private static final int ID_ACCESSCODE = 5;
    private static final String NAME_ACCESSCODE = "accessCode";
    private static final String VARNAME_ACCESSCODE = null;

    private static final int ID_PASSCODE = 6;
    private static final String NAME_PASSCODE = "passCode";
    private static final String VARNAME_PASSCODE = null;

    private static final int ID_HOSTPASSCODE = 7;
    private static final String NAME_HOSTPASSCODE = "hostPassCode";
    private static final String VARNAME_HOSTPASSCODE = null;

    /**
     * The code strings stay null, and confType_ stays 0, until decoded or set.
     */
    private String confID_;
    private int confType_;
    private String accessCode_;
    private String passCode_;
    private String hostPassCode_;

    public String getConfID()
    {
        return confID_;
    }

    public void setConfID(String value)
    {
        confID_ = value;
    }

    public int getConfType()
    {
        return confType_;
    }

    public void setConfType(int value)
    {
        confType_ = value;
    }

    public String getAccessCode()
    {
        return accessCode_;
    }

    public void setAccessCode(String value)
    {
        accessCode_ = value;
    }

    public String getPassCode()
    {
        return passCode_;
    }

    public void setPassCode(String value)
    {
        passCode_ = value;
    }

    public String getHostPassCode()
    {
        return hostPassCode_;
    }

    public void setHostPassCode(String value)
    {
        hostPassCode_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // The super call must come first so that the return value and description are written
        // ahead of the conference fields, in the order that decode reads them.
        super.encodeOne(os);
        os.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        os.field(ID_CONFTYPE, NAME_CONFTYPE, confType_, VARNAME_CONFTYPE);
        os.field(ID_ACCESSCODE, NAME_ACCESSCODE, accessCode_, VARNAME_ACCESSCODE);
        os.field(ID_PASSCODE, NAME_PASSCODE, passCode_, VARNAME_PASSCODE);
        os.field(ID_HOSTPASSCODE, NAME_HOSTPASSCODE, hostPassCode_, VARNAME_HOSTPASSCODE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Reads ids 1 and 2 through RootErrorMsg before its own fields, in the same order that
        // encode wrote them. Swapping these steps would break that match.
        super.decodeOne(is);
        confID_ = is.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        confType_ = is.field(ID_CONFTYPE, NAME_CONFTYPE, confType_, VARNAME_CONFTYPE);
        accessCode_ = is.field(ID_ACCESSCODE, NAME_ACCESSCODE, accessCode_, VARNAME_ACCESSCODE);
        passCode_ = is.field(ID_PASSCODE, NAME_PASSCODE, passCode_, VARNAME_PASSCODE);
        hostPassCode_ = is.field(ID_HOSTPASSCODE, NAME_HOSTPASSCODE, hostPassCode_, VARNAME_HOSTPASSCODE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON gets "retval" and "desc" from the superclass, then the keys "confID", "confType",
        // "accessCode", "passCode" and "hostPassCode".
        super.encodeOne(os);
        os.write(NAME_CONFID, confID_);
        os.write(NAME_CONFTYPE, confType_);
        os.write(NAME_ACCESSCODE, accessCode_);
        os.write(NAME_PASSCODE, passCode_);
        os.write(NAME_HOSTPASSCODE, hostPassCode_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Follows the JSON encode order, with the superclass keys first.
        super.decodeOne(is);
        confID_ = is.read(NAME_CONFID, confID_);
        confType_ = is.read(NAME_CONFTYPE, confType_);
        accessCode_ = is.read(NAME_ACCESSCODE, accessCode_);
        passCode_ = is.read(NAME_PASSCODE, passCode_);
        hostPassCode_ = is.read(NAME_HOSTPASSCODE, hostPassCode_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump shows the result pair before the conference fields. No field here gets the
        // extra flag that CreateConference uses for its password.
        super.dumpOne(dumper);
        dumper.write(NAME_CONFID, confID_);
        dumper.write(NAME_CONFTYPE, confType_);
        dumper.write(NAME_ACCESSCODE, accessCode_);
        dumper.write(NAME_PASSCODE, passCode_);
        dumper.write(NAME_HOSTPASSCODE, hostPassCode_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // Same command code as CreateConference, the request this answers.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
