/*
 * Describes a light command sent between users. It holds the command's origin, receiver type,
 * receiving users, group, body, delivery time, sending application id and name, sender and
 * receiver client types, priority and a flag. Thirteen fields pass in one fixed order through the
 * XML writer and reader, the JSON writer and reader, and the dumper, with XML ids 1 to 13 matching
 * declaration order. The receiving users are a string collection, passed to the XML calls with the
 * item name "user" and to the JSON calls with String.class as the entry type. The action type is
 * keyed "ActionType" in XML but "actionType" in JSON and the dump, and the root element is "root".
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

import java.util.Collection;

/**
 * 用户之间调度，聊天唤醒手机等轻量级调度指令。
 * 
 * 
 */
public class OprCommand extends ArgMsg
{

    /**
     * Every VARNAME constant here is null and is passed right after the value in the XML calls.
     */
    private static final String VARNAME_ACTIONTYPE = null;

    private static final String VARNAME_ORIGIN = null;

    private static final String VARNAME_RECEIVERTYPE = null;

    /**
     * Item name used for userList_ in both XML calls; the JSON calls and the dump do not use it.
     */
    private static final String ELEMENTNAME_USERLIST = "user";

    private static final String VARNAME_USERLIST = null;

    private static final String VARNAME_GROUPID = null;

    private static final String VARNAME_COMMANDBODY = null;

    private static final String VARNAME_DELIVERTIME = null;

    private static final String VARNAME_ORIGINAPPID = null;

    private static final String VARNAME_ORIGINAPPNAME = null;

    private static final String VARNAME_SENDERTYPE = null;

    private static final String VARNAME_PRIORITYLEVEL = null;

    private static final String VARNAME_RECEIVERCLIENTTYPE = null;

    private static final String VARNAME_COMMANDFLAG = null;

    /**
     * Ids 1 to 13 follow declaration order and reach only the XML streams.
     */
    private static final int ID_ACTIONTYPE = 1;

    private static final int ID_ORIGIN = 2;

    private static final int ID_RECEIVERTYPE = 3;

    private static final int ID_USERLIST = 4;

    private static final int ID_GROUPID = 5;

    private static final int ID_COMMANDBODY = 6;

    private static final int ID_DELIVERTIME = 7;

    private static final int ID_ORIGINAPPID = 8;

    private static final int ID_ORIGINAPPNAME = 9;

    private static final int ID_SENDERTYPE = 10;

    private static final int ID_PRIORITYLEVEL = 11;

    private static final int ID_RECEIVERCLIENTTYPE = 12;

    private static final int ID_COMMANDFLAG = 13;

    private static final String NAME_ACTIONTYPE = "ActionType";

    private static final String NAME_ORIGIN = "origin";

    private static final String NAME_RECEIVERTYPE = "receiverType";

    private static final String NAME_USERLIST = "userList";

    private static final String NAME_GROUPID = "groupID";

    private static final String NAME_COMMANDBODY = "commandBody";

    private static final String NAME_DELIVERTIME = "deliverTime";

    private static final String NAME_ORIGINAPPID = "originAppID";

    private static final String NAME_ORIGINAPPNAME = "originAppName";

    private static final String NAME_SENDERTYPE = "senderType";

    private static final String NAME_PRIORITYLEVEL = "priorityLevel";

    private static final String NAME_RECEIVERCLIENTTYPE = "receiverClientType";

    private static final String NAME_COMMANDFLAG = "commandFlag";

    private static final long serialVersionUID = 2383655735152251550L;

    /**
     * Preset to the class name so it is sent even if never set; decoding overwrites it with what
     * the stream returns.
     */
    private String actionType_ = "OprCommand";

    private String origin_;

    /**
     * receiverType_ and senderType_ are ints, while priorityLevel_ and receiverClientType_ are
     * shorts; each field keeps its type through every codec call.
     */
    private int receiverType_;

    /**
     * Null until set or decoded.
     */
    private Collection<String> userList_;

    private String groupID_;

    private String commandBody_;

    /**
     * Held as a long, 0 until set or decoded.
     */
    private long deliverTime_;

