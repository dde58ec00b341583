/*
 * Asks the conference to hang up one attendee and broadcasts the outcome to the UI. The
 * constructor builds the ConfctrlHangupAttendee payload from the attendee ID and the conference
 * handle, and getJsonData returns it unchanged. The ret code of a ConfctrlOnHangupAttendeeResult
 * reply is translated into a UportalResponseResult, which onResponse sends on. getAction is not
 * overridden, so the broadcast uses whatever action the base supplies.
 */
package com.huawei.uportal.request.conference;

import com.huawei.tup.confctrl.ConfctrlHangupAttendee;
import com.huawei.tup.confctrl.ConfctrlOnHangupAttendeeResult;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalHangUpAttendeeRequester extends UportalConfBaseRequester
{
    private ConfctrlHangupAttendee hangupAttendee;

    public UportalHangUpAttendeeRequester(String confId, String attendeeId)
    {
        super(confId);
        int confHandle = getConfHandle(confId);
        // The payload takes the attendee ID before the handle, while the removal requester's
        // payload takes them the other way round.
        hangupAttendee =
            new ConfctrlHangupAttendee(attendeeId, confHandle);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_HangUpAttendee.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        if (response instanceof ConfctrlOnHangupAttendeeResult)
        {
            ConfctrlOnHangupAttendeeResult.Param param =
                ((ConfctrlOnHangupAttendeeResult)response).param;
            if (param != null)
            {
                return transResultToUportalResponse(param.ret);
            }
        }
        // Any other reply type, or a reply with a null param, gives URE_Unknown.
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData()
    {
        return hangupAttendee;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        sendBroadcastToUI(generateBaseResponseData(reasonCode));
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
		// Success here means only that a reply object arrived; ret is examined only in
		// parseResponseCode.
		if (tupResponse != null) {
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
