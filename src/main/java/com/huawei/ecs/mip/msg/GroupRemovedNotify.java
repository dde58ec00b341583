/*
 * Holds a notification that a temporary group was closed and converts it between fields, XML, JSON
 * and a debug dump. Unlike GroupMsgNotify, every field goes into XML as an attribute of the root
 * element, so the message has no child elements. JSON writes the same fields as flat keys in the
 * same order. The constructor seeds three string fields, and each decode passes the current field
 * value into the read and assigns the result back, so the encode and decode lists must stay in
 * step. The admin field is the only one whose XML name (isAdmin) differs from its JSON and dump
 * key (admin).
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
 * 临时群组被关闭通知
 *
 */
public class GroupRemovedNotify extends NotifyMsg
{
    /**
     * Command code returned by getCmdCode. It is CC_GroupChangedNotify, not the code
     * GroupMsgNotify uses, although both classes share the root name "message".
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GroupChangedNotify;
    private static final long serialVersionUID = 5655687776281227003L;
    
    /**
     * Seeds type_, initGpName_ and groupServicePolicy_. Every other String field starts as null,
     * and groupType_ and admin_ start at 0.
     */
    public GroupRemovedNotify()
    {
        // "groupremove" is what distinguishes this type value from the "groupchat" that
        // GroupMsgNotify presets.
        type_ = "groupremove";
        // initGpName and groupServicePolicy start as the string "0", so encoding before their
        // setters are called writes "0" for both. Their fields have no initializers, so this
        // constructor is their only default.
        initGpName_ = "0";
        groupServicePolicy_ = "0";
    }

    /***********************************************************************************
     * 字段:from
     ***********************************************************************************/
    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    /**
     * Every variable name in this class is null, unlike the body attribute fields of
     * GroupMsgNotify.
     */
    private static final String VARNAME_FROM = null;

    private String from_;

    /**
     * 获取字段[from]
     * @return from
     */
    public String getFrom()
    {
        return from_;
    }

    /**
     * 设置字段[from]
     * @param from from
     */
    public void setFrom(String from)
    {
        from_ = from;
    }

    /***********************************************************************************
     * 字段:to
     ***********************************************************************************/
    private static final int ID_TO = 2;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    private String to_;

    /**
     * 获取字段[to]
     * @return to
     */
    public String getTo()
    {
        return to_;
    }

    /**
     * 设置字段[to]
     * @param to to
     */
    public void setTo(String to)
    {
        to_ = to;
    }

    /***********************************************************************************
     * 字段:type
     ***********************************************************************************/
    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private String type_;

    /**
     * 获取字段[type]
     * @return type
     */
    public String getType()
    {
        return type_;
    }

    /**
     * 设置字段[type]
     * @param type type
     */
    public void setType(String type)
    {
        type_ = type;
    }

    /***********************************************************************************
     * 字段:name
     ***********************************************************************************/
    private static final int ID_NAME = 4;
    private static final String NAME_NAME = "name";
    private static final String VARNAME_NAME = null;

    private String name_;

    /**
     * 获取字段[name]
     * @return name
     */
    public String getName()
    {
        return name_;
    }

    /**
     * 设置字段[name]
     * @param name name
     */
    public void setName(String name)
    {
        name_ = name;
    }

    /***********************************************************************************
     * 字段:id
     ***********************************************************************************/
    private static final int ID_ID = 5;
    private static final String NAME_ID = "id";
    private static final String VARNAME_ID = null;

    private String id_;

    /**
     * 获取字段[id]
     * @return id
     */
    public String getId()
    {
        return id_;
    }

    /**
     * 设置字段[id]
     * @param id id
     */
    public void setId(String id)
    {
        id_ = id;
    }

    /***********************************************************************************
     * 字段:groupType
     ***********************************************************************************/
    private static final int ID_GROUPTYPE = 6;
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String VARNAME_GROUPTYPE = null;

    /**
     * An int written here as a root attribute, whereas GroupMsgNotify writes its groupType as a
     * child element.
     */
    private int groupType_;

    /**
     * 获取字段[groupType]
     * @return groupType
     */
    public int getGroupType()
    {
        return groupType_;
    }

    /**
     * 设置字段[groupType]
     * @param groupType groupType
     */
    public void setGroupType(int groupType)
    {
        groupType_ = groupType;
    }

