/*
 * Models a group-management request under command code CC_ManageGroup, encoded under the XML root
 * name root. It holds nineteen flat fields, each with a numeric index and an encode name. Five
 * methods cover the wire formats: XML encode and decode, JSON encode and decode, and a dump. Each
 * of the five walks all the fields in index order, so adding a field means changing all five plus
 * a getter/setter pair. actionType starts as "ManageGroup", three int fields start at -1 and two
 * string fields start at "0"; these values are what gets encoded when a caller sets nothing.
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
 * JsonRoot.<br>
 * <pre>
 * INDEX FIELD                TYPE      VARNAME
 * 1     ActionType           String    -
 * 2     user                 String    -
 * 3     groupID              String    -
 * 4     groupName            String    -
 * 6     groupAdmin           String    -
 * 7     joinCondition        Integer   -
 * 8     declare              String    -
 * 9     desc                 String    -
 * 10    opt                  Integer   -
 * 11    groupType            Integer   -
 * 12    inviteList           String    -
 * 13    announce             String    -
 * 14    intro                String    -
 * 15    enName               String    -
 * 16    groupSpaceInfo       String    -
 * 17    groupSpaceSubOpt     Integer   -
 * 18    groupServicePolicy   String    -
 * 19    groupMemberNickname  String    -
 * 20    groupLevel           String    -
 * </pre>
 *
 */
public class ManageGroup extends ArgMsg
{
    /**
     * Changing this value makes ManageGroup instances serialized before the change fail to
     * deserialize under Java serialization.
     */
    private static final long serialVersionUID = 2455621099197216909L;

    /**
     * Returned by getCmdCode for every instance.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_ManageGroup;

    /** ActionType index. */
    private static final int ID_ACTIONTYPE = 1;

    /** user index. */
    private static final int ID_USER = 2;

    /** groupID index. */
    private static final int ID_GROUPID = 3;

    /** groupName index. */
    private static final int ID_GROUPNAME = 4;

    /** groupAdmin index. */
    private static final int ID_GROUPADMIN = 6;

    /** joinCondition index. */
    private static final int ID_JOINCONDITION = 7;

    /** declare index. */
    private static final int ID_DECLARE = 8;

    /** desc index. */
    private static final int ID_DESC = 9;

    /** opt index. */
    private static final int ID_OPT = 10;

    /** groupType index. */
    private static final int ID_GROUPTYPE = 11;

    /** inviteList index. */
    private static final int ID_INVITELIST = 12;

    /** announce index. */
    private static final int ID_ANNOUNCE = 13;

    /** intro index. */
    private static final int ID_INTRO = 14;

    /** enName index. */
    private static final int ID_ENNAME = 15;

    /** groupSpaceInfo index. */
    private static final int ID_GROUPSPACEINFO = 16;

    /** groupSpaceSubOpt index. */
    private static final int ID_GROUPSPACESUBOPT = 17;

    /** groupServicePolicy index. */
    private static final int ID_GROUPSERVICEPOLICY = 18;

    /** groupMemberNickname index. */
    private static final int ID_GROUPMEMBERNICKNAME = 19;

    /** groupLevel index. */
    private static final int ID_GROUPLEVEL = 20;


    /** ActionType encode name. */
    private static final String NAME_ACTIONTYPE = "ActionType";

    /** ActionType variable name. */
    private static final String VARNAME_ACTIONTYPE = null;

    /** user encode name. */
    private static final String NAME_USER = "user";

    /** user variable name. */
    private static final String VARNAME_USER = null;

    /** groupID encode name. */
    private static final String NAME_GROUPID = "groupID";

    /** groupID variable name. */
    private static final String VARNAME_GROUPID = null;

    /** groupName encode name. */
    private static final String NAME_GROUPNAME = "groupName";

    /** groupName variable name. */
    private static final String VARNAME_GROUPNAME = null;

    /** groupAdmin encode name. */
    private static final String NAME_GROUPADMIN = "groupAdmin";

    /** groupAdmin variable name. */
    private static final String VARNAME_GROUPADMIN = null;

    /** joinCondition encode name. */
    private static final String NAME_JOINCONDITION = "joinCondition";

    /** joinCondition variable name. */
    private static final String VARNAME_JOINCONDITION = null;

    /** declare encode name. */
    private static final String NAME_DECLARE = "declare";

    /** declare variable name. */
    private static final String VARNAME_DECLARE = null;

