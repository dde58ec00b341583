/*
 * Carries a stop request naming a user and a conference ID, with an action type preset to
 * "StopConf", and turns it into and back from XML and JSON, and into a Dumper listing. Every path
 * handles the same three fields in the same order: action type, user, conference ID. XML uses the
 * tag constants with IDs 1 to 3 under the root element "root". JSON and the dump use lower-camel
 * keys, so the action type is "ActionType" in XML but "actionType" in JSON.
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

public class StopConference extends ArgMsg {

    private static final long serialVersionUID = 3892810053483598233L;

    /**
     * This constants define StopConference field tag "ActionType".
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;
    /**
     * Preset so that a message built without setActionType still encodes "StopConf"; each decode
     * replaces it with whatever the stream returns for that field.
     */
    private String actionType_ = "StopConf";

    /**
     * This constants define StopConference field tag "user".
     */
    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;
    private String user_;

    /**
     * This constants define StopConference field tag "confID".
     */
    private static final int ID_CONFID = 3;
    private static final String NAME_CONFID = "confID";
    private static final String VARNAME_CONFID = null;
    private String confID_;

    /**
     * Message command code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_StopConferenceCTC;

    /*
     * Attribute accessor methods
     */
    public String getActionType() {
        return actionType_;
    }

    public void setActionType(String actionType) {
        actionType_ = actionType;
    }

    public String getUser() {
        return user_;
    }

    public void setUser(String user) {
        user_ = user;
    }

    public String getConfID() {
        return confID_;
    }

    public void setConfID(String confID) {
        confID_ = confID;
    }

    @Override
    public void encodeOne(XmlOutputStream xos) {
        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        xos.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        // Each read is given the field's current value and the returned value is stored, so
        // decoding fills this instance one field at a time.
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        confID_ = xis.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
    }

    @Override
    public void encodeOne(JsonOutStream jos) {
        // These JSON keys are written as literals and must stay in step with the keys read in
        // decodeOne(JsonInStream).
        jos.write("actionType", actionType_);
        jos.write("user", user_);
        jos.write("confID", confID_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        actionType_ = jis.read("actionType", actionType_);
        user_ = jis.read("user", user_);
        confID_ = jis.read("confID", confID_);
    }

    @Override
    public void dumpOne(Dumper dumper) {
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        dumper.write("confID", confID_);
    }

    @Override
    public CmdCode getCmdCode() {
        // StopConferenceAck shares this command code, so the code alone does not tell the request
        // from its reply.
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        return "root";
    }
}
