/*
 * Takes the account and detail lists out of a GetConfigAck when it is built. The phone status flag
 * and the timestamp are not read from the ack. They stay at -1 and null until their setters run,
 * so callers can tell that the server gave no value.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.GetConfigAck.DetailInfo;
import com.huawei.ecs.mip.msg.GetConfigAck.AccountInfo;
import com.huawei.ecs.mip.msg.GetConfigAck;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.Collection;

/**
 * The address book settings that the server keeps for the user.
 */
public class GetConfigResp extends BaseResponseData
{
    private static final long serialVersionUID = 278283461401095032L;

    private Collection<AccountInfo> accountInfoList;

    private Collection<DetailInfo> detailInfoList;

    /**
     * 1 when the phone status of contacts is shown, 0 when not, -1 when the server did not say.
     */
    private int showPhoneStatus = -1;

    /**
     * Kept as a string, unlike ConstGroup's long timestamp; it is not parsed here.
     */
    private String timestamp;

    public GetConfigResp(GetConfigAck ack)
    {
        super(ack);
        // No null check is made, so either list may be null if the ack returns none, and callers
        // of the getters must allow for that.
        accountInfoList = ack.getAccountList();
        detailInfoList = ack.getDetailList();
    }

    public Collection<AccountInfo> getAccountInfoList()
    {
        return accountInfoList;
    }

    public void setAccountInfoList(Collection<AccountInfo> accountInfoList)
    {
        this.accountInfoList = accountInfoList;
    }

    public Collection<DetailInfo> getDetailInfoList()
    {
        return detailInfoList;
    }

    public void setDetailInfoList(Collection<DetailInfo> detailInfoList)
    {
        this.detailInfoList = detailInfoList;
    }

    public int getShowPhoneStatus()
    {
        return showPhoneStatus;
    }

    /**
     * No range check is made, so values other than 1, 0 and -1 are stored as given.
     */
    public void setShowPhoneStatus(int showPhoneStatus)
    {
        this.showPhoneStatus = showPhoneStatus;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }
}
