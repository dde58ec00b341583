/*
 * Builds a request for one group's information: groupId names the group, and actionType is preset
 * to GetGroupInfo. Both fields pass through paired XML and JSON codecs and a dumper, and
 * getCmdCode ties the request to CC_GetGroupInfo. Unlike GetGroupFileAck, none of these methods
 * calls its parent's version, so only these two fields are handled here.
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

public class GetGroupInfo extends ArgMsg
{
    private static final long serialVersionUID = 1011922504510376591L;

    private static final int ID_ACTIONTYPE = 1;

    private static final String NAME_ACTIONTYPE = "ActionType";

    private static final String VARNAME_ACTIONTYPE = null;

    /**
     * A new request already carries the action value; setActionType or decoding can replace it.
     */
    private String actionType_ = "GetGroupInfo";

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String actionType)
    {
        this.actionType_ = actionType;
    }

    private static final int ID_GROUPID = 2;

    private static final String NAME_GROUPID = "groupId";

    private static final String VARNAME_GROUPID = null;

    private String groupId_;

    public String getGroupId()
    {
        return groupId_;
    }

    public void setGroupId(String groupId)
    {
        this.groupId_ = groupId;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // XML writes actionType under the element name ActionType, with a leading capital.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each read is given the current value and stores its result, so the preset action is the
        // value passed in when ActionType is read.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        groupId_ = is.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
    }

    // JSON and dump use the lower-case key, unlike the XML element name
    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write("actionType", actionType_);
        os.write(NAME_GROUPID, groupId_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read("actionType", actionType_);
        groupId_ = is.read(NAME_GROUPID, groupId_);
    }

    @Override
    public void dumpOne(Dumper d)
    {
        d.write("actionType", actionType_);
        d.write(NAME_GROUPID, groupId_);
    }

    /**
     * Command code for this request; getCmdCode returns it.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GetGroupInfo;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    /**
     * Top-level element name for the whole request.
     */
    @Override
    public String getRootName()
    {
        return "root";
    }
}
