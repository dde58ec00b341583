/*
 * Sends a raise-hand or lower-hand command for one attendee and broadcasts the outcome to the UI.
 * The constructor builds the ConfctrlHandup payload once, and getJsonData returns it.
 * parseResponseCode maps the ret code of a ConfctrlOnHandupResult to a UportalResponseResult, and
 * onResponse broadcasts that result under the hand_up action.
 */
package com.huawei.uportal.request.conference;

import com.huawei.tup.confctrl.ConfctrlHandup;
import com.huawei.tup.confctrl.ConfctrlOnHandupResult;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalHandUpRequester extends UportalConfBaseRequester
{
    private ConfctrlHandup handUp;

    public UportalHandUpRequester(String confId, String attendeeId, boolean isHandup)
    {
        super(confId);
        // The handle is resolved from confId when the requester is built, not when it is sent.
        int confHandle = getConfHandle(confId);
        // The flag travels as an int: true becomes 1 and false becomes 0.
        handUp = new ConfctrlHandup(attendeeId, confHandle, isHandup ? 1 : 0);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_HandUp.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        if (response instanceof ConfctrlOnHandupResult)
        {
            ConfctrlOnHandupResult.Param param =
                ((ConfctrlOnHandupResult)response).param;
            if (param != null)
            {
                return transResultToUportalResponse(param.ret);
            }
        }
        // A reply of another type, or one whose param is null, is reported as URE_Unknown.
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData()
    {
        return handUp;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        sendBroadcastToUI(generateBaseResponseData(reasonCode));
    }

    @Override
    protected String getAction()
    {
        return "com.huawei.espace.module.ctc.hand_up";
    }

	@Override
	protected int parseRequestResultCode(Object tupResponse) {
		// Checks only that a reply exists, so any non-null reply counts as success whatever its
		// ret value.
		if (tupResponse != null) {
			return 0;//0 means success
		} else {
			return -1;//default error value
		}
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
    public boolean isRepeatedRequestFilter()
    {
        return false;
    }

}
