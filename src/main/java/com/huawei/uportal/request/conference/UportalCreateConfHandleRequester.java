/*
 * Requests a control handle for the conference whose id it is built with and records that handle
 * against the id. buildConfHandle sends the request and reads the reply directly, which is why
 * onResponse is left empty. The reply's Response class is declared as the expected result type,
 * and only a reply of that class counts as a result.
 */
package com.huawei.uportal.request.conference;

import com.huawei.tup.confctrl.ConfctrlCreateConfHandle;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

/**
 * Asks the conference module for the handle that controls an existing conference.
 */
public class UportalCreateConfHandleRequester extends UportalConfBaseRequester {
    public UportalCreateConfHandleRequester(String confId) {
        super(confId);
    }

    /**
     * Keeps the handle of the conference; returns false when none was given.
     */
    public boolean buildConfHandle() {
        Object result = sendRequest();
        if (result instanceof ConfctrlCreateConfHandle.Response) {
            ConfctrlCreateConfHandle.Response response = (ConfctrlCreateConfHandle.Response) result;
            // The handle is stored only when both the result code is zero and param is present; a
            // nonzero code such as -1 returns false and stores nothing.
            if (response.result == 0 && response.param != null) {
                setConfHandle(confId, response.param.conf_handle);
                return true;
            }
        }
        return false;
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_CreateConfHandle.value();
    }

    @Override
    protected Object getJsonData() {
        // The first constructor argument is passed as null, so only the conference id fills the
        // request.
        return new ConfctrlCreateConfHandle(null, confId);
    }

    @Override
    protected int parseRequestResultCode(Object data) {
        // A Response of any result code gives 0 and anything else, null included, gives -1; the
        // reply's own code is read separately in parseResponseCode.
        return data instanceof ConfctrlCreateConfHandle.Response ? 0 : -1;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object data) {
        // The reply's numeric result is turned into the shared response enum by the base
        // conversion.
        return transResultToUportalResponse(((ConfctrlCreateConfHandle.Response) data).result);
    }

    @Override
    protected Class getRequestResultData() {
        return ConfctrlCreateConfHandle.Response.class;
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return false;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return false;
    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return false;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object data) {
    }
}
