/*
 * Reports a device's login state for a user: the user, a short device type, the device id and a
 * free-text detail, under an action type that starts as "OperationLoginDevice". The five fields go
 * through the XML, JSON and dump hooks in one fixed order: action type, user, type, device id,
 * detail. The XML calls also carry ids 1 to 5. XML names the action type "ActionType" while JSON
 * and the dump use "actionType"; this is the only key on which the formats differ. The root
 * element is "root" and the command code is CC_OperationLoginDevice.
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
 * 同步在线状态。
 * 
 * 
 */
public class OperationLoginDevice extends ArgMsg
{

    /**
     * Each of these null constants is passed right after the value in every XML call for its
     * field.
     */
    private static final String VARNAME_ACTIONTYPE = null;

    private static final String VARNAME_USER = null;

    private static final String VARNAME_TYPE = null;

    private static final String VARNAME_DEVICEID = null;

    private static final String VARNAME_DETAIL = null;

    private static final int ID_ACTIONTYPE = 1;

    private static final int ID_USER = 2;

    private static final int ID_TYPE = 3;

    private static final int ID_DEVICEID = 4;

    private static final int ID_DETAIL = 5;

    private static final String NAME_ACTIONTYPE = "ActionType";

    private static final String NAME_USER = "user";

    private static final String NAME_TYPE = "type";

    private static final String NAME_DEVICEID = "deviceID";

    private static final String NAME_DETAIL = "detail";

    private static final long serialVersionUID = 6293051986088940277L;

    /**
     * Preset so an encoded message names its action even when the setter is never called; a decode
     * replaces it with whatever the stream returns.
     */
    private String actionType_ = "OperationLoginDevice";

    private String user_;

    /**
     * Held as a short and passed as such to every codec call; it is 0 until set or decoded.
     */
    private short type_;

    private String deviceID_;

    private String detail_;

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String actionType_)
    {
        this.actionType_ = actionType_;
    }

    /**
     * 获取 用户标识
     * @return 用户标识
     */
    public String getUser()
    {
        return user_;
    }

    /**
     * 设置 用户标识
     * @param user_ 
     */
    public void setUser(String user_)
    {
        this.user_ = user_;
    }

    /**
     * 获取 设备类型
     * @return 设备类型
     */
    public short getType()
    {
        return type_;
    }

    /**
     * 设置 设备类型
     * @param type_ 
     */
    public void setType(short type_)
    {
        this.type_ = type_;
    }

    /**
     * 获取 设备标识
     * @return 设备标识
     */
    public String getDeviceID()
    {
        return deviceID_;
    }

    /**
     * 设置 设备标识
     * @param deviceID_ 
     */
    public void setDeviceID(String deviceID_)
    {
        this.deviceID_ = deviceID_;
    }

    /**
     * 获取 上线参数说明
     * @return 上线参数说明
     */
    public String getDetail()
    {
        return detail_;
    }

    /**
     * 设置 上线参数说明
     * @param detail_ 
     */
    public void setDetail(String detail_)
    {
        this.detail_ = detail_;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        xos.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // Only the device id gets the trailing true flag, here and in the JSON writer and the
        // dumper, but not in either reader.
        xos.field(ID_DEVICEID, NAME_DEVICEID, deviceID_, VARNAME_DEVICEID, true);
        xos.field(ID_DETAIL, NAME_DETAIL, detail_, VARNAME_DETAIL);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        // Reads follow the write order. Each read takes the present value as an argument, and the
        // result is stored back into the field.
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        type_ = xis.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        deviceID_ = xis.field(ID_DEVICEID, NAME_DEVICEID, deviceID_, VARNAME_DEVICEID);
        detail_ = xis.field(ID_DETAIL, NAME_DETAIL, detail_, VARNAME_DETAIL);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        // the JSON key is lower camel case, unlike the XML element name
        jos.write("actionType", actionType_);
        jos.write(NAME_USER, user_);
        jos.write(NAME_TYPE, type_);
        jos.write(NAME_DEVICEID, deviceID_, true);
        jos.write(NAME_DETAIL, detail_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        // This key must equal the literal the JSON writer uses; NAME_ACTIONTYPE would name a
        // different key, because its case differs.
        actionType_ = jis.read("actionType", actionType_);
        user_ = jis.read(NAME_USER, user_);
        type_ = jis.read(NAME_TYPE, type_);
        deviceID_ = jis.read(NAME_DEVICEID, deviceID_);
        detail_ = jis.read(NAME_DETAIL, detail_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump follows the JSON naming, so it shows "actionType" rather than the XML name.
        dumper.write("actionType", actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_DEVICEID, deviceID_, true);
        dumper.write(NAME_DETAIL, detail_);
    }

    @Override
    public String getRootName()
    {
        return "root";
    }

    /**
     * OperationLoginDeviceAck returns this same code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_OperationLoginDevice;

    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

}