    /** desc encode name. */
    private static final String NAME_DESC = "desc";

    /** desc variable name. */
    private static final String VARNAME_DESC = null;

    /** opt encode name. */
    private static final String NAME_OPT = "opt";

    /** opt variable name. */
    private static final String VARNAME_OPT = null;

    /** groupType encode name. */
    private static final String NAME_GROUPTYPE = "groupType";

    /** groupType variable name. */
    private static final String VARNAME_GROUPTYPE = null;

    /** inviteList encode name. */
    private static final String NAME_INVITELIST = "inviteList";

    /** inviteList variable name. */
    private static final String VARNAME_INVITELIST = null;

    /** announce encode name. */
    private static final String NAME_ANNOUNCE = "announce";

    /** announce variable name. */
    private static final String VARNAME_ANNOUNCE = null;

    /** intro encode name. */
    private static final String NAME_INTRO = "intro";

    /** intro variable name. */
    private static final String VARNAME_INTRO = null;

    /** enName encode name. */
    private static final String NAME_ENNAME = "enName";

    /** enName variable name. */
    private static final String VARNAME_ENNAME = null;

    /** groupSpaceInfo encode name. */
    private static final String NAME_GROUPSPACEINFO = "groupSpaceInfo";

    /** groupSpaceInfo variable name. */
    private static final String VARNAME_GROUPSPACEINFO = null;

    /** groupSpaceSubOpt encode name. */
    private static final String NAME_GROUPSPACESUBOPT = "groupSpaceSubOpt";

    /** groupSpaceSubOpt variable name. */
    private static final String VARNAME_GROUPSPACESUBOPT = null;

    /** groupServicePolicy encode name. */
    private static final String NAME_GROUPSERVICEPOLICY = "groupServicePolicy";

    /** groupServicePolicy variable name. */
    private static final String VARNAME_GROUPSERVICEPOLICY = null;

    /** groupMemberNickname encode name. */
    private static final String NAME_GROUPMEMBERNICKNAME = "groupMemberNickname";

    /** groupMemberNickname variable name. */
    private static final String VARNAME_GROUPMEMBERNICKNAME = null;

    /** groupLevel encode name. */
    private static final String NAME_GROUPLEVEL = "groupLevel";

    /** groupLevel variable name. */
    private static final String VARNAME_GROUPLEVEL = null;


    /** {@link #actionType_}. */
    private String actionType_ = "ManageGroup";

    /** {@link #user_}. */
    private String user_;

    /** {@link #groupID_}. */
    private String groupID_;

    /** {@link #groupName_}. */
    private String groupName_;

    /** {@link #groupAdmin_}. */
    private String groupAdmin_;

    /** {@link #joinCondition_}. */
    private int joinCondition_ = -1;

    /** {@link #declare_}. */
    private String declare_;

    /** {@link #desc_}. */
    private String desc_;

    /** {@link #opt_}. */
    private int opt_ = -1;

    /** {@link #groupType_}. */
    private int groupType_;

    /** {@link #inviteList_}. */
    private String inviteList_;

    /** {@link #announce_}. */
    private String announce_;

    /** {@link #intro_}. */
    private String intro_;

    /** {@link #enName_}. */
    private String enName_;

    /** {@link #groupSpaceInfo_}. */
    private String groupSpaceInfo_;

    /** {@link #groupSpaceSubOpt_}. */
    private int groupSpaceSubOpt_ = -1;

    /** {@link #groupServicePolicy_}. */
    private String groupServicePolicy_ = "0";

    /** {@link #groupMemberNickname_}. */
    private String groupMemberNickname_;

    /** {@link #groupLevel_}. */
    private String groupLevel_ = "0";

    /** Constructor. */
    public ManageGroup()
    {
        super();
    }

    /** @return #actionType_. */
    public String getActionType()
    {
        return this.actionType_;
    }

    /** @param actionType #actionType_. */
    public void setActionType(String actionType)
    {
        // Sent as ActionType in XML and as actionType in JSON. Callers that never set it still
        // send ManageGroup.
        this.actionType_ = actionType;
    }

    /** @return #user_. */
    public String getUser()
    {
        return this.user_;
    }

    /** @param user #user_. */
    public void setUser(String user)
    {
        this.user_ = user;
    }

    /** @return #groupID_. */
    public String getGroupID()
    {
        return this.groupID_;
    }