    private String originAppID_;

    private String originAppName_;

    private int senderType_;

    /**
     * Starts at 1 rather than 0, so an unset priority still goes out as 1.
     */
    private short priorityLevel_ = 1;

    private short receiverClientType_;

    private String commandFlag_;

    public String getActionType()
    {
        return actionType_;
    }

    /**
     * Any string may be stored here; nothing checks it against "OprCommand" before encoding.
     */
    public void setActionType(String actionType_)
    {
        this.actionType_ = actionType_;
    }

    /**
     * 获取 消息指令来源
     * @return 消息指令来源
     */
    public String getOrigin()
    {
        return origin_;
    }

    /**
     * 设置 消息指令来源
     * @param origin_ 
     */
    public void setOrigin(String origin_)
    {
        this.origin_ = origin_;
    }

    /**
     * 获取 接收方类型
     * @return 接收方类型
     */
    public int getReceiverType()
    {
        return receiverType_;
    }

    /**
     * 设置 接收方类型
     * @param receiverType_ 
     */
    public void setReceiverType(int receiverType_)
    {
        this.receiverType_ = receiverType_;
    }

    /**
     * 获取 接收用户列表
     * @return 接收用户列表
     */
    public Collection<String> getUserList()
    {
        // Returns the stored collection object itself, so a caller's changes to it show up in the
        // next encode.
        return userList_;
    }

    /**
     * 设置 接收用户列表
     * @param userList_ 
     */
    public void setUserList(Collection<String> userList_)
    {
        // Keeps the caller's reference; changing that collection later changes what encodeOne
        // writes.
        this.userList_ = userList_;
    }

    /**
     * 获取 接收方
     * @return 接收方
     */
    public String getGroupID()
    {
        return groupID_;
    }

    /**
     * 设置 接收方
     * @param groupID_ 
     */
    public void setGroupID(String groupID_)
    {
        this.groupID_ = groupID_;
    }

    /**
     * 获取 消息指令消息体
     * @return 消息指令消息体
     */
    public String getCommandBody()
    {
        return commandBody_;
    }

    /**
     * 设置 消息指令消息体
     * @param commandBody_ 
     */
    public void setCommandBody(String commandBody_)
    {
        this.commandBody_ = commandBody_;
    }

    /**
     * 获取 消息指令投递时间
     * @return 消息指令投递时间
     */
    public long getDeliverTime()
    {
        return deliverTime_;
    }

    /**
     * 设置 消息指令投递时间
     * @param deliverTime_ 
     */
    public void setDeliverTime(long deliverTime_)
    {
        this.deliverTime_ = deliverTime_;
    }

    /**
     * 获取 消息指令发起端业务应用标识
     * @return 消息指令发起端业务应用标识
     */
    public String getOriginAppID()
    {
        return originAppID_;
    }

    /**
     * 设置 消息指令发起端业务应用标识
     * @param originAppID_ 
     */
    public void setOriginAppID(String originAppID_)
    {
        this.originAppID_ = originAppID_;
    }

    /**
     * 获取 消息指令发起端业务应用名称
     * @return 消息指令发起端业务应用名称
     */
    public String getOriginAppName()
    {
        return originAppName_;
    }

    /**
     * 设置 消息指令发起端业务应用名称
     * @param originAppName_ 
     */
    public void setOriginAppName(String originAppName_)
    {
        this.originAppName_ = originAppName_;
    }

    /**
     * 获取 发送客户端类型
     * @return 发送客户端类型
     */
    public int getSenderType()
    {
        return senderType_;
    }

    /**
     * 设置 发送客户端类型
     * @param senderType_ 
     */
    public void setSenderType(int senderType_)
    {
        this.senderType_ = senderType_;
    }

    /**
     * 获取 消息指令优先级
     * @return 消息指令优先级
     */
    public short getPriorityLevel()
    {
        return priorityLevel_;
    }

    /**
     * 设置 消息指令优先级
     * @param priorityLevel_ 
     */
    public void setPriorityLevel(short priorityLevel_)
    {
        this.priorityLevel_ = priorityLevel_;
    }

