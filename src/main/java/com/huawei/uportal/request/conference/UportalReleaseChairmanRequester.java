/*
 * Gives up the chairman role for an attendee and broadcasts the result. The constructor builds a
 * ConfctrlReleaseChairman from the conference handle and the attendee ID, and getJsonData returns
 * it. parseResponseCode translates the ret code of a ConfctrlOnRealseChairmanResult reply, and
 * onResponse sends that result to the UI under the release_chairman action. Both token checks
 * return true.
 */
package com.huawei.uportal.request.conference;

import com.huawei.tup.confctrl.ConfctrlOnRealseChairmanResult;
import com.huawei.tup.confctrl.ConfctrlReleaseChairman;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalReleaseChairmanRequester extends UportalConfBaseRequester
{
    private ConfctrlReleaseChairman releaseChairman;

    public UportalReleaseChairmanRequester(String confId, String attendeeId)
    {
        super(confId);
        int confHandle = getConfHandle(confId);
        // The argument order here is handle first, then attendee ID.
        releaseChairman =
            new ConfctrlReleaseChairman(confHandle, attendeeId);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_ReleaseChairman.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        // The instanceof check must name ConfctrlOnRealseChairmanResult exactly as imported, or
        // every reply falls through to URE_Unknown.
        if (response instanceof ConfctrlOnRealseChairmanResult)
        {
            ConfctrlOnRealseChairmanResult.Param param =
                ((ConfctrlOnRealseChairmanResult)response).param;
            if (param != null)
            {
                return transResultToUportalResponse(param.ret);
            }
        }
        // This is reached for a reply of another type and for a reply whose param is null.
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData()
    {
        return releaseChairman;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        sendBroadcastToUI(generateBaseResponseData(reasonCode));
    }

    @Override
    protected String getAction()
    {
        return "com.huawei.espace.module.ctc.release_chairman";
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
			// Only the presence of a reply is checked; its ret value does not affect this code.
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