    /** @param groupID #groupID_. */
    public void setGroupID(String groupID)
    {
        this.groupID_ = groupID;
    }

    /** @return #groupName_. */
    public String getGroupName()
    {
        return this.groupName_;
    }

    /** @param groupName #groupName_. */
    public void setGroupName(String groupName)
    {
        // groupName is one of three fields, with enName and groupMemberNickname, that get an extra
        // true argument in both encoders and in the dump.
        this.groupName_ = groupName;
    }

    /** @return #groupAdmin_. */
    public String getGroupAdmin()
    {
        return this.groupAdmin_;
    }

    /** @param groupAdmin #groupAdmin_. */
    public void setGroupAdmin(String groupAdmin)
    {
        this.groupAdmin_ = groupAdmin;
    }

    /** @return #joinCondition_. */
    public int getJoinCondition()
    {
        // Returns -1 if neither the setter nor a decode has changed the field, because it starts
        // at -1.
        return this.joinCondition_;
    }

    /** @param joinCondition #joinCondition_. */
    public void setJoinCondition(int joinCondition)
    {
        this.joinCondition_ = joinCondition;
    }

    /** @return #declare_. */
    public String getDeclare()
    {
        return this.declare_;
    }

    /** @param declare #declare_. */
    public void setDeclare(String declare)
    {
        this.declare_ = declare;
    }

    /** @return #desc_. */
    public String getDesc()
    {
        return this.desc_;
    }

    /** @param desc #desc_. */
    public void setDesc(String desc)
    {
        this.desc_ = desc;
    }

    /** @return #opt_. */
    public int getOpt()
    {
        return this.opt_;
    }

    /** @param opt #opt_. */
    public void setOpt(int opt)
    {
        // Like joinCondition and groupSpaceSubOpt, opt starts at -1 rather than 0, so setting 0
        // here sends a different value from leaving it unset.
        this.opt_ = opt;
    }

    /** @return #groupType_. */
    public int getGroupType()
    {
        return this.groupType_;
    }

    /** @param groupType #groupType_. */
    public void setGroupType(int groupType)
    {
        // groupType has no initializer, so it starts at 0, unlike the three int fields that start
        // at -1.
        this.groupType_ = groupType;
    }

    /** @return #inviteList_. */
    public String getInviteList()
    {
        return this.inviteList_;
    }

    /** @param inviteList #inviteList_. */
    public void setInviteList(String inviteList)
    {
        // inviteList is a single String; nothing here splits or joins it, so any inner structure
        // is up to the caller.
        this.inviteList_ = inviteList;
    }

    /** @return #announce_. */
    public String getAnnounce()
    {
        return this.announce_;
    }

    /** @param announce #announce_. */
    public void setAnnounce(String announce)
    {
        this.announce_ = announce;
    }

    /** @return #intro_. */
    public String getIntro()
    {
        return this.intro_;
    }

    /** @param intro #intro_. */
    public void setIntro(String intro)
    {
        this.intro_ = intro;
    }

    /** @return #enName_. */
    public String getEnName()
    {
        return this.enName_;
    }

    /** @param enName #enName_. */
    public void setEnName(String enName)
    {
        this.enName_ = enName;
    }

    /** @return #groupSpaceInfo_. */
    public String getGroupSpaceInfo()
    {
        return this.groupSpaceInfo_;
    }

    /** @param groupSpaceInfo #groupSpaceInfo_. */
    public void setGroupSpaceInfo(String groupSpaceInfo)
    {
        this.groupSpaceInfo_ = groupSpaceInfo;
    }

    /** @return #groupSpaceSubOpt_. */
    public int getGroupSpaceSubOpt()
    {
        return this.groupSpaceSubOpt_;
    }

    /** @param groupSpaceSubOpt #groupSpaceSubOpt_. */
    public void setGroupSpaceSubOpt(int groupSpaceSubOpt)
    {
        this.groupSpaceSubOpt_ = groupSpaceSubOpt;
    }

    /** @return #groupServicePolicy_. */
    public String getGroupServicePolicy()
    {
        return this.groupServicePolicy_;
    }

    /** @param groupServicePolicy #groupServicePolicy_. */
    public void setGroupServicePolicy(String groupServicePolicy)
    {
        // groupServicePolicy and groupLevel both start as the string "0", so a fresh message sends
        // the text 0 for each.
        this.groupServicePolicy_ = groupServicePolicy;
    }

