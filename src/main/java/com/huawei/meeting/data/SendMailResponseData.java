/*
 * Carries the outcome of a mail invite as a single MeetingType.MailInviteResponse on top of
 * BaseHttpResponseData.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

/**
 * Description : SendMailResponseData
 *
 */
public class SendMailResponseData extends BaseHttpResponseData {

    private static final long serialVersionUID = -4090894915365018426L;

    private MeetingType.MailInviteResponse result;

    public MeetingType.MailInviteResponse getResult() {
        return result;
    }

    public void setResult(MeetingType.MailInviteResponse result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // id is not declared here, so it is the inherited field from BaseHttpResponseData; result
        // prints null until setResult runs.
        return "SendMailResponseData [result=" + result + ", id=" + id + "]";
    }

}