    /***********************************************************************************
     * 字段:admin
     ***********************************************************************************/
    private static final int ID_ADMIN = 7;
    /**
     * The XML attribute is named "isAdmin", but the JSON writer, JSON reader and dump all use the
     * literal key "admin". As a result, JSON decode looks only for admin.
     */
    private static final String NAME_ADMIN = "isAdmin";
    private static final String VARNAME_ADMIN = null;

    /**
     * A short rather than an int, so setAdmin callers holding an int must cast, and the encoders
     * receive a short value.
     */
    private short admin_;

    /**
     * 获取字段[admin]
     * @return admin
     */
    public short getAdmin()
    {
        return admin_;
    }

    /**
     * 设置字段[admin]
     * @param admin admin
     */
    public void setAdmin(short admin)
    {
        admin_ = admin;
    }

    /***********************************************************************************
     * 字段:opUser
     ***********************************************************************************/
    private static final int ID_OPUSER = 8;
    private static final String NAME_OPUSER = "opUser";
    private static final String VARNAME_OPUSER = null;

    private String opUser_;

    /**
     * 获取字段[opUser]
     * @return opUser
     */
    public String getOpUser()
    {
        return opUser_;
    }

    /**
     * 设置字段[opUser]
     * @param opUser opUser
     */
    public void setOpUser(String opUser)
    {
        opUser_ = opUser;
    }

    /***********************************************************************************
     * 字段:enName
     ***********************************************************************************/
    private static final int ID_ENNAME = 9;
    private static final String NAME_ENNAME = "enName";
    private static final String VARNAME_ENNAME = null;

    private String enName_;

    /**
     * 获取字段[enName]
     * @return enName
     */
    public String getEnName()
    {
        return enName_;
    }

    /**
     * 设置字段[enName]
     * @param enName enName
     */
    public void setEnName(String enName)
    {
        enName_ = enName;
    }

    /***********************************************************************************
     * 字段:groupSpaceInfo
     ***********************************************************************************/
    private static final int ID_GROUPSPACEINFO = 10;
    private static final String NAME_GROUPSPACEINFO = "groupSpaceInfo";
    private static final String VARNAME_GROUPSPACEINFO = null;

    private String groupSpaceInfo_;

    /**
     * 获取字段[groupSpaceInfo]
     * @return groupSpaceInfo
     */
    public String getGroupSpaceInfo()
    {
        return groupSpaceInfo_;
    }

    /**
     * 设置字段[groupSpaceInfo]
     * @param groupSpaceInfo groupSpaceInfo
     */
    public void setGroupSpaceInfo(String groupSpaceInfo)
    {
        groupSpaceInfo_ = groupSpaceInfo;
    }

    /***********************************************************************************
     * 字段:initGpName
     ***********************************************************************************/
    private static final int ID_INITGPNAME = 11;
    private static final String NAME_INITGPNAME = "initGpName";
    private static final String VARNAME_INITGPNAME = null;

    private String initGpName_;

    /**
     * 获取字段[initGpName]
     * @return initGpName
     */
    public String getInitGpName()
    {
        return initGpName_;
    }

    /**
     * 设置字段[initGpName]
     * @param initGpName initGpName
     */
    public void setInitGpName(String initGpName)
    {
        initGpName_ = initGpName;
    }

    /***********************************************************************************
     * 字段:groupServicePolicy
     ***********************************************************************************/
    private static final int ID_GROUPSERVICEPOLICY = 12;
    private static final String NAME_GROUPSERVICEPOLICY = "groupServicePolicy";
    private static final String VARNAME_GROUPSERVICEPOLICY = null;

    /**
     * Like initGpName_, this field gets its "0" default only from the constructor.
     */
    private String groupServicePolicy_;

    /**
     * 获取字段[groupServicePolicy]
     * @return groupServicePolicy
     */
    public String getGroupServicePolicy()
    {
        return groupServicePolicy_;
    }

    /**
     * 设置字段[groupServicePolicy]
     * @param groupServicePolicy groupServicePolicy
     */
    public void setGroupServicePolicy(String groupServicePolicy)
    {
        groupServicePolicy_ = groupServicePolicy;
    }

    /***********************************************************************************
     * 字段:groupMemberNickname
     ***********************************************************************************/
    private static final int ID_GROUPMEMBERNICKNAME = 13;
    private static final String NAME_GROUPMEMBERNICKNAME = "groupMemberNickname";
    private static final String VARNAME_GROUPMEMBERNICKNAME = null;

