/*
 * Carries the reply to a group-management command: the result content inherited from RootErrorMsg
 * plus a group id, destination account, capacity, failed list and group space info. Each codec
 * method first lets the base class handle its own part, then reads or writes these five fields in
 * one fixed order, so XML, JSON and the dump all see the base content before the group fields. XML
 * entries carry a numeric tag as well as a name, while JSON and the dump use the name alone. The
 * command code and root name are constants, the same for every instance.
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

public class ManageGroupAck extends RootErrorMsg
{
    private static final long serialVersionUID = 2455620821690988685L;
    
    /**
     * Returned by getCmdCode; being static and final, every reply of this type reports the same
     * command code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_ManageGroup;
    
    /**
     * Each wire field is described by three constants: the key name used by every format, a
     * numeric tag that only the XML calls use, and a VARNAME that is null for all five fields
     * here.
     */
    private static final String NAME_GROUPID = "groupID";
    
    private static final int ID_GROUPID = 3;
    
    private static final String VARNAME_GROUPID = null;
    
    private static final String NAME_DESTACCOUNT = "destAccount";
    
    private static final int ID_DESTACCOUNT = 4;
    
    private static final String VARNAME_DESTACCOUNT = null;
    
    private static final String NAME_CAPACITY = "capacity";
    
    private static final int ID_CAPACITY = 5;
    
    private static final String VARNAME_CAPACITY = null;
    
    private static final String NAME_FAILEDLIST = "failedList";
    
    private static final int ID_FAILEDLIST = 6;
    
    private static final String VARNAME_FAILEDLIST = null;
    
    private static final String NAME_GROUPSPACEINFO = "groupSpaceInfo";
    
    private static final int ID_GROUPSPACEINFO = 7;
    
    private static final String VARNAME_GROUPSPACEINFO = null;
    
    private String groupID_;
    
    private String destAccount_;
    
    /**
     * Holds 0 until it is set or decoded.
     */
    private int capacity_;
    
    private String failedList_;
    
    private String groupSpaceInfo_;
    
    public String getGroupID()
    {
        return this.groupID_;
    }
    
    public void setGroupID(String groupID)
    {
        this.groupID_ = groupID;
    }
    
    public String getDestAccount()
    {
        return this.destAccount_;
    }
    
    public void setDestAccount(String destAccount)
    {
        this.destAccount_ = destAccount;
    }
    
    public int getCapacity()
    {
        return this.capacity_;
    }
    
    public void setCapacity(int capacity)
    {
        this.capacity_ = capacity;
    }
    
    public String getFailedList()
    {
        return this.failedList_;
    }
    
    public void setFailedList(String failedList)
    {
        this.failedList_ = failedList;
    }
    
    public String getGroupSpaceInfo()
    {
        return this.groupSpaceInfo_;
    }
    
    public void setGroupSpaceInfo(String groupSpaceInfo)
    {
        this.groupSpaceInfo_ = groupSpaceInfo;
    }
    
    public void encodeOne(XmlOutputStream xmlOut)
    {
        // The base class's content is written first; moving this call would change where that
        // content sits relative to the group fields in the output.
        super.encodeOne(xmlOut);
        xmlOut.field(ID_GROUPID, NAME_GROUPID, this.groupID_, VARNAME_GROUPID);
        xmlOut.field(ID_DESTACCOUNT, NAME_DESTACCOUNT, this.destAccount_, VARNAME_DESTACCOUNT);
        xmlOut.field(ID_CAPACITY, NAME_CAPACITY, Integer.valueOf(this.capacity_), VARNAME_CAPACITY);
        xmlOut.field(ID_FAILEDLIST, NAME_FAILEDLIST, this.failedList_, VARNAME_FAILEDLIST);
        xmlOut.field(ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO, this.groupSpaceInfo_, VARNAME_GROUPSPACEINFO);
    }
    
    public void decodeOne(XmlInputStream xmlIn)
        throws XmlCodecException
    {
        super.decodeOne(xmlIn);
        // Each field's current value is passed to the reader together with its tag and name, and
        // whatever the reader returns replaces the field, so the decode order mirrors the encode
        // order.
        this.groupID_ = xmlIn.field(ID_GROUPID, NAME_GROUPID, this.groupID_, VARNAME_GROUPID);
        this.destAccount_ = xmlIn.field(ID_DESTACCOUNT, NAME_DESTACCOUNT, this.destAccount_, VARNAME_DESTACCOUNT);
        this.capacity_ =
            xmlIn.field(ID_CAPACITY, NAME_CAPACITY, Integer.valueOf(this.capacity_), VARNAME_CAPACITY);
        this.failedList_ = xmlIn.field(ID_FAILEDLIST, NAME_FAILEDLIST, this.failedList_, VARNAME_FAILEDLIST);
        this.groupSpaceInfo_ =
            xmlIn.field(ID_GROUPSPACEINFO, NAME_GROUPSPACEINFO, this.groupSpaceInfo_, VARNAME_GROUPSPACEINFO);
    }
    
    public void encodeOne(JsonOutStream json)
    {
        super.encodeOne(json);
        // JSON keys are the same NAME_ constants used as XML names, but the numeric tags are not
        // written.
        json.write(NAME_GROUPID, this.groupID_);
        json.write(NAME_DESTACCOUNT, this.destAccount_);
        json.write(NAME_CAPACITY, Integer.valueOf(this.capacity_));
        json.write(NAME_FAILEDLIST, this.failedList_);
        json.write(NAME_GROUPSPACEINFO, this.groupSpaceInfo_);
    }
    
    public void decodeOne(JsonInStream json)
        throws JsonCodecException
    {
        super.decodeOne(json);
        // As with XML, each read receives the field's current value and its result overwrites the
        // field.
        this.groupID_ = json.read(NAME_GROUPID, this.groupID_);
        this.destAccount_ = json.read(NAME_DESTACCOUNT, this.destAccount_);
        this.capacity_ = json.read(NAME_CAPACITY, Integer.valueOf(this.capacity_));
        this.failedList_ = json.read(NAME_FAILEDLIST, this.failedList_);
        this.groupSpaceInfo_ = json.read(NAME_GROUPSPACEINFO, this.groupSpaceInfo_);
    }
    
    public void dumpOne(Dumper dumper)
    {
        // Base content comes first, then the five group fields in the codec order; capacity is
        // passed here as a plain int rather than boxed.
        super.dumpOne(dumper);
        dumper.write(NAME_GROUPID, this.groupID_);
        dumper.write(NAME_DESTACCOUNT, this.destAccount_);
        dumper.write(NAME_CAPACITY, this.capacity_);
        dumper.write(NAME_FAILEDLIST, this.failedList_);
        dumper.write(NAME_GROUPSPACEINFO, this.groupSpaceInfo_);
    }
    
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
    
    public String getRootName()
    {
        // Every instance returns the fixed root name "root".
        return "root";
    }
}
