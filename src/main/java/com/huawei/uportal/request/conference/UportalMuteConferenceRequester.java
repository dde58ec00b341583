/*
 * Sets the talk mode of a whole conference and broadcasts the outcome. Its payload, a
 * ConfctrlMuteConf, carries only the conference handle and the requested talk mode, with no
 * attendee. getJsonData hands the payload to the base. The ret code of a ConfctrlOnMuteConfResult
 * reply is translated into a UportalResponseResult, which onResponse broadcasts.
 */
package com.huawei.uportal.request.conference;

import com.huawei.tup.confctrl.ConfctrlMuteConf;
import com.huawei.tup.confctrl.ConfctrlOnMuteConfResult;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalMuteConferenceRequester extends UportalConfBaseRequester
{
    private ConfctrlMuteConf muteConf;

    public UportalMuteConferenceRequester(String confId, int talkMode)
    {
        super(confId);
        int confHandle = getConfHandle(confId);
        // talkMode is forwarded unchanged, and this class does no mapping of its values.
        muteConf =
            new ConfctrlMuteConf(confHandle, talkMode);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_MuteConference.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        if (response instanceof ConfctrlOnMuteConfResult)
        {
            ConfctrlOnMuteConfResult.Param param =
                ((ConfctrlOnMuteConfResult)response).param;
            if (param != null)
            {
                return transResultToUportalResponse(param.ret);
            }
        }
        // URE_Unknown is returned for any other reply type and for a reply without a param.
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData()
    {
        return muteConf;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        sendBroadcastToUI(generateBaseResponseData(reasonCode));
    }

    @Override
    protected String getAction()
    {
        // The single-attendee mute requester uses this same action, so results from both arrive
        // under one action.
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
		if (tupResponse != null) {
			// Checks only that a reply is present, not what it says.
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
