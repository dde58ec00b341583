/*
 * Asks for the chairman role in a conference, using a password, and broadcasts the result. The
 * constructor bundles the attendee ID, the conference handle and the password into a
 * ConfctrlRequestChairman, and getJsonData returns it. parseResponseCode translates ret from a
 * ConfctrlOnReqChairmanResult reply into a UportalResponseResult. onResponse broadcasts that
 * result under the request_chairman action.
 */
package com.huawei.uportal.request.conference;

import com.huawei.tup.confctrl.ConfctrlOnReqChairmanResult;
import com.huawei.tup.confctrl.ConfctrlRequestChairman;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalRequestChairmanRequester extends UportalConfBaseRequester
{
    private ConfctrlRequestChairman requestChairman;

    public UportalRequestChairmanRequester(String confId, String attendId, String pwd)
    {
        super(confId);
        int confHandle = getConfHandle(confId);
        // pwd is passed straight to the payload; this class neither checks nor trims it.
        requestChairman =
            new ConfctrlRequestChairman(attendId, confHandle, pwd);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_RequestChairman.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        if (response instanceof ConfctrlOnReqChairmanResult)
        {
            ConfctrlOnReqChairmanResult.Param param =
                ((ConfctrlOnReqChairmanResult)response).param;
            if (param != null)
            {
                return transResultToUportalResponse(param.ret);
            }
        }
        // Another reply type, or a reply whose param is null, yields URE_Unknown.
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData()
    {
        return requestChairman;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        sendBroadcastToUI(generateBaseResponseData(reasonCode));
    }

    @Override
    protected String getAction()
    {
        return "com.huawei.espace.module.ctc.request_chairman";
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
			// Any non-null reply counts as success here, whether or not the role was granted; only
			// parseResponseCode reads ret.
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
