/*
 * Asks the conference to broadcast one attendee's video and sends nothing to the UI afterwards.
 * The constructor builds a ConfctrlBroadcastAttendee from mode 1, the conference handle and the
 * attendee ID, and getJsonData returns it. onResponse only logs. Unlike the hang-up, mute and
 * chairman requesters, it returns true from isRepeatedRequestFilter.
 */
package com.huawei.uportal.request.conference;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlBroadcastAttendee;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

public class UportalSelectVideoSiteRequester extends UportalConfBaseRequester
{
    private ConfctrlBroadcastAttendee broadcastAttendee;

    public UportalSelectVideoSiteRequester(String confId,
        String attendeeId)
    {
        super(confId);
        int confHandle = getConfHandle(confId);
        // 1: broadcast the attendee's video
        broadcastAttendee =
            new ConfctrlBroadcastAttendee(1, confHandle, attendeeId);
    }

    @Override
    public int cmdID()
    {
        return UportalCmdCode.UCC_SelectVideoSite.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response)
    {
        return null;
    }

    @Override
    protected Object getJsonData()
    {
        return broadcastAttendee;
    }

    @Override
    public void onResponse(UportalResponseResult reasonCode, Object object)
    {
        // onResponse sends no broadcast itself, even though getAction below supplies an action
        // string.
        Logger.debug("eSpaceService", "UportalSelectVideoSiteRequester onResponse");
    }

    @Override
    protected String getAction()
    {
        return "com.huawei.espace.ctc.selectSite";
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
			// Any non-null reply returns 0, and a null reply returns -1.
			return 0;//0 means success
		} else {
			return -1;//default error value
		}
	}

    @Override
    public boolean isRepeatedRequestFilter()
    {
        // Returns true, where the hand-up, mute, recall and chairman requesters return false.
        return true;
    }
}
