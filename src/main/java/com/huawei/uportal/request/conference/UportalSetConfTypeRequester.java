/*
 * Tells the conference control layer which conference environment type to use. The constructor
 * wraps the given ConfctrlConfEnvType in a ConfctrlSetConfType, and getJsonData returns it. Any
 * reply is reported as success, and onResponse only logs.
 */
package com.huawei.uportal.request.conference;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlConfEnvType;
import com.huawei.tup.confctrl.ConfctrlSetConfType;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalSetConfTypeRequester extends UportalConfBaseRequester
{

    private ConfctrlSetConfType setConfType;

    public UportalSetConfTypeRequester(ConfctrlConfEnvType env)
    {
        // The constructor takes no conference ID, so an empty one goes to the base.
        super("");
        setConfType = new ConfctrlSetConfType(env);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_SetConfType.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        // Always reports success; the reply content is ignored.
        return UportalResponseResult.URE_ResponseSuccess;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        Logger.debug("eSpaceService",
            "UportalSetConfTypeRequester onResponse");
    }

    @Override
    protected Object getJsonData()
    {
        return setConfType;
    }

	@Override
	protected Class getRequestResultData() {
		return null;
	}

	@Override
	protected boolean isNeedCtrlTokenRequester() {
		// Returns false, like isRequestNeedToken below, while the hang-up, mute and chairman
		// requesters return true for both.
		return false;
	}

	@Override
	protected boolean isRequestNeedToken() {
		return false;
	}

	@Override
	protected int parseRequestResultCode(Object tupResponse) {
		// Only the presence of a reply is checked.
		if (tupResponse != null) {
			return 0;//0 means success
		} else {
			return -1;//default error value
		}
	}

    @Override
    public boolean isRepeatedRequestFilter()
    {
        // Returns true, the same as the video-site requester.
        return true;
    }
}