    private String groupMemberNickname_;

    /**
     * 获取字段[groupMemberNickname]
     * @return groupMemberNickname
     */
    public String getGroupMemberNickname()
    {
        return groupMemberNickname_;
    }

    /**
     * 设置字段[groupMemberNickname]
     * @param groupMemberNickname groupMemberNickname
     */
    public void setGroupMemberNickname(String groupMemberNickname)
    {
        groupMemberNickname_ = groupMemberNickname;
    }

    /***********************************************************************************
     * 字段:initOrigin
     ***********************************************************************************/
    private static final int ID_INITORIGIN = 14;
    private static final String NAME_INITORIGIN = "initOrigin";
    private static final String VARNAME_INITORIGIN = null;

    private String initOrigin_;

    /**
     * 获取字段[initOrigin]
     * @return initOrigin
     */
    public String getInitOrigin()
    {
        return initOrigin_;
    }

    /**
     * 设置字段[initOrigin]
     * @param initOrigin initOrigin
     */
    public void setInitOrigin(String initOrigin)
    {
        initOrigin_ = initOrigin;
    }

    /***********************************************************************************
     * 字段:groupService
     ***********************************************************************************/
    private static final int ID_GROUPSERVICE = 15;
    private static final String NAME_GROUPSERVICE = "groupService";
    private static final String VARNAME_GROUPSERVICE = null;

    private String groupService_;

    /**
     * 获取字段[groupService]
     * @return groupService
     */
    public String getGroupService()
    {
        return groupService_;
    }

    /**
     * 设置字段[groupService]
     * @param groupService groupService
     */
    public void setGroupService(String groupService)
    {
        groupService_ = groupService;
    }

