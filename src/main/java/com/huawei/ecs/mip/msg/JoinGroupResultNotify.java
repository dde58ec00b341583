/*
 * Describes a notification about the result of a join-group validation. It holds a short result
 * code, a result description, the group's ID, type and name, a destination account, an enterprise
 * name, the owner's account and name, and the invited account. Each of the ten fields is
 * serialized with an ID from 1 to 10 and a name constant. The XML, JSON and dump methods all visit
 * the fields in that ID order. Unlike JoinGroupAck, none of these methods calls its superclass
 * version, so they cover only the fields declared in this class. getCmdCode reports
 * CC_JoinGroupResultNotify.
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
 * 对端返回拉人入群策略的通知 *
 * 
 */
public class JoinGroupResultNotify extends NotifyMsg {
    /**
     * Java serialization checks this value, so it must stay unchanged for instances serialized
     * earlier to remain readable.
     */
    private static final long serialVersionUID = 6145554746366354628L;

    /**
     * 验证结果 *
     */
    private short validateResult_;

    /**
     * 验证结果 *
     * 
     * @return the ValidateResult 验证结果
     */
    public short getValidateResult() {
        return validateResult_;
    }

    /**
     * 验证结果 *
     * 
     * @param _validateResult
     *            the ValidateResult to set
     */
    public void setValidateResult(short _validateResult) {
        validateResult_ = _validateResult;
    }

    /**
     * validateResult_ is held as a short, the only short field in these message classes. It ranges
     * from -32768 to 32767, callers holding an int must cast before calling setValidateResult, and
     * an unset value is 0.
     */
    private static final int ID_VALIDATERESULT = 1;
    private static final String NAME_VALIDATERESULT = "validateResult";
    private static final String VARNAME_VALIDATERESULT = null;

    /**
     * 验证描述字符串 1 允许入群2 不允许入群 *
     */
    private String resultDesc_;

    /**
     * 验证描述字符串 1 允许入群2 不允许入群 *
     * 
     * @return the ResultDesc 验证结果
     */
    public String getResultDesc() {
        return resultDesc_;
    }

    /**
     * 验证描述字符串 1 允许入群2 不允许入群 *
     * 
     * @param _resultDesc
     *            the ResultDesc to set
     */
    public void setResultDesc(String _resultDesc) {
        resultDesc_ = _resultDesc;
    }

    /**
     * resultDesc_ is a free string. The class stores whatever is set and checks it against neither
     * the numeric codes in its comment nor validateResult_.
     */
    private static final int ID_RESULTDESC = 2;
    private static final String NAME_RESULTDESC = "resultDesc";
    private static final String VARNAME_RESULTDESC = null;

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
     * Here groupID and groupType use IDs 3 and 4, while JoinGroup uses 2 and 3. IDs are defined
     * separately in each class, so the same name can carry a different ID in each message.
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
     * @return the GroupType 群类型。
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
     * groupType_ is an int, so 0 is sent when no type was set.
     */
    private static final int ID_GROUPTYPE = 4;
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String VARNAME_GROUPTYPE = null;

    /**
     * 对端帐号或touser，传给谁的就传谁 *
     */
    private String destAccount_;

    /**
     * 对端帐号或touser，传给谁的就传谁 *
     * 
     * @return the DestAccount 通知的用户账号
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
     * The destination account has ID 5 and comes before the group name here. That differs from
     * JoinGroup, where the group name follows the group type directly.
     */
    private static final int ID_DESTACCOUNT = 5;
    private static final String NAME_DESTACCOUNT = "destAccount";
    private static final String VARNAME_DESTACCOUNT = null;

    /**
     * 多人会议群的名称 *
     */
    private String groupName_;

    /**
     * 多人会议群的名称 *
     * 
     * @return the GroupName 多人会议群的名称
     */
    public String getGroupName() {
        return groupName_;
    }

    /**
     * 多人会议群的名称 *
     * 
     * @param _groupName
     *            the GroupName to set
     */
    public void setGroupName(String _groupName) {
        groupName_ = _groupName;
    }

    /**
     * groupName has ID 6, with the element and key "groupName", the same name string JoinGroup
     * uses for its own group name field.
     */
    private static final int ID_GROUPNAME = 6;
    private static final String NAME_GROUPNAME = "groupName";
    private static final String VARNAME_GROUPNAME = null;

    /**
     * 企业名称 *
     */
    private String enName_;

    /**
     * 企业名称 *
     * 
     * @return the EnName 企业名称
     */
    public String getEnName() {
        return enName_;
    }

