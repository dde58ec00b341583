/*
 * Models a request for group files that carries an action name, a group id, a message tag, an id
 * and a count, with conversion to and from XML and JSON and a debug dump. Every codec method
 * handles the five fields in one fixed order: action type, group id, message tag, id, count. XML
 * uses the NAME_ constants and numeric tags, while JSON and the dump use literal keys, so the
 * action type is "ActionType" in XML but "actionType" in JSON. getCmdCode reports CC_GetGroupFile
 * and getRootName gives "root".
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
*   GetGroupFile
*/
public class GetGroupFile extends ArgMsg
{
    public final static CmdCode CMD_CODE = CmdCode.CC_GetGroupFile;

    /**
     * Java serialization checks this id against stored forms, so changing it breaks reading older
     * serialized instances.
     */
    private final static long serialVersionUID = 75461828293986959L;

    private final static String NAME_ACTIONTYPE = "ActionType";
    private final static String NAME_GROUPID = "groupId";
    private final static String NAME_MSGTAG = "msgTag";
    private final static String NAME_ID = "id";
    private final static String NAME_COUNT = "count";

    /**
     * Tags 1 to 5 follow the encoding order, and the XML decoder reads the fields in that same
     * order.
     */
    private final static int ID_ACTIONTYPE = 1;
    private final static int ID_GROUPID = 2;
    private final static int ID_MSGTAG = 3;
    private final static int ID_ID = 4;
    private final static int ID_COUNT = 5;

    private final static String VARNAME_ACTIONTYPE = null;
    private final static String VARNAME_GROUPID = null;
    private final static String VARNAME_MSGTAG = null;
    private final static String VARNAME_ID = null;
    private final static String VARNAME_COUNT = null;

    /**
     * The action type defaults to the class's own name, so it is sent even if setActionType is
     * never called.
     */
    private String actionType_ = "GetGroupFile";

    /**
     * groupId_ and id_ are strings that start as null, and msgTag_ is an int that starts at 0.
     */
    private String groupId_;

    private int msgTag_;

    private String id_;

    /**
     * The count starts at 20, so a request built without setCount is encoded with a count of 20.
     * setCount has no bounds check, so zero or negative values are encoded unchanged.
     */
    private int count_ = 20;

    /**
    *   GetGroupFile
    */
    public GetGroupFile()
    {
    }

    /**
    *   getActionType
    */
    public String getActionType()
    {
        return actionType_;
    }

    /**
    *   setActionType
    */
    public void setActionType(String actionType)
    {
        actionType_ = actionType;
    }

    /**
    *   getGroupId
    */
    public String getGroupId()
    {
        return groupId_;
    }

    /**
    *   setGroupId
    */
    public void setGroupId(String groupId)
    {
        groupId_ = groupId;
    }

    /**
    *   getMsgTag
    */
    public int getMsgTag()
    {
        return msgTag_;
    }

    /**
    *   setMsgTag
    */
    public void setMsgTag(int msgTag)
    {
        msgTag_ = msgTag;
    }

    /**
    *   getId
    */
    public String getId()
    {
        return id_;
    }

    /**
    *   setId
    */
    public void setId(String id)
    {
        id_ = id;
    }

    /**
    *   getCount
    */
    public int getCount()
    {
        return count_;
    }

    /**
    *   setCount
    */
    public void setCount(int count)
    {
        count_ = count;
    }

    /**
     * A null group id or id is passed to the stream as it stands.
     */
    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        //  actionType
        stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);

        //  groupId
        stream.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);

        //  msgTag
        stream.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);

        //  id
        stream.field(ID_ID, NAME_ID, id_, VARNAME_ID);

        //  count
        stream.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
    }

    /**
     * Passing the current values means the reader is handed the defaults, such as 20 for the
     * count, and each returned value replaces the field.
     */
    @Override
    public void decodeOne(XmlInputStream stream)throws XmlCodecException
    {
        //  actionType
        actionType_ = stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);

        //  groupId
        groupId_ = stream.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);

        //  msgTag
        msgTag_ = stream.field(ID_MSGTAG, NAME_MSGTAG, msgTag_, VARNAME_MSGTAG);

        //  id
        id_ = stream.field(ID_ID, NAME_ID, id_, VARNAME_ID);

        //  count
        count_ = stream.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
    }

    /**
     * These keys must match those read by the JSON decoder, or the value is lost on a round trip.
     */
    @Override
    public void encodeOne(JsonOutStream stream)
    {
        //  actionType
        stream.write("actionType", actionType_);

        //  groupId
        stream.write("groupId", groupId_);

        //  msgTag
        stream.write("msgTag", msgTag_);

        //  id
        stream.write("id", id_);

        //  count
        stream.write("count", count_);
    }

    @Override
    public void decodeOne(JsonInStream stream)throws JsonCodecException
    {
        //  actionType
        actionType_ = stream.read("actionType", actionType_);

        //  groupId
        groupId_ = stream.read("groupId", groupId_);

        //  msgTag
        msgTag_ = stream.read("msgTag", msgTag_);

        //  id
        id_ = stream.read("id", id_);

        //  count
        count_ = stream.read("count", count_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        //  actionType
        dumper.write("actionType", actionType_);

        //  groupId
        dumper.write("groupId", groupId_);

        //  msgTag
        dumper.write("msgTag", msgTag_);

        //  id
        dumper.write("id", id_);

        //  count
        dumper.write("count", count_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // The command code is fixed for the class and does not depend on setActionType.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }

}
