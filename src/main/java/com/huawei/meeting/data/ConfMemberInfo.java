/*
 * Carries the result of a member query for one conference: the conference id, a typed response
 * code and a list of ConfMember entries, on top of BaseHttpResponseData.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

import java.util.ArrayList;
import java.util.List;

public class ConfMemberInfo extends BaseHttpResponseData {

    private static final long serialVersionUID = -1774491799979032924L;

    private String confId;

    private MeetingType.QueryConfMemberResponseCode responseCode;

    private List<ConfMember> members;

    public ConfMemberInfo() {
        super();
        // members starts as an empty ArrayList, so a fresh object can be iterated or added to
        // without a null check; setMembers swaps in the given list and can put null back.
        this.members = new ArrayList<ConfMember>();
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public MeetingType.QueryConfMemberResponseCode getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(MeetingType.QueryConfMemberResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Returns the live list, so adding to it changes this object.
     */
    public List<ConfMember> getMembers() {
        return members;
    }

    public void setMembers(List<ConfMember> members) {
        this.members = members;
    }

    @Override
    public String toString() {
        return "ConfMemberInfo [responseCode=" + responseCode + ", confId=" + confId + ", members=" + members + "]";
    }

}
