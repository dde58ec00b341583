/*
 * Holds the arguments of a request that adds or invites members to a group, and converts them to
 * and from XML and JSON and into a debug dump. The message's state is nine fields, each with a
 * getter and setter. Every field starts as null or zero except the action type, which starts as
 * "JoinGroup". The XML methods address each field by a numeric ID and a name taken from its
 * constant triple; the JSON and dump methods use the name only. All five methods walk the fields
 * in the same order, from action type to user name, and getCmdCode ties every instance to
 * CmdCode.CC_JoinGroup.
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
 * 群成员添加、邀请成员入群协议 *
 * 
 */
public class JoinGroup extends ArgMsg {
    /**
     * Java serialization checks this value, so changing it makes instances serialized earlier
     * unreadable by this class.
     */
    private static final long serialVersionUID = 4210700098730823818L;

    /**
     * 行为类型。 *
     */
    private String actionType_ = "JoinGroup";

    /**
     * 行为类型。 *
     * 
     * @return the ActionType 行为类型
     */
    public String getActionType() {
        return actionType_;
    }

    /**
     * 行为类型。 *
     * 
     * @param _actionType
     *            the ActionType to set
     */
    public void setActionType(String _actionType) {
        actionType_ = _actionType;
    }

    /**
     * XML metadata for the action type is ID 1, the element name "ActionType" with a capital A,
     * and a null variable name. The JSON and dump methods use the literal "actionType" instead of
     * NAME_ACTIONTYPE, so the key differs in case between XML and JSON. Renaming one does not
     * rename the other.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;

    /**
     * 群ID *
     */
    private String groupID_;

    /**
     * 群ID *
     * 
     * @return the GroupID 群ID
     */
    public String getGroupID() {
        return groupID_;
    }

    /**
     * 群ID *
     * 
     * @param _groupID
     *            the GroupID to set
     */
    public void setGroupID(String _groupID) {
        groupID_ = _groupID;
    }

    /**
     * Each field has an ID, NAME and VARNAME constant. IDs run from 1 to 9 in declaration order,
     * and every VARNAME is null. NAME_GROUPID is shared by the XML, JSON and dump methods, so
     * editing it changes the key in all three outputs at once.
     */
    private static final int ID_GROUPID = 2;
    private static final String NAME_GROUPID = "groupID";
    private static final String VARNAME_GROUPID = null;

    /**
     * 群类型。 *
     */
    private int groupType_;

    /**
     * 群类型。 *
     * 
     * @return the GroupType 群类型
     */
    public int getGroupType() {
        return groupType_;
    }

    /**
     * 群类型。 *
     * 
     * @param _groupType
     *            the GroupType to set
     */
    public void setGroupType(int _groupType) {
        groupType_ = _groupType;
    }

    /**
     * groupType_ is a plain int, so a message built without setGroupType carries 0 for it in every
     * format.
     */
    private static final int ID_GROUPTYPE = 3;
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String VARNAME_GROUPTYPE = null;

    /**
     * 群名字。 *
     */
    private String groupName_;

    /**
     * 群名字。 *
     * 
     * @return the GroupName 群名字
     */
    public String getGroupName() {
        return groupName_;
    }

    /**
     * 群名字。 *
     * 
     * @param _groupName
     *            the GroupName to set
     */
    public void setGroupName(String _groupName) {
        groupName_ = _groupName;
    }

    private static final int ID_GROUPNAME = 4;
    private static final String NAME_GROUPNAME = "groupName";
    private static final String VARNAME_GROUPNAME = null;

    /**
     * 拉人建群时的群主名称 *
     */
    private String user_;

    /**
     * 拉人建群时的群主名称 *
     * 
     * @return the User 创建群的用户名称
     */
    public String getUser() {
        return user_;
    }

    /**
     * 拉人建群时的群主名称 *
     * 
     * @param _user
     *            the User to set
     */
    public void setUser(String _user) {
        user_ = _user;
    }

    /**
     * user_ and userName_ are separate fields with IDs 5 and 9 and keys "user" and "userName".
     * Each is encoded and decoded on its own, so setting one leaves the other null.
     */
    private static final int ID_USER = 5;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    /**
     * 邀请入群列表 *
     */
    private String inviteList_;

    /**
     * 邀请入群列表 *
     * 
     * @return the InviteList 进邀请入群的用户列表
     */
    public String getInviteList() {
        return inviteList_;
    }

    /**
     * 邀请入群列表 *
     * 
     * @param _inviteList
     *            the InviteList to set
     */
    public void setInviteList(String _inviteList) {
        inviteList_ = _inviteList;
    }

    private static final int ID_INVITELIST = 6;
    private static final String NAME_INVITELIST = "inviteList";
    private static final String VARNAME_INVITELIST = null;

    /**
     * 是否需要验证0-不验证，1-验证 *
     */
    private int joinFlag_;

    /**
     * 是否需要验证0-不验证，1-验证 *
     * 
     * @return the JoinFlag 0-不验证，1-验证
     */
    public int getJoinFlag() {
        return joinFlag_;
    }

    /**
     * 是否需要验证0-不验证，1-验证 *
     * 
     * @param _joinFlag
     *            the JoinFlag to set
     */
    public void setJoinFlag(int _joinFlag) {
        joinFlag_ = _joinFlag;
    }

    /**
     * joinFlag_ is an int with no range check in the setter, so any int value is stored and
     * serialized as given. Without a setter call it is 0.
     */
    private static final int ID_JOINFLAG = 7;
    private static final String NAME_JOINFLAG = "joinFlag";
    private static final String VARNAME_JOINFLAG = null;

