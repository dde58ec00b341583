/*
 * Carries the reply to a join-group request: whatever RootErrorMsg encodes, plus six group fields,
 * including a destination account and a failed list held as a single string. Each codec and dump
 * method calls the superclass version first and then handles its own fields in ID order, 3 to 8.
 * As a result, the inherited part always comes before these fields in XML, JSON and dump output.
 * getCmdCode returns CC_JoinGroup, the same value JoinGroup uses.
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
 * 群成员添加、邀请成员入群响应协议 *
 * 
 */
public class JoinGroupAck extends RootErrorMsg {
    /**
     * Java serialization compares this value when reading, so changing it breaks reading of
     * instances serialized before the change.
     */
    private static final long serialVersionUID = 4192299320668426378L;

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
     * ID numbering in this class starts at 3. The ID constants are shared by the encoder and
     * decoder, so changing one value moves both sides together.
     */
    private static final int ID_GROUPID = 3;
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
     * groupType_ is an int and reads as 0 when never set.
     */
    private static final int ID_GROUPTYPE = 4;
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String VARNAME_GROUPTYPE = null;

    /**
     * 创建群的用户 *
     */
    private String user_;

    /**
     * 创建群的用户 *
     * 
     * @return the User 创建群的用户名称
     */
    public String getUser() {
        return user_;
    }

    /**
     * 创建群的用户 *
     * 
     * @param _user
     *            the User to set
     */
    public void setUser(String _user) {
        user_ = _user;
    }

    private static final int ID_USER = 5;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    /**
     * 对端帐号或touser，传给谁的就传谁 *
     */
    private String destAccount_;

    /**
     * 对端帐号或touser，传给谁的就传谁 *
     * 
     * @return the DestAccount 入群用户的帐号
     */
    public String getDestAccount() {
        return destAccount_;
    }

    /**
     * 对端帐号或touser，传给谁的就传谁 *
     * 
     * @param _destAccount
     *            the DestAccount to set
     */
    public void setDestAccount(String _destAccount) {
        destAccount_ = _destAccount;
    }

    /**
     * The request has an invite list, while this reply has a destination account and a failed list
     * instead. All three are plain strings whose format this class never inspects.
     */
    private static final int ID_DESTACCOUNT = 6;
    private static final String NAME_DESTACCOUNT = "destAccount";
    private static final String VARNAME_DESTACCOUNT = null;

    /**
     * 是否需要验证0-不验证，1-验证 *
     */
    private int joinFlag_;

    /**
     * 是否需要验证0-不验证，1-验证 *
     * 
     * @return the JoinFlag 是否需要验证0-不验证，1-验证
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
     * joinFlag_ is copied into the output as given, so any int passes through unchecked.
     */
    private static final int ID_JOINFLAG = 7;
    private static final String NAME_JOINFLAG = "joinFlag";
    private static final String VARNAME_JOINFLAG = null;

    /**
     * 失败列表 *
     */
    private String failedList_;

    /**
     * 失败列表 *
     * 
     * @return the FailedList 加群失败列表
     */
    public String getFailedList() {
        return failedList_;
    }

    /**
     * 失败列表 *
     * 
     * @param _failedList
     *            the FailedList to set
     */
    public void setFailedList(String _failedList) {
        failedList_ = _failedList;
    }

    private static final int ID_FAILEDLIST = 8;
    private static final String NAME_FAILEDLIST = "failedList";
    private static final String VARNAME_FAILEDLIST = null;

    /**
     * Code of JoinGroup.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_JoinGroup;

    /**
     * super.encodeOne runs first, so the inherited part is written before groupID. Moving the call
     * would change the order of the output.
     */
    @Override
    public void encodeOne(XmlOutputStream stream) {
        super.encodeOne(stream);
        stream.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        stream.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        stream.field(ID_DESTACCOUNT, NAME_DESTACCOUNT, destAccount_, VARNAME_DESTACCOUNT);
        stream.field(ID_JOINFLAG, NAME_JOINFLAG, joinFlag_, VARNAME_JOINFLAG);
        stream.field(ID_FAILEDLIST, NAME_FAILEDLIST, failedList_, VARNAME_FAILEDLIST);
    }

    /**
     * Calls the superclass decoder first, matching the order encodeOne uses. Then each own field
     * is passed its current value and replaced by the stream's result for its ID and name.
     */
    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException {
        super.decodeOne(stream);
        groupID_ = stream.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        groupType_ = stream.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        user_ = stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        destAccount_ = stream.field(ID_DESTACCOUNT, NAME_DESTACCOUNT, destAccount_, VARNAME_DESTACCOUNT);
        joinFlag_ = stream.field(ID_JOINFLAG, NAME_JOINFLAG, joinFlag_, VARNAME_JOINFLAG);
        failedList_ = stream.field(ID_FAILEDLIST, NAME_FAILEDLIST, failedList_, VARNAME_FAILEDLIST);
    }

    /**
     * Follows the XML encoder's order, superclass first and then the six keys named by the NAME
     * constants. The JSON keys are the same strings as the XML element names.
     */
    @Override
    public void encodeOne(JsonOutStream stream) {
        super.encodeOne(stream);
        stream.write(NAME_GROUPID, groupID_);
        stream.write(NAME_GROUPTYPE, groupType_);
        stream.write(NAME_USER, user_);
        stream.write(NAME_DESTACCOUNT, destAccount_);
        stream.write(NAME_JOINFLAG, joinFlag_);
        stream.write(NAME_FAILEDLIST, failedList_);
    }

    /**
     * Reads in the same order encodeOne(JsonOutStream) writes, superclass first. Each field takes
     * the value returned for its key, with its current value passed as the second argument.
     */
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException {
        super.decodeOne(stream);
        groupID_ = stream.read(NAME_GROUPID, groupID_);
        groupType_ = stream.read(NAME_GROUPTYPE, groupType_);
        user_ = stream.read(NAME_USER, user_);
        destAccount_ = stream.read(NAME_DESTACCOUNT, destAccount_);
        joinFlag_ = stream.read(NAME_JOINFLAG, joinFlag_);
        failedList_ = stream.read(NAME_FAILEDLIST, failedList_);
    }

    /**
     * The dump shows the inherited part first, then the six fields under their JSON key names.
     */
    @Override
    public void dumpOne(Dumper dumper) {
        super.dumpOne(dumper);
        dumper.write(NAME_GROUPID, groupID_);
        dumper.write(NAME_GROUPTYPE, groupType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_DESTACCOUNT, destAccount_);
        dumper.write(NAME_JOINFLAG, joinFlag_);
        dumper.write(NAME_FAILEDLIST, failedList_);
    }

    /**
     * Returns the shared CC_JoinGroup constant; a fresh instance reports it before any field is
     * set.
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