    /**
     * 企业名称 *
     * 
     * @param _enName
     *            the EnName to set
     */
    public void setEnName(String _enName) {
        enName_ = _enName;
    }

    /**
     * enName_ is a plain string with ID 7 and key "enName", serialized like the others and null
     * when never set.
     */
    private static final int ID_ENNAME = 7;
    private static final String NAME_ENNAME = "enName";
    private static final String VARNAME_ENNAME = null;

    /**
     * 通知消息拥有者用户帐号 *
     */
    private String ownerAccount_;

    /**
     * 通知消息拥有者用户帐号 *
     * 
     * @return the OwnerAccount 群成员被加入通知的拥有者用户帐号
     */
    public String getOwnerAccount() {
        return ownerAccount_;
    }

    /**
     * 通知消息拥有者用户帐号 *
     * 
     * @param _ownerAccount
     *            the OwnerAccount to set
     */
    public void setOwnerAccount(String _ownerAccount) {
        ownerAccount_ = _ownerAccount;
    }

    /**
     * The owner account (ID 8) and owner name (ID 9) are independent fields. Setting one leaves
     * the other null, and both are written even when null.
     */
    private static final int ID_OWNERACCOUNT = 8;
    private static final String NAME_OWNERACCOUNT = "ownerAccount";
    private static final String VARNAME_OWNERACCOUNT = null;

    /**
     * 通知消息拥有者用户姓名 *
     */
    private String ownerName_;

    /**
     * 通知消息拥有者用户姓名 *
     * 
     * @return the OwnerName 群成员被加入通知的拥有者用户姓名
     */
    public String getOwnerName() {
        return ownerName_;
    }

    /**
     * 通知消息拥有者用户姓名 *
     * 
     * @param _ownerName
     *            the OwnerName to set
     */
    public void setOwnerName(String _ownerName) {
        ownerName_ = _ownerName;
    }

    private static final int ID_OWNERNAME = 9;
    private static final String NAME_OWNERNAME = "ownerName";
    private static final String VARNAME_OWNERNAME = null;

    /**
     * 被邀请人帐号 *
     */
    private String beInvitedAccount_;

    /**
     * 被邀请人帐号 *
     * 
     * @return the BeInvitedAccount 群成员被入群时帐号
     */
    public String getBeInvitedAccount() {
        return beInvitedAccount_;
    }

    /**
     * 被邀请人帐号 *
     * 
     * @param _beInvitedAccount
     *            the BeInvitedAccount to set
     */
    public void setBeInvitedAccount(String _beInvitedAccount) {
        beInvitedAccount_ = _beInvitedAccount;
    }

    /**
     * beInvitedAccount is the last field, ID 10, and is handled last in every codec method.
     */
    private static final int ID_BEINVITEDACCOUNT = 10;
    private static final String NAME_BEINVITEDACCOUNT = "beInvitedAccount";
    private static final String VARNAME_BEINVITEDACCOUNT = null;

    /**
     * Code of JoinGroupResultNotify.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_JoinGroupResultNotify;

    /**
     * Writes the ten fields in ID order with no superclass call, so only these fields appear in
     * this method's output. The short result code is passed through unchanged.
     */
    @Override
    public void encodeOne(XmlOutputStream stream) {
        stream.field(ID_VALIDATERESULT, NAME_VALIDATERESULT, validateResult_, VARNAME_VALIDATERESULT);
        stream.field(ID_RESULTDESC, NAME_RESULTDESC, resultDesc_, VARNAME_RESULTDESC);
        stream.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        stream.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        stream.field(ID_DESTACCOUNT, NAME_DESTACCOUNT, destAccount_, VARNAME_DESTACCOUNT);
        stream.field(ID_GROUPNAME, NAME_GROUPNAME, groupName_, VARNAME_GROUPNAME);
        stream.field(ID_ENNAME, NAME_ENNAME, enName_, VARNAME_ENNAME);
        stream.field(ID_OWNERACCOUNT, NAME_OWNERACCOUNT, ownerAccount_, VARNAME_OWNERACCOUNT);
        stream.field(ID_OWNERNAME, NAME_OWNERNAME, ownerName_, VARNAME_OWNERNAME);
        stream.field(ID_BEINVITEDACCOUNT, NAME_BEINVITEDACCOUNT, beInvitedAccount_, VARNAME_BEINVITEDACCOUNT);
    }

