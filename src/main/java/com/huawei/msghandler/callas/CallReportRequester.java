/*
 * Sends one call-quality report and turns its answer into a success or failure callback. Invoker
 * is a process-wide singleton holding the current listener; each report call builds a new
 * requester that captures that listener, converts the CallReportData with buildRequest and sends
 * it through EcsRequester.sendRequest. The ack, or a send or timeout error, then reaches
 * onResponse or onNetWorkError on that requester, which pass it to the listener.
 */
package com.huawei.msghandler.callas;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.unifiedmessage.CallReportData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CallReport;
import com.huawei.ecs.mip.msg.CallReportAck;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Reports the quality figures of a finished call to the server; the answer goes to the listener
 * set on the {@link Invoker}.
 */
public class CallReportRequester extends EcsRequester
{
    /**
     * Captured once at construction, so changing the Invoker's listener later does not redirect a
     * report already in flight; null means answers are dropped.
     */
    private final OnReportListener listener;

    CallReportRequester(OnReportListener listener)
    {
        this.listener = listener;
    }

    /**
     * Copies the report field by field; data must not be null, since every field is read from it.
     * Device type goes into os and client version into vr.
     */
    static ArgMsg buildRequest(CallReportData data)
    {
        CallReport msg = new CallReport();
        msg.setUser(data.getUser());
        msg.setFrom(data.getFrom());
        msg.setTo(data.getTo());
        msg.setNetType(data.getNetType());
        msg.setMos(data.getMos());
        msg.setLost(data.getLost());
        msg.setDelay(data.getDelay());
        msg.setJitter(data.getJitter());
        msg.setStartTime(data.getStartTime());
        msg.setEndTime(data.getEndTime());
        msg.setTimezone(data.getTimezone());
        msg.setHmeVersion(data.getHmeVersion());
        msg.setOs(data.getDeviceType());
        msg.setVr(data.getClientVersion());
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        if (listener == null)
        {
            return;
        }
        if (msg == null)
        {
            // A missing ack counts as failure and carries no data.
            listener.onReportFail(null);
            return;
        }
        CallReportAck ack = (CallReportAck) msg;
        BaseResponseData data = new BaseResponseData(msg);
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        data.setDesc(ack.getDesc());
        // Only retval 0 is success; any other value, say 5, goes to onReportFail with that code
        // mapped through the MAA table and the server's description.
        if (ack.getRetval() == 0)
        {
            listener.onReportSuccess(data);
        }
        else
        {
            listener.onReportFail(data);
        }
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        if (listener != null)
        {
            // Both a send failure (-2) and a timeout (-1) end here; the code is dropped, and the
            // data wraps the request, not an ack.
            listener.onReportFail(new BaseResponseData(msg));
        }
    }

    @Override
    public String getAction()
    {
        return null;
    }

    /**
     * Hears whether the server took a call report.
     */
    public interface OnReportListener
    {
        void onReportSuccess(BaseResponseData responseData);

        void onReportFail(BaseResponseData responseData);
    }

    /**
     * Sends the call reports and hands every answer to the one listener set here.
     */
    public static final class Invoker
    {
        private static final Invoker INSTANCE = new Invoker();

        private OnReportListener listener;

        private Invoker()
        {
        }

        public static Invoker instance()
        {
            return INSTANCE;
        }

        public void setOnReportListener(OnReportListener listener)
        {
            this.listener = listener;
        }

        /**
         * Returns only whether the request went out; the server's answer arrives later through the
         * listener.
         */
        public ExecuteResult report(CallReportData data)
        {
            return new CallReportRequester(listener).sendRequest(buildRequest(data));
        }
    }
}
