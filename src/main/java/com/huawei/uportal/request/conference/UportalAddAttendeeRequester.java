/*
 * Builds an add-attendee call for the control module from screen members, sends it with the
 * conference handle, and broadcasts the result status to the join or add-member action. Joining
 * skips the wait for the conference control token, adding others waits for it, and both need a
 * valid uPortal token.
 */
package com.huawei.uportal.request.conference;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.tup.confctrl.ConfctrlAddAttendee;
import com.huawei.tup.confctrl.ConfctrlAddAttendeeInfo;
import com.huawei.tup.confctrl.ConfctrlAttendee;
import com.huawei.tup.confctrl.ConfctrlOnAddAttendeeResult;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adds attendees to a conference, or adds the user himself when he joins it.
 */
public class UportalAddAttendeeRequester extends UportalConfBaseRequester {
    private final List<ConfctrlAttendee> attendees = new ArrayList<>();

    private final boolean isJoin;

    public UportalAddAttendeeRequester(String confId, Collection<CtcMemberEntity> members, boolean isJoin) {
        super(confId);
        this.isJoin = isJoin;
        for (CtcMemberEntity member : members) {
            ConfctrlAttendee attendee = new ConfctrlAttendee();
            attendee.setName(member.getDispalyName());
            attendee.setNumber(member.getNumber());
            attendee.setAcountId(member.getAccount());
            attendee.setRole(UportalConfBaseRequester.toConfRole(member.getRole()));
            attendees.add(attendee);
        }
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_AddAttendee.value();
    }

    @Override
    protected String getAction() {
        return isJoin ? "com.huawei.espace.module.ctc.conference_join" : "com.huawei.espace.module.ctc.add_member";
    }

    /**
     * A conference that is joined gets its handle first.
     */
    @Override
    public Object sendRequest() {
        // The handle is built before the control-token and uPortal-token checks of the base
        // classes, so it is built even when the request then waits in a queue.
        if (getConfHandle(confId) == 0) {
            new UportalCreateConfHandleRequester(confId).buildConfHandle();
        }
        return super.sendRequest();
    }

    @Override
    protected Object getJsonData() {
        // The handle is read when the JSON is made, which for a queued request is when it is sent
        // again; it is 0 if none was built.
        return new ConfctrlAddAttendee(new ConfctrlAddAttendeeInfo(attendees, attendees.size()),
                getConfHandle(confId), null);
    }

    @Override
    protected int parseRequestResultCode(Object data) {
        // An empty reply gives null data, which doSend answers as a common error without reading a
        // result.
        return data != null ? 0 : -1;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object data) {
        if (data instanceof ConfctrlOnAddAttendeeResult) {
            ConfctrlOnAddAttendeeResult.Param param = ((ConfctrlOnAddAttendeeResult) data).param;
            if (param != null) {
                return transResultToUportalResponse(param.ret);
            }
        }
        // A reply without param gives URE_Unknown, which the broadcast reports as COMMON_ERROR
        // like any other result that is not success.
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Class getRequestResultData() {
        // Null lets the base read the reply into the result type registered for UCC_AddAttendee.
        return null;
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        // Not filtered, so several add requests can run at once.
        return false;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return true;
    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return !isJoin;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object data) {
        // The broadcast data carries this request's serial number and a success or common-error
        // status.
        sendBroadcastToUI(generateBaseResponseData(result));
    }
}