    /** @return #groupMemberNickname_. */
    public String getGroupMemberNickname()
    {
        return this.groupMemberNickname_;
    }

    /** @param groupMemberNickname #groupMemberNickname_. */
    public void setGroupMemberNickname(String groupMemberNickname)
    {
        this.groupMemberNickname_ = groupMemberNickname;
    }

    /** @return #groupLevel_. */
    public String getGroupLevel()
    {
        return this.groupLevel_;
    }

    /** @param groupLevel #groupLevel_. */
    public void setGroupLevel(String groupLevel)
    {
        this.groupLevel_ = groupLevel;
    }


    /** {@inheritDoc}. */
    @Override
    public void encodeOne(XmlOutputStream strm)
    {
        // XML uses the name ActionType with a capital A, while the JSON writer, JSON reader and
        // dump use the literal actionType, so the formats disagree on this key.
        strm.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
        strm.field(ID_USER, NAME_USER, this.user_, VARNAME_USER);
        strm.field(ID_GROUPID, NAME_GROUPID, this.groupID_, VARNAME_GROUPID);
        // groupName gets the extra true argument here; decodeOne passes no such flag for it.
        strm.field(ID_GROUPNAME, NAME_GROUPNAME, this.groupName_, VARNAME_GROUPNAME,
            true);
        // groupAdmin has index 6 and no field has index 5, so an index does not equal the field's
        // position in the list.
        strm.field(ID_GROUPADMIN, NAME_GROUPADMIN, this.groupAdmin_, VARNAME_GROUPADMIN);
        // joinCondition is an int, so its -1 default is passed unchanged when nothing was set.
        strm.field(ID_JOINCONDITION, NAME_JOINCONDITION, this.joinCondition_,
            VARNAME_JOINCONDITION);
        strm.field(ID_DECLARE, NAME_DECLARE, this.declare_, VARNAME_DECLARE);
        strm.field(ID_DESC, NAME_DESC, this.desc_, VARNAME_DESC);
        // Trace for a fresh instance with only setUser and setGroupID called: ActionType
        // ManageGroup, joinCondition -1, opt -1, groupType 0, groupSpaceSubOpt -1,
        // groupServicePolicy "0", groupLevel "0", and every other string null.
        strm.field(ID_OPT, NAME_OPT, this.opt_, VARNAME_OPT);
        strm.field(ID_GROUPTYPE, NAME_GROUPTYPE, this.groupType_, VARNAME_GROUPTYPE);
        strm.field(ID_INVITELIST, NAME_INVITELIST, this.inviteList_, VARNAME_INVITELIST);
        strm.field(ID_ANNOUNCE, NAME_ANNOUNCE, this.announce_, VARNAME_ANNOUNCE);
        strm.field(ID_INTRO, NAME_INTRO, this.intro_, VARNAME_INTRO);
        strm.field(ID_ENNAME, NAME_ENNAME, this.enName_, VARNAME_ENNAME,
            true);
        strm.field(ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO, this.groupSpaceInfo_,
            VARNAME_GROUPSPACEINFO);
        strm.field(ID_GROUPSPACESUBOPT, NAME_GROUPSPACESUBOPT, this.groupSpaceSubOpt_,
            VARNAME_GROUPSPACESUBOPT);
        strm.field(ID_GROUPSERVICEPOLICY, NAME_GROUPSERVICEPOLICY,
            this.groupServicePolicy_, VARNAME_GROUPSERVICEPOLICY);
        strm.field(ID_GROUPMEMBERNICKNAME, NAME_GROUPMEMBERNICKNAME,
            this.groupMemberNickname_, VARNAME_GROUPMEMBERNICKNAME, true);
        // groupLevel is the last field in index order (20); a new field must be added at the same
        // position in all five codec methods.
        strm.field(ID_GROUPLEVEL, NAME_GROUPLEVEL, this.groupLevel_, VARNAME_GROUPLEVEL);
    }

