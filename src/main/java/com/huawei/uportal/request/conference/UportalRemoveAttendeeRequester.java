/*
 * Removes an attendee from a conference and reports nothing back to the UI. The constructor builds
 * a ConfctrlRemoveAttendee from the conference handle and the attendee ID, and getJsonData returns
 * it. parseResponseCode reports success for any reply, and onResponse only writes a debug log.
 */
package com.huawei.uportal.request.conference;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlRemoveAttendee;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalRemoveAttendeeRequester extends UportalConfBaseRequester
{
    private ConfctrlRemoveAttendee removeAttendee;

    public UportalRemoveAttendeeRequester(String confId, String attendeeId)
    {
        super(confId);
        int confHandle = getConfHandle(confId);
        // The order here is handle then attendee ID, the reverse of the hang-up payload.
        removeAttendee =
            new ConfctrlRemoveAttendee(confHandle, attendeeId);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_RemoveAttendee.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        // The reply content is not examined; every reply maps to URE_ResponseSuccess.
        return UportalResponseResult.URE_ResponseSuccess;
    }

    @Override
    protected Object getJsonData()
    {
        return removeAttendee;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        // No broadcast is sent, so the UI gets no outcome from this requester.
        Logger.debug("eSpaceService", "UportalRemoveAttendeeRequester onResponse");
    }

	@Override
	protected Class getRequestResultData() {
		return null;
	}

	@Override
	protected boolean isNeedCtrlTokenRequester() {
		return true;
	}

	@Override
	protected boolean isRequestNeedToken() {
		return true;
	}

	@Override
	protected int parseRequestResultCode(Object tupResponse) {
		if (tupResponse != null) {
			// A non-null reply gives 0 and a null reply gives -1, with no look at its fields.
			return 0;//0 means success
		} else {
			return -1;//default error value
		}
	}

    @Override
    public boolean isRepeatedRequestFilter()
    {
        return false;
    }
}
