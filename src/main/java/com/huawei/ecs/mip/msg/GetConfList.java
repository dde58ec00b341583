/*
 * Holds the parameters of a conference-list request and turns them into XML or JSON, back again,
 * or into a dump. Every codec method writes and reads the five fields in the same order, ids 1 to
 * 5, so a decoder meets them in the order an encoder wrote them. The command code is fixed to
 * CC_GetConferenceList and the root name is always "root".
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
 * Asks for the user's conferences of one kind, a page at a time (CC_GetConferenceList)
 */
public class GetConfList extends ArgMsg
{
    private static final long serialVersionUID = 1L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetConferenceList;

    /**
     * Each field has an id, an XML name and a null variable name, and all three go together into
     * every XmlOutputStream and XmlInputStream call. Ids here run from 1 to 5, so a new field
     * would take the next one.
     */
    private static final int ID_ACTIONTYPE = 1;
    /**
     * The XML name starts with a capital A, while the JSON methods below use the key "actionType",
     * so the two codecs name this field differently.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_PAGESIZE = 4;
    private static final String NAME_PAGESIZE = "pageSize";
    private static final String VARNAME_PAGESIZE = null;

    private static final int ID_GETALLIN = 5;
    private static final String NAME_GETALLIN = "getAllIn";
    private static final String VARNAME_GETALLIN = null;

    /**
     * Starts as "GetConfList", so a message built without calling setActionType still carries this
     * value.
     */
    private String actionType_ = "GetConfList";
    private String user_;
    private int type_;
    private int pageSize_;
    /**
     * Kept as a short and handed to the streams and the dumper as a short, so the short overloads
     * of those calls are the ones used.
     */
    private short getAllIn_;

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

    public int getType()
    {
        return type_;
    }

    public void setType(int value)
    {
        type_ = value;
    }

    public int getPageSize()
    {
        return pageSize_;
    }

    public void setPageSize(int value)
    {
        pageSize_ = value;
    }

    public short getGetAllIn()
    {
        return getAllIn_;
    }

    public void setGetAllIn(short value)
    {
        getAllIn_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_PAGESIZE, NAME_PAGESIZE, pageSize_, VARNAME_PAGESIZE);
        os.field(ID_GETALLIN, NAME_GETALLIN, getAllIn_, VARNAME_GETALLIN);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each line passes the field's current value into the stream and stores what the stream
        // returns in its place.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        pageSize_ = is.field(ID_PAGESIZE, NAME_PAGESIZE, pageSize_, VARNAME_PAGESIZE);
        getAllIn_ = is.field(ID_GETALLIN, NAME_GETALLIN, getAllIn_, VARNAME_GETALLIN);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // The JSON keys are written as literals rather than through the NAME constants. That
        // matters only for actionType, whose literal differs from NAME_ACTIONTYPE.
        os.write("actionType", actionType_);
        os.write("user", user_);
        os.write("type", type_);
        os.write("pageSize", pageSize_);
        os.write("getAllIn", getAllIn_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read("user", user_);
        type_ = is.read("type", type_);
        pageSize_ = is.read("pageSize", pageSize_);
        getAllIn_ = is.read("getAllIn", getAllIn_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        dumper.write("type", type_);
        dumper.write("pageSize", pageSize_);
        dumper.write("getAllIn", getAllIn_);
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
