/*
 * Mutes or unmutes a single attendee and reports the result to the UI. The constructor packs the
 * attendee ID, the conference handle and the caller's mute value into a ConfctrlMuteAttendee, and
 * getJsonData returns that object. parseResponseCode turns the ret code of a
 * ConfctrlOnMuteAttendeeResult into a UportalResponseResult, and onResponse broadcasts it under
 * the modify_talkmode action.
 */
package com.huawei.uportal.request.conference;

import com.huawei.tup.confctrl.ConfctrlMuteAttendee;
import com.huawei.tup.confctrl.ConfctrlOnMuteAttendeeResult;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalMuteAttendeeRequester extends UportalConfBaseRequester
{
    private ConfctrlMuteAttendee muteAttendee;

    public UportalMuteAttendeeRequester(String confId, String attendeeId, int mute)
    {
        super(confId);
        int confHandle = getConfHandle(confId);
        // The mute value is passed through as given, and this class does not check its range.
        muteAttendee =
            new ConfctrlMuteAttendee(attendeeId, confHandle, mute);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_MuteAttendee.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        if (response instanceof ConfctrlOnMuteAttendeeResult)
        {
            ConfctrlOnMuteAttendeeResult.Param param =
                ((ConfctrlOnMuteAttendeeResult)response).param;
            if (param != null)
            {
                return transResultToUportalResponse(param.ret);
            }
        }
        // A wrong reply type and a null param both map to URE_Unknown.
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        sendBroadcastToUI(generateBaseResponseData(reasonCode));
    }

    @Override
    protected Object getJsonData()
    {
        return muteAttendee;
    }
    
    @Override
    protected String getAction()
    {
        // The whole-conference mute requester uses the same action string, so a receiver of it
        // gets results from both.
        return "com.huawei.espace.module.ctc.modify_talkmode";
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
		// Any non-null reply returns 0, and a null reply returns -1.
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
