/*
 * Turns conference broadcasts into calls on a ConferenceDetailView. onReceive drops data that is
 * not ConferenceReceiveData or belongs to another conference, closes the progress indicator, then
 * splits on the result. A result of 1 goes to handleRequestSuccess, which still treats a non-null,
 * non-success response code as an error. Errors become a Message from ConferenceUtil for
 * onOtherError, except detail-query results, which are routed by resultId to the current-request
 * or other-request handler.
 */
package com.huawei.espace.module.conference.ui;

import android.os.Message;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.ConferenceFunc.ConferenceReceiveData;
import com.huawei.espace.module.conference.logic.ConferenceUtil;

public class ConferenceDetailReceiver implements BaseReceiver {

    /**
     * Error type passed to ConferenceUtil.getMessageByTransfer; it selects the message built from
     * respCode and describe.
     */
    public static final int RESPONSE_ERROR = 6;

    /**
     * Error type for a result other than 1; its message is built from the result code.
     */
    public static final int REQUEST_ERROR = 7;

    private ConferenceDetailView mCallback;

    ConferenceDetailReceiver(ConferenceDetailView callback) {
        this.mCallback = callback;
    }

    @Override
    public void onReceive(String action, BaseData data) {
        if (!(data instanceof ConferenceReceiveData))
        {
            return;
        }

        ConferenceReceiveData receive = (ConferenceReceiveData) data;
        // Events for other conferences are ignored before the progress indicator is touched.
        if (!mCallback.isCurrentConference(receive.confId))
        {
            return;
        }
        mCallback.closeDoingProgress();
        if (1 == receive.result)
        {
            handleRequestSuccess(action, receive);
        }
        else
        {
            onResponseError(action, receive, REQUEST_ERROR);
        }
    }

    private void handleRequestSuccess(String action, ConferenceReceiveData receive) {
        // A null respCode is accepted as success here.
        if (null != receive.respCode
                && !ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(receive.respCode))
        {
            onResponseError(action, receive, RESPONSE_ERROR);
            return;
        }
        if ("local_join_conference".equals(action))
        {
            mCallback.onJoinConferenceSuccess();
        }
        else if ("local_conference_status".equals(action))
        {
            if (3 == receive.confStatus)
            { // conference has ended
                mCallback.onConferenceEnd();
            }
        }
        else if ("local_bookconf_detail"
                .equals(action))
        {
            onConferenceResponse(receive);
        }
        else if ("local_conf_info_full_notify".equals(action))
        {
            Logger.debug("eSpaceApp",
                    "CONF_INFO_FULL_NOTIFY");
            mCallback.onFullInfoNotify();
        }
    }

    private void onResponseError(String action, ConferenceReceiveData receive,
            int type) {
        if ("local_bookconf_detail".equals(action))
        {
            // detail requests report their failure through the request handling
            onConferenceResponse(receive);
            return;
        }
        else if ("local_join_conference".equals(action))
        {
            mCallback.onJoinConferenceFail();
        }
        // RESPONSE_ERROR maps the server code and description, REQUEST_ERROR the result code; join
        // failures get both onJoinConferenceFail and this error message.
        Message message = (RESPONSE_ERROR == type) ? ConferenceUtil.getMessageByTransfer(receive.respCode, receive.describe, type)
                : ConferenceUtil.getMessageByTransfer(receive.result, type);
        mCallback.onOtherError(message);
    }

    private void onConferenceResponse(ConferenceReceiveData receive) {
        if (mCallback.isCurrentRequest(receive.resultId))
        {
            onCurrentRequest(receive);
        }
        else
        {
            onOtherRequest(receive);
        }
    }

    private void onCurrentRequest(ConferenceReceiveData receive) {

        // Success needs both result 1 and the success response code, so a null respCode counts as
        // failure here, unlike in handleRequestSuccess.
        boolean request = 1 == receive.result
                && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS == receive.respCode;
        if (request)
        { // status 2: conference is being held
            if (2 == receive.confStatus)
            {
                mCallback.onCurrentJoinSuccess();
            }
            else
            {
                // Any status other than 2 after a successful query gives this callback.
                mCallback.onCurrentJoinNotHeldOrEnded();
            }
        }
        else
        {
            mCallback.onCurrentJoinFail();
        }
    }

    private void onOtherRequest(ConferenceReceiveData receive) {
        boolean request = 1 == receive.result
                && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS == receive.respCode;
        // Failures other than CONF_NOT_EXIST produce no callback.
        if (request){
            mCallback.onOtherRequestSuccess();
        }
        else if (ResponseCodeHandler.ResponseCode.CONF_NOT_EXIST == receive.respCode)
        {
            mCallback.onConferenceNotExist();
        }
    }
}