    /**
     * Writes all fifteen fields as root attributes in ID order, 1 through 15, with no child
     * elements.
     */
    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.attr( ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.attr( ID_TO, NAME_TO, to_, VARNAME_TO);
        os.attr( ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // name, enName and groupMemberNickname are the only calls here with the trailing true
        // argument. The JSON and dump writers pass it for the same three fields, so the sets
        // should be kept matching.
        os.attr( ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
        os.attr( ID_ID, NAME_ID, id_, VARNAME_ID);
        os.attr( ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        // admin_ goes out under the XML name isAdmin.
        os.attr( ID_ADMIN, NAME_ADMIN, admin_, VARNAME_ADMIN);
        os.attr( ID_OPUSER, NAME_OPUSER, opUser_, VARNAME_OPUSER);
        os.attr( ID_ENNAME, NAME_ENNAME, enName_, VARNAME_ENNAME, true);
        os.attr( ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO, groupSpaceInfo_, VARNAME_GROUPSPACEINFO);
        os.attr( ID_INITGPNAME, NAME_INITGPNAME, initGpName_, VARNAME_INITGPNAME);
        os.attr( ID_GROUPSERVICEPOLICY, NAME_GROUPSERVICEPOLICY, groupServicePolicy_, VARNAME_GROUPSERVICEPOLICY);
        os.attr( ID_GROUPMEMBERNICKNAME, NAME_GROUPMEMBERNICKNAME, groupMemberNickname_, VARNAME_GROUPMEMBERNICKNAME, true);
        os.attr( ID_INITORIGIN, NAME_INITORIGIN, initOrigin_, VARNAME_INITORIGIN);
        os.attr( ID_GROUPSERVICE, NAME_GROUPSERVICE, groupService_, VARNAME_GROUPSERVICE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Reads the attributes in the same ID order used by encodeOne. Each call passes in the
        // field's current value, for example "groupremove" for type_ on a fresh instance.
        from_ = is.attr( ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = is.attr( ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = is.attr( ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        name_ = is.attr( ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        id_ = is.attr( ID_ID, NAME_ID, id_, VARNAME_ID);
        groupType_ = is.attr( ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        // Reads the isAdmin attribute into the short field, mirroring the attr call in encodeOne.
        admin_ = is.attr( ID_ADMIN, NAME_ADMIN, admin_, VARNAME_ADMIN);
        opUser_ = is.attr( ID_OPUSER, NAME_OPUSER, opUser_, VARNAME_OPUSER);
        enName_ = is.attr( ID_ENNAME, NAME_ENNAME, enName_, VARNAME_ENNAME);
        groupSpaceInfo_ = is.attr( ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO, groupSpaceInfo_, VARNAME_GROUPSPACEINFO);
        // On a fresh instance, this call receives the constructor's "0" as the current initGpName_
        // value.
        initGpName_ = is.attr( ID_INITGPNAME, NAME_INITGPNAME, initGpName_, VARNAME_INITGPNAME);
        groupServicePolicy_ = is.attr( ID_GROUPSERVICEPOLICY, NAME_GROUPSERVICEPOLICY, groupServicePolicy_, VARNAME_GROUPSERVICEPOLICY);
        groupMemberNickname_ = is.attr( ID_GROUPMEMBERNICKNAME, NAME_GROUPMEMBERNICKNAME, groupMemberNickname_, VARNAME_GROUPMEMBERNICKNAME);
        initOrigin_ = is.attr( ID_INITORIGIN, NAME_INITORIGIN, initOrigin_, VARNAME_INITORIGIN);
        groupService_ = is.attr( ID_GROUPSERVICE, NAME_GROUPSERVICE, groupService_, VARNAME_GROUPSERVICE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // Writes the same fifteen fields as flat JSON keys, using NAME_ constants for every field
        // except admin.
        os.write( NAME_FROM, from_);
        os.write( NAME_TO, to_);
        os.write( NAME_TYPE, type_);
        os.write( NAME_NAME, name_, true);
        os.write( NAME_ID, id_);
        os.write( NAME_GROUPTYPE, groupType_);
        // Uses the literal key "admin" instead of NAME_ADMIN, so JSON differs from XML for this
        // one field.
        os.write( "admin", admin_);
        os.write( NAME_OPUSER, opUser_);
        os.write( NAME_ENNAME, enName_, true);
        os.write( NAME_GROUPSPACEINFO, groupSpaceInfo_);
        os.write( NAME_INITGPNAME, initGpName_);
        os.write( NAME_GROUPSERVICEPOLICY, groupServicePolicy_);
        os.write( NAME_GROUPMEMBERNICKNAME, groupMemberNickname_, true);
        os.write( NAME_INITORIGIN, initOrigin_);
        os.write( NAME_GROUPSERVICE, groupService_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        from_ = is.read( NAME_FROM, from_);
        to_ = is.read( NAME_TO, to_);
        type_ = is.read( NAME_TYPE, type_);
        name_ = is.read( NAME_NAME, name_);
        id_ = is.read( NAME_ID, id_);
        groupType_ = is.read( NAME_GROUPTYPE, groupType_);
        // Reads the literal "admin" key, matching the JSON encoder; an isAdmin key in JSON is not
        // read here.
        admin_ = is.read( "admin", admin_);
        opUser_ = is.read( NAME_OPUSER, opUser_);
        enName_ = is.read( NAME_ENNAME, enName_);
        groupSpaceInfo_ = is.read( NAME_GROUPSPACEINFO, groupSpaceInfo_);
        initGpName_ = is.read( NAME_INITGPNAME, initGpName_);
        groupServicePolicy_ = is.read( NAME_GROUPSERVICEPOLICY, groupServicePolicy_);
        groupMemberNickname_ = is.read( NAME_GROUPMEMBERNICKNAME, groupMemberNickname_);
        initOrigin_ = is.read( NAME_INITORIGIN, initOrigin_);
        groupService_ = is.read( NAME_GROUPSERVICE, groupService_);
    }

    @Override
    public void dumpOne(Dumper D)
    {
        // Dumps the fields in the encoder order and uses the same literal "admin" key as JSON.
        D.write(NAME_FROM, from_);
        D.write(NAME_TO, to_);
        D.write(NAME_TYPE, type_);
        D.write(NAME_NAME, name_, true);
        D.write(NAME_ID, id_);
        D.write(NAME_GROUPTYPE, groupType_);
        D.write("admin", admin_);
        D.write(NAME_OPUSER, opUser_);
        D.write(NAME_ENNAME, enName_, true);
        D.write(NAME_GROUPSPACEINFO, groupSpaceInfo_);
        D.write(NAME_INITGPNAME, initGpName_);
        D.write(NAME_GROUPSERVICEPOLICY, groupServicePolicy_);
        D.write(NAME_GROUPMEMBERNICKNAME, groupMemberNickname_, true);
        D.write(NAME_INITORIGIN, initOrigin_);
        D.write(NAME_GROUPSERVICE, groupService_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Shares the root name "message" with GroupMsgNotify, so the two are distinguished by
        // command code and type.
        return "message";
    }

}
