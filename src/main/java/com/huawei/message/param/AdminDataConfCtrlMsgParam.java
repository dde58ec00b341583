/*
 * Plain holder for a data-conference admin control request: an integer command type, a participant
 * phone number, a PIN and the target data-conference ID, each set and read through its own
 * accessor.
 */
package com.huawei.message.param;

/**
 * 数据会议管理员操作参数
 * 
 */
public class AdminDataConfCtrlMsgParam extends AdminMsgParam
{
    /**
     * 操作类型
     */
    private int commandType;

    /**
     * 参会方号码
     */
    private String phoneNum;

    /**
     * PIN码
     */
    private String pinNum;

    /**
     * 对应会议号码
     */
    private String dataConfID;

    /**
     * Returns commandType exactly as stored; no setter here checks its range, so any int can be
     * set and read back.
     */
    public int getCommandType()
    {
        return commandType;
    }

    public void setCommandType(int commandType)
    {
        this.commandType = commandType;
    }

    public String getPhoneNum()
    {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }

    public String getPinNum()
    {
        return pinNum;
    }

    public void setPinNum(String pinNum)
    {
        this.pinNum = pinNum;
    }

    public String getDataConfID()
    {
        return dataConfID;
    }

    public void setDataConfID(String dataConfID)
    {
        this.dataConfID = dataConfID;
    }

}