    /**
     * 验证信息 *
     */
    private String desc_;

    /**
     * 验证信息 *
     * 
     * @return the Desc 入群描述
     */
    public String getDesc() {
        return desc_;
    }

    /**
     * 验证信息 *
     * 
     * @param _desc
     *            the Desc to set
     */
    public void setDesc(String _desc) {
        desc_ = _desc;
    }

    private static final int ID_DESC = 8;
    private static final String NAME_DESC = "desc";
    private static final String VARNAME_DESC = null;

    /**
     * 拉人建群时的群主名称 *
     */
    private String userName_;

    /**
     * 拉人建群时的群主名称 *
     * 
     * @return the UserName 创建群的用户名称
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * 拉人建群时的群主名称 *
     * 
     * @param _userName
     *            the UserName to set
     */
    public void setUserName(String _userName) {
        userName_ = _userName;
    }

    private static final int ID_USERNAME = 9;
    private static final String NAME_USERNAME = "userName";
    private static final String VARNAME_USERNAME = null;

    /**
     * Code of JoinGroup.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_JoinGroup;

    /**
     * Writes all nine fields in ID order, 1 to 9, passing the ID, element name, value and null
     * variable name for each. String fields that were never set reach the stream as null.
     */
    @Override
    public void encodeOne(XmlOutputStream stream) {
        stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        stream.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        stream.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        stream.field(ID_GROUPNAME, NAME_GROUPNAME, groupName_, VARNAME_GROUPNAME);
        stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        stream.field(ID_INVITELIST, NAME_INVITELIST, inviteList_, VARNAME_INVITELIST);
        stream.field(ID_JOINFLAG, NAME_JOINFLAG, joinFlag_, VARNAME_JOINFLAG);
        stream.field(ID_DESC, NAME_DESC, desc_, VARNAME_DESC);
        stream.field(ID_USERNAME, NAME_USERNAME, userName_, VARNAME_USERNAME);
    }

    /**
     * Reads the fields in the same order encodeOne(XmlOutputStream) writes them. Each call
     * receives the field's current value along with the ID and name, and its result replaces the
     * field. A decode into a fresh instance therefore hands the stream "JoinGroup" for the action
     * type and null or 0 for the rest.
     */
    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException {
        actionType_ = stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        groupID_ = stream.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        groupType_ = stream.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        groupName_ = stream.field(ID_GROUPNAME, NAME_GROUPNAME, groupName_, VARNAME_GROUPNAME);
        user_ = stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        inviteList_ = stream.field(ID_INVITELIST, NAME_INVITELIST, inviteList_, VARNAME_INVITELIST);
        joinFlag_ = stream.field(ID_JOINFLAG, NAME_JOINFLAG, joinFlag_, VARNAME_JOINFLAG);
        desc_ = stream.field(ID_DESC, NAME_DESC, desc_, VARNAME_DESC);
        userName_ = stream.field(ID_USERNAME, NAME_USERNAME, userName_, VARNAME_USERNAME);
    }

    /**
     * Writes the nine fields as JSON pairs under the XML names, except the action type, which goes
     * out as "actionType". For example, setGroupType(2) yields a groupType pair with value 2.
     */
    @Override
    public void encodeOne(JsonOutStream stream) {
        stream.write("actionType", actionType_);
        stream.write(NAME_GROUPID, groupID_);
        stream.write(NAME_GROUPTYPE, groupType_);
        stream.write(NAME_GROUPNAME, groupName_);
        stream.write(NAME_USER, user_);
        stream.write(NAME_INVITELIST, inviteList_);
        stream.write(NAME_JOINFLAG, joinFlag_);
        stream.write(NAME_DESC, desc_);
        stream.write(NAME_USERNAME, userName_);
    }

    /**
     * Mirrors encodeOne(JsonOutStream) with the same keys in the same order. Each read takes the
     * current field value as its second argument and stores the result back in the field.
     */
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException {
        actionType_ = stream.read("actionType", actionType_);
        groupID_ = stream.read(NAME_GROUPID, groupID_);
        groupType_ = stream.read(NAME_GROUPTYPE, groupType_);
        groupName_ = stream.read(NAME_GROUPNAME, groupName_);
        user_ = stream.read(NAME_USER, user_);
        inviteList_ = stream.read(NAME_INVITELIST, inviteList_);
        joinFlag_ = stream.read(NAME_JOINFLAG, joinFlag_);
        desc_ = stream.read(NAME_DESC, desc_);
        userName_ = stream.read(NAME_USERNAME, userName_);
    }

    /**
     * Sends the same nine keys as the JSON encoder to the dumper, in the same order, for a
     * readable trace of the message.
     */
    @Override
    public void dumpOne(Dumper dumper) {
        dumper.write("actionType", actionType_);
        dumper.write(NAME_GROUPID, groupID_);
        dumper.write(NAME_GROUPTYPE, groupType_);
        dumper.write(NAME_GROUPNAME, groupName_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_INVITELIST, inviteList_);
        dumper.write(NAME_JOINFLAG, joinFlag_);
        dumper.write(NAME_DESC, desc_);
        dumper.write(NAME_USERNAME, userName_);
    }

    /**
     * Always returns CMD_CODE, whatever the field values are. JoinGroupAck returns this same
     * CC_JoinGroup value.
     */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        return "root";
    }

}
