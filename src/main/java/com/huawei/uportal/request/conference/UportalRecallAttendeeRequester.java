/*
 * Calls an attendee back into a conference and tells the UI how it went. The constructor wraps the
 * attendee ID and the conference handle in a ConfctrlCallAttendee, and getJsonData returns that
 * payload. parseResponseCode reads ret from a ConfctrlOnCallAttendeeResult reply and translates
 * it. onResponse broadcasts the translated result under the recall_member action.
 */
package com.huawei.uportal.request.conference;

import com.huawei.tup.confctrl.ConfctrlCallAttendee;
import com.huawei.tup.confctrl.ConfctrlOnCallAttendeeResult;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalRecallAttendeeRequester extends UportalConfBaseRequester
{
    private ConfctrlCallAttendee recallAttendee;

    public UportalRecallAttendeeRequester(String confId, String attendeeId)
    {
        super(confId);
        // The handle is looked up once, at construction, so the payload carries whatever
        // getConfHandle returned at that moment.
        int confHandle = getConfHandle(confId);
        recallAttendee =
            new ConfctrlCallAttendee(attendeeId, confHandle);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_RecallAttendee.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        if (response instanceof ConfctrlOnCallAttendeeResult)
        {
            ConfctrlOnCallAttendeeResult.Param param =
            		 ((ConfctrlOnCallAttendeeResult)response).param;
            if (param != null)
            {
                return transResultToUportalResponse(param.ret);
            }
        }
        // Any other reply type, and any reply without a param, is reported as URE_Unknown.
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData()
    {
        return recallAttendee;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        sendBroadcastToUI(generateBaseResponseData(reasonCode));
    }

    @Override
    protected String getAction()
    {
        return "com.huawei.espace.module.ctc.recall_member";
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
			// A non-null reply gives 0 whatever its ret value, because ret is examined only in
			// parseResponseCode.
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
