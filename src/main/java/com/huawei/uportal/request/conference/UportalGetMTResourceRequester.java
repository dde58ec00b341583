/*
 * Fetches a conference's media-terminal resource and turns the reply into a
 * ConferenceMTResourceData. getJsonData builds the outgoing ConfctrlGetConfResourceSyn from the
 * conference's stored URL and a resource string chosen by conference type. sendRequest runs the
 * base send and passes its result to parseConfResource. The caller gets the outcome as a return
 * value, so onResponse does nothing, and both token flags are false.
 */
package com.huawei.uportal.request.conference;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlGetConfResourceSyn;
import com.huawei.uportal.ConfDataUrlManager;
import com.huawei.uportal.CycleConfIdManager;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;
import com.huawei.uportal.data.AttendConferenceData;
import com.huawei.uportal.data.ConferenceMTResourceData;

public class UportalGetMTResourceRequester extends UportalConfBaseRequester
{
    /**
     * Supplies the conference ID given to the base and the resource string serialised in
     * getJsonData.
     */
    private AttendConferenceData confData;

    public UportalGetMTResourceRequester(AttendConferenceData confData)
    {
        // The ID stored by the base as confId is later used for the URL lookup and for the main
        // conference ID.
        super(confData.getConferenceID());
        this.confData = confData;
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_GetMTResource.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        // Always reports success; the real outcome is read from the reply's result field in
        // parseConfResource.
        return UportalResponseResult.URE_ResponseSuccess;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
    }

    @Override
    protected Object getJsonData()
    {
        String confUrl =
            ConfDataUrlManager.getInstance().getUrlAddress(confId);
        // The Mediax form is the default, and an SMC conference replaces it with the SMC form
        // below.
        String mtResource = confData.toMediaxString();
        if (UportalConnectManager.getIns().isSMCConf())
        {
            mtResource = confData.toSMCString();
        }
        // The two checks are independent, so a conference reported as both SMC and Mediax gets the
        // SMC string and the trimmed URL.
        if (UportalConnectManager.getIns().isMediaxConf()
            && !TextUtils.isEmpty(confUrl))
        {
            Logger.info("eSpaceService", "Data Conf : ConfUrl is " + confUrl);
            // Strip the "/mediax" path and everything after it
            int mediaxIndex = confUrl.indexOf("/mediax");
            if (mediaxIndex != -1)
            {
                // Keeps only the text before the first "/mediax", so "abc/mediax/def" becomes
                // "abc"; without the marker the URL is sent unchanged.
                confUrl = confUrl.substring(0, mediaxIndex);
                Logger.info("eSpaceService", "Data Conf : new ConfUrl is " + confUrl);
            }
        }
        // The conference ID goes through CycleConfIdManager.parseMainConfId before sending, while
        // the URL lookup above used the ID as given.
        return new ConfctrlGetConfResourceSyn(CycleConfIdManager.parseMainConfId(confId),
        confUrl,
        mtResource);
    }
    
    @Override
    protected int parseRequestResultCode(Object tupResponse)
    {
        if (tupResponse instanceof ConfctrlGetConfResourceSyn.Response)
        {
            return ((ConfctrlGetConfResourceSyn.Response)tupResponse).result;
        }
        // Any other reply type, null included, yields -1.
        return -1;
    }

    @Override
    protected Class getRequestResultData()
    {
        return ConfctrlGetConfResourceSyn.Response.class;
    }
    
    @Override
    public ConferenceMTResourceData sendRequest()
    {
        // Narrows the base result to parsed resource data, so callers get null rather than the raw
        // reply when anything fails.
        return parseConfResource(super.sendRequest());
    }
    
    private ConferenceMTResourceData parseConfResource(Object result)
    {
        if (!(result instanceof ConfctrlGetConfResourceSyn.Response))
        {
            return null;
        }
        ConfctrlGetConfResourceSyn.Response res = (ConfctrlGetConfResourceSyn.Response) result;
        // Data is parsed only when result is 0 and param is present; any other combination falls
        // through to the log and null.
        if (res.result == 0 && res.param != null) {
            String responseStr = res.param.conf_resource;
            // A null or empty conf_resource also yields null, so callers see the same null for
            // every failure.
            if (TextUtils.isEmpty(responseStr)) {
                Logger.debug("eSpaceService", "getConfResource responseStr is null");
                return null;
            }
            return ConferenceMTResourceData.parseData(responseStr);
        }
        Logger.debug("eSpaceService", "getConfResource result is not 0");
        return null;
    }

	@Override
	protected boolean isNeedCtrlTokenRequester() {
		return false;
	}

	@Override
	protected boolean isRequestNeedToken() {
		return false;
	}

    @Override
    public boolean isRepeatedRequestFilter()
    {
        return false;
    }
}