    /** {@inheritDoc}. */
    @Override
    public void decodeOne(XmlInputStream strm) throws XmlCodecException
    {
        // Reads in the same order and with the same names as encodeOne(XmlOutputStream). Each call
        // is given the current value, and its result overwrites the field.
        this.actionType_ = strm.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_,
            VARNAME_ACTIONTYPE);
        this.user_ = strm.field(ID_USER, NAME_USER, this.user_, VARNAME_USER);
        this.groupID_ = strm.field(ID_GROUPID, NAME_GROUPID, this.groupID_,
            VARNAME_GROUPID);
        // No true flag here, although encoding passes one for groupName; the same holds for enName
        // and groupMemberNickname below.
        this.groupName_ = strm.field(ID_GROUPNAME, NAME_GROUPNAME, this.groupName_,
            VARNAME_GROUPNAME);
        this.groupAdmin_ = strm.field(ID_GROUPADMIN, NAME_GROUPADMIN, this.groupAdmin_,
            VARNAME_GROUPADMIN);
        // On a fresh instance, the value passed in is -1.
        this.joinCondition_ = strm.field(ID_JOINCONDITION, NAME_JOINCONDITION,
            this.joinCondition_, VARNAME_JOINCONDITION);
        this.declare_ = strm.field(ID_DECLARE, NAME_DECLARE, this.declare_,
            VARNAME_DECLARE);
        this.desc_ = strm.field(ID_DESC, NAME_DESC, this.desc_, VARNAME_DESC);
        this.opt_ = strm.field(ID_OPT, NAME_OPT, this.opt_, VARNAME_OPT);
        this.groupType_ = strm.field(ID_GROUPTYPE, NAME_GROUPTYPE, this.groupType_,
            VARNAME_GROUPTYPE);
        this.inviteList_ = strm.field(ID_INVITELIST, NAME_INVITELIST, this.inviteList_,
            VARNAME_INVITELIST);
        this.announce_ = strm.field(ID_ANNOUNCE, NAME_ANNOUNCE, this.announce_,
            VARNAME_ANNOUNCE);
        this.intro_ = strm.field(ID_INTRO, NAME_INTRO, this.intro_, VARNAME_INTRO);
        this.enName_ = strm.field(ID_ENNAME, NAME_ENNAME, this.enName_, VARNAME_ENNAME);
        this.groupSpaceInfo_ = strm.field(ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO,
            this.groupSpaceInfo_, VARNAME_GROUPSPACEINFO);
        this.groupSpaceSubOpt_ = strm.field(ID_GROUPSPACESUBOPT, NAME_GROUPSPACESUBOPT,
            this.groupSpaceSubOpt_, VARNAME_GROUPSPACESUBOPT);
        // On a fresh instance, the value passed in is "0".
        this.groupServicePolicy_ = strm.field(ID_GROUPSERVICEPOLICY,
            NAME_GROUPSERVICEPOLICY, this.groupServicePolicy_, VARNAME_GROUPSERVICEPOLICY);
        this.groupMemberNickname_ = strm.field(ID_GROUPMEMBERNICKNAME,
            NAME_GROUPMEMBERNICKNAME, this.groupMemberNickname_,
            VARNAME_GROUPMEMBERNICKNAME);
        this.groupLevel_ = strm.field(ID_GROUPLEVEL, NAME_GROUPLEVEL, this.groupLevel_,
            VARNAME_GROUPLEVEL);
    }

    /** {@inheritDoc}. */
    @Override
    public void encodeOne(JsonOutStream strm)
    {
        // The key actionType is a literal rather than NAME_ACTIONTYPE, so renaming that constant
        // changes only the XML name.
        strm.write("actionType", this.actionType_);
        strm.write(NAME_USER, this.user_);
        strm.write(NAME_GROUPID, this.groupID_);
        // Passes the same true flag as the XML encoder uses for groupName.
        strm.write(NAME_GROUPNAME, this.groupName_, true);
        strm.write(NAME_GROUPADMIN, this.groupAdmin_);
        // Int fields use the same write method name as strings, with the overload picked by the
        // argument type.
        strm.write(NAME_JOINCONDITION, this.joinCondition_);
        strm.write(NAME_DECLARE, this.declare_);
        strm.write(NAME_DESC, this.desc_);
        strm.write(NAME_OPT, this.opt_);
        strm.write(NAME_GROUPTYPE, this.groupType_);
        strm.write(NAME_INVITELIST, this.inviteList_);
        strm.write(NAME_ANNOUNCE, this.announce_);
        strm.write(NAME_INTRO, this.intro_);
        strm.write(NAME_ENNAME, this.enName_, true);
        strm.write(NAME_GROUPSPACEINFO, this.groupSpaceInfo_);
        strm.write(NAME_GROUPSPACESUBOPT, this.groupSpaceSubOpt_);
        // Writes the string "0" for groupServicePolicy unless a setter or decode changed it.
        strm.write(NAME_GROUPSERVICEPOLICY, this.groupServicePolicy_);
        strm.write(NAME_GROUPMEMBERNICKNAME, this.groupMemberNickname_, true);
        strm.write(NAME_GROUPLEVEL, this.groupLevel_);
    }

    /** {@inheritDoc}. */
    @Override
    public void decodeOne(JsonInStream strm) throws JsonCodecException
    {
        // Must read the same actionType literal that the JSON encoder writes; NAME_ACTIONTYPE
        // would look for ActionType instead.
        this.actionType_ = strm.read("actionType", this.actionType_);
        this.user_ = strm.read(NAME_USER, this.user_);
        this.groupID_ = strm.read(NAME_GROUPID, this.groupID_);
        this.groupName_ = strm.read(NAME_GROUPNAME, this.groupName_);
        this.groupAdmin_ = strm.read(NAME_GROUPADMIN, this.groupAdmin_);
        // On a fresh instance this read is given -1, the initial joinCondition_.
        this.joinCondition_ = strm.read(NAME_JOINCONDITION, this.joinCondition_);
        this.declare_ = strm.read(NAME_DECLARE, this.declare_);
        this.desc_ = strm.read(NAME_DESC, this.desc_);
        this.opt_ = strm.read(NAME_OPT, this.opt_);
        this.groupType_ = strm.read(NAME_GROUPTYPE, this.groupType_);
        this.inviteList_ = strm.read(NAME_INVITELIST, this.inviteList_);
        this.announce_ = strm.read(NAME_ANNOUNCE, this.announce_);
        this.intro_ = strm.read(NAME_INTRO, this.intro_);
        this.enName_ = strm.read(NAME_ENNAME, this.enName_);
        this.groupSpaceInfo_ = strm.read(NAME_GROUPSPACEINFO, this.groupSpaceInfo_);
        this.groupSpaceSubOpt_ = strm.read(NAME_GROUPSPACESUBOPT, this.groupSpaceSubOpt_);
        this.groupServicePolicy_ = strm.read(NAME_GROUPSERVICEPOLICY,
            this.groupServicePolicy_);
        this.groupMemberNickname_ = strm.read(NAME_GROUPMEMBERNICKNAME,
            this.groupMemberNickname_);
        // This is the last read, as in the XML decoder; both decoders cover the same nineteen
        // fields in the same order.
        this.groupLevel_ = strm.read(NAME_GROUPLEVEL, this.groupLevel_);
    }

    /** {@inheritDoc}. */
    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump follows the JSON naming, with actionType in lower camel case.
        dumper.write("actionType", this.actionType_);
        dumper.write(NAME_USER, this.user_);
        dumper.write(NAME_GROUPID, this.groupID_);
        // Repeats the true flag on groupName, as also on enName and groupMemberNickname below.
        dumper.write(NAME_GROUPNAME, this.groupName_, true);
        dumper.write(NAME_GROUPADMIN, this.groupAdmin_);
        dumper.write(NAME_JOINCONDITION, this.joinCondition_);
        dumper.write(NAME_DECLARE, this.declare_);
        dumper.write(NAME_DESC, this.desc_);
        dumper.write(NAME_OPT, this.opt_);
        dumper.write(NAME_GROUPTYPE, this.groupType_);
        dumper.write(NAME_INVITELIST, this.inviteList_);
        dumper.write(NAME_ANNOUNCE, this.announce_);
        dumper.write(NAME_INTRO, this.intro_);
        dumper.write(NAME_ENNAME, this.enName_, true);
        dumper.write(NAME_GROUPSPACEINFO, this.groupSpaceInfo_);
        dumper.write(NAME_GROUPSPACESUBOPT, this.groupSpaceSubOpt_);
        dumper.write(NAME_GROUPSERVICEPOLICY, this.groupServicePolicy_);
        dumper.write(NAME_GROUPMEMBERNICKNAME, this.groupMemberNickname_, true);
        dumper.write(NAME_GROUPLEVEL, this.groupLevel_);
    }

    /** @return command code. */
    @Override
    public CmdCode getCmdCode()
    {
        // Returns the class constant, so every instance reports CC_ManageGroup.
        return CMD_CODE;
    }

    /** @return mip top root name. */
    @Override
    public String getRootName()
    {
        // Root name root, unlike the iq root of Logout and LogoutAck.
        return "root";
    }
}