    /**
     * Reads the ten fields in the same order encodeOne(XmlOutputStream) writes them. Each call
     * gets the field's current value and its result replaces the field, so keeping both methods in
     * matching order keeps a round trip consistent.
     */
    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException {
        validateResult_ = stream.field(ID_VALIDATERESULT, NAME_VALIDATERESULT, validateResult_, VARNAME_VALIDATERESULT);
        resultDesc_ = stream.field(ID_RESULTDESC, NAME_RESULTDESC, resultDesc_, VARNAME_RESULTDESC);
        groupID_ = stream.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        groupType_ = stream.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        destAccount_ = stream.field(ID_DESTACCOUNT, NAME_DESTACCOUNT, destAccount_, VARNAME_DESTACCOUNT);
        groupName_ = stream.field(ID_GROUPNAME, NAME_GROUPNAME, groupName_, VARNAME_GROUPNAME);
        enName_ = stream.field(ID_ENNAME, NAME_ENNAME, enName_, VARNAME_ENNAME);
        ownerAccount_ = stream.field(ID_OWNERACCOUNT, NAME_OWNERACCOUNT, ownerAccount_, VARNAME_OWNERACCOUNT);
        ownerName_ = stream.field(ID_OWNERNAME, NAME_OWNERNAME, ownerName_, VARNAME_OWNERNAME);
        beInvitedAccount_ = stream.field(ID_BEINVITEDACCOUNT, NAME_BEINVITEDACCOUNT, beInvitedAccount_, VARNAME_BEINVITEDACCOUNT);
    }

    /**
     * Writes ten JSON pairs whose keys are the same strings as the XML element names, in ID order
     * 1 to 10, starting with "validateResult".
     */
    @Override
    public void encodeOne(JsonOutStream stream) {
        stream.write(NAME_VALIDATERESULT, validateResult_);
        stream.write(NAME_RESULTDESC, resultDesc_);
        stream.write(NAME_GROUPID, groupID_);
        stream.write(NAME_GROUPTYPE, groupType_);
        stream.write(NAME_DESTACCOUNT, destAccount_);
        stream.write(NAME_GROUPNAME, groupName_);
        stream.write(NAME_ENNAME, enName_);
        stream.write(NAME_OWNERACCOUNT, ownerAccount_);
        stream.write(NAME_OWNERNAME, ownerName_);
        stream.write(NAME_BEINVITEDACCOUNT, beInvitedAccount_);
    }

    /**
     * Mirrors the JSON encoder key by key. Each read passes the current value, and the short
     * result code is assigned back into a short field.
     */
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException {
        validateResult_ = stream.read(NAME_VALIDATERESULT, validateResult_);
        resultDesc_ = stream.read(NAME_RESULTDESC, resultDesc_);
        groupID_ = stream.read(NAME_GROUPID, groupID_);
        groupType_ = stream.read(NAME_GROUPTYPE, groupType_);
        destAccount_ = stream.read(NAME_DESTACCOUNT, destAccount_);
        groupName_ = stream.read(NAME_GROUPNAME, groupName_);
        enName_ = stream.read(NAME_ENNAME, enName_);
        ownerAccount_ = stream.read(NAME_OWNERACCOUNT, ownerAccount_);
        ownerName_ = stream.read(NAME_OWNERNAME, ownerName_);
        beInvitedAccount_ = stream.read(NAME_BEINVITEDACCOUNT, beInvitedAccount_);
    }

    /**
     * Dumps the same ten keys in the same order as the JSON encoder, with no superclass entries.
     */
    @Override
    public void dumpOne(Dumper dumper) {
        dumper.write(NAME_VALIDATERESULT, validateResult_);
        dumper.write(NAME_RESULTDESC, resultDesc_);
        dumper.write(NAME_GROUPID, groupID_);
        dumper.write(NAME_GROUPTYPE, groupType_);
        dumper.write(NAME_DESTACCOUNT, destAccount_);
        dumper.write(NAME_GROUPNAME, groupName_);
        dumper.write(NAME_ENNAME, enName_);
        dumper.write(NAME_OWNERACCOUNT, ownerAccount_);
        dumper.write(NAME_OWNERNAME, ownerName_);
        dumper.write(NAME_BEINVITEDACCOUNT, beInvitedAccount_);
    }

    /**
     * Returns CC_JoinGroupResultNotify, a code distinct from the CC_JoinGroup value shared by the
     * request and its reply.
     */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * The root name is the fixed string "root", identical in all three message classes.
     */
    @Override
    public String getRootName() {
        return "root";
    }

}
