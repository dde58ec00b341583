package com.huawei.conference.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A conference's new state, as the server reports it (see the state codes of
 * com.huawei.ctc.entity.CTCFieldNotifyData: 1 created, -1 not created, 3 ended, 4 updated).
 */
public class CTCFieldNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 1L;

    /**
     * One of the codes in the class comment; it stays 0, which is none of them, until it is set.
     */
    private int state;

    private String confId;

    /**
     * The constructor fills neither the state nor the conference id; they come through the
     * setters.
     */
    public CTCFieldNotifyData(BaseMsg msg)
    {
        super(msg);
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getConfId()
    {
        return confId;
    }

    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    @Override
    public String toString()
    {
        return "CTCFieldNotifyData [state=" + state + ", confId=" + confId + "]";
    }
}
