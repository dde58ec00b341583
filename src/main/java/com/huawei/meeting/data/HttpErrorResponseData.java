/*
 * Adds a response code and description to the base response that is matched by id. Both start null
 * and are set separately, and the id comes from the protected base field.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

/**
 * A meeting HTTP request that failed.
 */
public class HttpErrorResponseData extends BaseHttpResponseData
{
    private static final long serialVersionUID = 1L;

    private MeetingType.MeetingResponseCode responseCode;

    private String desc;

    public void setResponseCode(MeetingType.MeetingResponseCode responseCode)
    {
        this.responseCode = responseCode;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
