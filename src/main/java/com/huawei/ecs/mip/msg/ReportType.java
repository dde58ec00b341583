/*
 * Builds the CC_ReportType request from eight fields: an action type preset to ReportType, user, a
 * subscribe flag, confid, location, maaDeployID, confType and name. Each codec and dump method
 * handles them in id order, 1 to 8. XML uses the id and name, while JSON and the dumper use the
 * name only. Decoding reassigns each field from the stream in that same order. No superclass codec
 * is called, and the reply ReportTypeAck shares the command code.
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

/**
 * Subscribes to (or drops) the state reports of a conference. (CC_ReportType)
 */
public class ReportType extends ArgMsg
{
    private static final long serialVersionUID = 790067616491083459L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ReportType;

    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "actionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_SUBSCRIBE = 3;
    private static final String NAME_SUBSCRIBE = "subscribe";
    private static final String VARNAME_SUBSCRIBE = null;

    private static final int ID_CONFID = 4;
    private static final String NAME_CONFID = "confid";
    private static final String VARNAME_CONFID = null;

    private static final int ID_LOCATION = 5;
    private static final String NAME_LOCATION = "location";
    private static final String VARNAME_LOCATION = null;

    private static final int ID_MAADEPLOYID = 6;
    private static final String NAME_MAADEPLOYID = "maaDeployID";
    private static final String VARNAME_MAADEPLOYID = null;

    private static final int ID_CONFTYPE = 7;
    private static final String NAME_CONFTYPE = "confType";
    private static final String VARNAME_CONFTYPE = null;

    private static final int ID_NAME = 8;
    private static final String NAME_NAME = "name";
    private static final String VARNAME_NAME = null;

    /**
     * Preset, so a fresh message sends ReportType without any setter call. Decoding replaces it.
     */
    private String actionType_ = "ReportType";
    private String user_;
    /**
     * False by default, and encodeOne always writes it, so a message built without
     * setSubscribe(true) sends false.
     */
    private boolean subscribe_;
    private String confid_;
    /**
     * A short that defaults to 0, so values above 32767 cannot be held.
     */
    private short location_;
    private String maaDeployID_;
    /**
     * An int that defaults to 0, unlike the short location_ and the short mediaType_ in
     * ReportTypeAck.
     */
    private int confType_;
    private String name_;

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

    public boolean isSubscribe()
    {
        return subscribe_;
    }

    public void setSubscribe(boolean value)
    {
        subscribe_ = value;
    }

    public String getConfid()
    {
        return confid_;
    }

    public void setConfid(String value)
    {
        confid_ = value;
    }

    public short getLocation()
    {
        return location_;
    }

    public void setLocation(short value)
    {
        location_ = value;
    }

    public String getMaaDeployID()
    {
        return maaDeployID_;
    }

    public void setMaaDeployID(String value)
    {
        maaDeployID_ = value;
    }

    public int getConfType()
    {
        return confType_;
    }

    public void setConfType(int value)
    {
        confType_ = value;
    }

    public String getName()
    {
        return name_;
    }

    public void setName(String value)
    {
        name_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Unlike ReportStatisticsInfo, the XML key here is the lower-case actionType, the same key
        // JSON uses.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // The primitive fields (subscribe, location, confType) go through the stream overloads for
        // their Java types, so changing a field's type changes which overload is called.
        os.field(ID_SUBSCRIBE, NAME_SUBSCRIBE, subscribe_, VARNAME_SUBSCRIBE);
        os.field(ID_CONFID, NAME_CONFID, confid_, VARNAME_CONFID);
        os.field(ID_LOCATION, NAME_LOCATION, location_, VARNAME_LOCATION);
        os.field(ID_MAADEPLOYID, NAME_MAADEPLOYID, maaDeployID_, VARNAME_MAADEPLOYID);
        os.field(ID_CONFTYPE, NAME_CONFTYPE, confType_, VARNAME_CONFTYPE);
        os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each line passes the current value in and stores what the stream returns. The order
        // mirrors encodeOne, ids 1 to 8.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        subscribe_ = is.field(ID_SUBSCRIBE, NAME_SUBSCRIBE, subscribe_, VARNAME_SUBSCRIBE);
        confid_ = is.field(ID_CONFID, NAME_CONFID, confid_, VARNAME_CONFID);
        location_ = is.field(ID_LOCATION, NAME_LOCATION, location_, VARNAME_LOCATION);
        maaDeployID_ = is.field(ID_MAADEPLOYID, NAME_MAADEPLOYID, maaDeployID_, VARNAME_MAADEPLOYID);
        confType_ = is.field(ID_CONFTYPE, NAME_CONFTYPE, confType_, VARNAME_CONFTYPE);
        name_ = is.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // The JSON keys reuse the NAME_ constants, so renaming one changes the XML and JSON keys
        // together.
        os.write(NAME_ACTIONTYPE, actionType_);
        os.write(NAME_USER, user_);
        os.write(NAME_SUBSCRIBE, subscribe_);
        os.write(NAME_CONFID, confid_);
        os.write(NAME_LOCATION, location_);
        os.write(NAME_MAADEPLOYID, maaDeployID_);
        os.write(NAME_CONFTYPE, confType_);
        os.write(NAME_NAME, name_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read(NAME_ACTIONTYPE, actionType_);
        user_ = is.read(NAME_USER, user_);
        subscribe_ = is.read(NAME_SUBSCRIBE, subscribe_);
        confid_ = is.read(NAME_CONFID, confid_);
        location_ = is.read(NAME_LOCATION, location_);
        maaDeployID_ = is.read(NAME_MAADEPLOYID, maaDeployID_);
        confType_ = is.read(NAME_CONFTYPE, confType_);
        name_ = is.read(NAME_NAME, name_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump writes the same eight names in the same order as the codecs.
        dumper.write(NAME_ACTIONTYPE, actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_SUBSCRIBE, subscribe_);
        dumper.write(NAME_CONFID, confid_);
        dumper.write(NAME_LOCATION, location_);
        dumper.write(NAME_MAADEPLOYID, maaDeployID_);
        dumper.write(NAME_CONFTYPE, confType_);
        dumper.write(NAME_NAME, name_);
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
}