    /**
     * 获取 接收客户端类型
     * @return 接收客户端类型
     */
    public short getReceiverClientType()
    {
        return receiverClientType_;
    }

    /**
     * 设置 接收客户端类型
     * @param receiverClientType_ 
     */
    public void setReceiverClientType(short receiverClientType_)
    {
        this.receiverClientType_ = receiverClientType_;
    }

    /**
     * 获取 指令标识
     * @return 指令标识
     */
    public String getCommandFlag()
    {
        return commandFlag_;
    }

    /**
     * 设置 指令标识
     * @param commandFlag_ 
     */
    public void setCommandFlag(String commandFlag_)
    {
        this.commandFlag_ = commandFlag_;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // The field order here matches decodeOne, the JSON pair and the dumper. A new field
        // therefore needs a call in each of the five methods.
        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        xos.field(ID_ORIGIN, NAME_ORIGIN, origin_, VARNAME_ORIGIN);
        xos.field(ID_RECEIVERTYPE, NAME_RECEIVERTYPE, receiverType_, VARNAME_RECEIVERTYPE);
        // Besides the id, name, value and variable name, the list call adds the item name "user"
        // and String.class as the entry type.
        xos.field(ID_USERLIST, NAME_USERLIST, userList_, VARNAME_USERLIST, ELEMENTNAME_USERLIST, String.class);
        xos.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        // Only the command body carries the trailing true flag, in the XML writer, the JSON writer
        // and the dumper, and never in a reader.
        xos.field(ID_COMMANDBODY, NAME_COMMANDBODY, commandBody_, VARNAME_COMMANDBODY, true);
        xos.field(ID_DELIVERTIME, NAME_DELIVERTIME, deliverTime_, VARNAME_DELIVERTIME);
        xos.field(ID_ORIGINAPPID, NAME_ORIGINAPPID, originAppID_, VARNAME_ORIGINAPPID);
        xos.field(ID_ORIGINAPPNAME, NAME_ORIGINAPPNAME, originAppName_, VARNAME_ORIGINAPPNAME);
        xos.field(ID_SENDERTYPE, NAME_SENDERTYPE, senderType_, VARNAME_SENDERTYPE);
        xos.field(ID_PRIORITYLEVEL, NAME_PRIORITYLEVEL, priorityLevel_, VARNAME_PRIORITYLEVEL);
        xos.field(ID_RECEIVERCLIENTTYPE, NAME_RECEIVERCLIENTTYPE, receiverClientType_, VARNAME_RECEIVERCLIENTTYPE);
        xos.field(ID_COMMANDFLAG, NAME_COMMANDFLAG, commandFlag_, VARNAME_COMMANDFLAG);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        // Each read passes the present value in and keeps what is returned; for the list, the
        // result replaces the stored collection.
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        origin_ = xis.field(ID_ORIGIN, NAME_ORIGIN, origin_, VARNAME_ORIGIN);
        receiverType_ = xis.field(ID_RECEIVERTYPE, NAME_RECEIVERTYPE, receiverType_, VARNAME_RECEIVERTYPE);
        // Uses the same item name and entry class as the writer, so both sides agree on how the
        // list is laid out.
        userList_ = xis.field(ID_USERLIST, NAME_USERLIST, userList_, VARNAME_USERLIST, ELEMENTNAME_USERLIST, String.class);
        groupID_ = xis.field(ID_GROUPID, NAME_GROUPID, groupID_, VARNAME_GROUPID);
        commandBody_ = xis.field(ID_COMMANDBODY, NAME_COMMANDBODY, commandBody_, VARNAME_COMMANDBODY);
        deliverTime_ = xis.field(ID_DELIVERTIME, NAME_DELIVERTIME, deliverTime_, VARNAME_DELIVERTIME);
        originAppID_ = xis.field(ID_ORIGINAPPID, NAME_ORIGINAPPID, originAppID_, VARNAME_ORIGINAPPID);
        originAppName_ = xis.field(ID_ORIGINAPPNAME, NAME_ORIGINAPPNAME, originAppName_, VARNAME_ORIGINAPPNAME);
        senderType_ = xis.field(ID_SENDERTYPE, NAME_SENDERTYPE, senderType_, VARNAME_SENDERTYPE);
        priorityLevel_ = xis.field(ID_PRIORITYLEVEL, NAME_PRIORITYLEVEL, priorityLevel_, VARNAME_PRIORITYLEVEL);
        receiverClientType_ = xis.field(ID_RECEIVERCLIENTTYPE, NAME_RECEIVERCLIENTTYPE, receiverClientType_, VARNAME_RECEIVERCLIENTTYPE);
        commandFlag_ = xis.field(ID_COMMANDFLAG, NAME_COMMANDFLAG, commandFlag_, VARNAME_COMMANDFLAG);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        // the JSON key is lower camel case, unlike the XML element name
        jos.write("actionType", actionType_);
        jos.write(NAME_ORIGIN, origin_);
        jos.write(NAME_RECEIVERTYPE, receiverType_);
        // JSON writes the list with String.class as its entry type but no item name.
        jos.write(NAME_USERLIST, userList_, String.class);
        jos.write(NAME_GROUPID, groupID_);
        jos.write(NAME_COMMANDBODY, commandBody_, true);
        jos.write(NAME_DELIVERTIME, deliverTime_);
        jos.write(NAME_ORIGINAPPID, originAppID_);
        jos.write(NAME_ORIGINAPPNAME, originAppName_);
        jos.write(NAME_SENDERTYPE, senderType_);
        // The short priority goes out as held, so a default instance writes 1 here.
        jos.write(NAME_PRIORITYLEVEL, priorityLevel_);
        jos.write(NAME_RECEIVERCLIENTTYPE, receiverClientType_);
        jos.write(NAME_COMMANDFLAG, commandFlag_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        // This key has to equal the literal used in encodeOne; NAME_ACTIONTYPE differs from it in
        // case.
        actionType_ = jis.read("actionType", actionType_);
        origin_ = jis.read(NAME_ORIGIN, origin_);
        receiverType_ = jis.read(NAME_RECEIVERTYPE, receiverType_);
        // Reading the list also takes String.class, matching the writer.
        userList_ = jis.read(NAME_USERLIST, userList_, String.class);
        groupID_ = jis.read(NAME_GROUPID, groupID_);
        commandBody_ = jis.read(NAME_COMMANDBODY, commandBody_);
        deliverTime_ = jis.read(NAME_DELIVERTIME, deliverTime_);
        originAppID_ = jis.read(NAME_ORIGINAPPID, originAppID_);
        originAppName_ = jis.read(NAME_ORIGINAPPNAME, originAppName_);
        senderType_ = jis.read(NAME_SENDERTYPE, senderType_);
        priorityLevel_ = jis.read(NAME_PRIORITYLEVEL, priorityLevel_);
        receiverClientType_ = jis.read(NAME_RECEIVERCLIENTTYPE, receiverClientType_);
        commandFlag_ = jis.read(NAME_COMMANDFLAG, commandFlag_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write(NAME_ORIGIN, origin_);
        dumper.write(NAME_RECEIVERTYPE, receiverType_);
        // The dump passes the list without an entry class, unlike both codecs.
        dumper.write(NAME_USERLIST, userList_);
        dumper.write(NAME_GROUPID, groupID_);
        dumper.write(NAME_COMMANDBODY, commandBody_, true);
        dumper.write(NAME_DELIVERTIME, deliverTime_);
        dumper.write(NAME_ORIGINAPPID, originAppID_);
        dumper.write(NAME_ORIGINAPPNAME, originAppName_);
        dumper.write(NAME_SENDERTYPE, senderType_);
        dumper.write(NAME_PRIORITYLEVEL, priorityLevel_);
        dumper.write(NAME_RECEIVERCLIENTTYPE, receiverClientType_);
        dumper.write(NAME_COMMANDFLAG, commandFlag_);
    }

    @Override
    public String getRootName()
    {
        // Same root as OperationLoginDevice, unlike NewsMessage, which uses "message".
        return "root";
    }

    /**
     * OprCommandAck returns this same code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_OprCommand;

    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

}
