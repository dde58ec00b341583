package com.huawei.reportstatistics.maahandler;

import com.huawei.common.CommonVariables;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ReportStatisticsInfo;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.reportstatistics.data.EventReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a batch of stored statistics events and hands the answer, with the batch, back to the
 * listener, which deletes the batch once the server took it.
 */
public class ReportStatsDataRequester extends EcsRequester
{
    /**
     * Event type of click events; the others are capability (timing) events.
     */
    private static final int CLICK_TYPE = 1;

    private final OnReportListener listener;

    private final List<EventReport> original;

    public ReportStatsDataRequester(OnReportListener listener, List<EventReport> original)
    {
        this.listener = listener;
        this.original = original;
    }

    public ExecuteResult sendRequest()
    {
        // Splits the batch by type, keeping the order of the events within each type. An empty
        // batch still sends a request with two empty lists.
        List<String> clickEvents = new ArrayList<String>();
        List<String> capabilityEvents = new ArrayList<String>();
        for (EventReport event : original)
        {
            // Any type other than CLICK_TYPE, unknown values included, is sent as a capability
            // event.
            if (event.getEventReportType() == CLICK_TYPE)
            {
                clickEvents.add(event.getEventReportBody());
            }
            else
            {
                capabilityEvents.add(event.getEventReportBody());
            }
        }
        ReportStatisticsInfo request = new ReportStatisticsInfo();
        // The account is read when the batch is sent, not when the events were stored.
        request.setUser(CommonVariables.getIns().getUserAccount());
        request.setClickEvents(clickEvents);
        request.setCapabilityEvents(capabilityEvents);
        return sendRequest(request);
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // Both answers hand back the same list that was sent, so the listener knows which stored
        // events the answer is about.
        listener.onResponse(msg, original);
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        // The error code is not passed on to the listener.
        listener.onNetWorkError(msg, original);
    }

    @Override
    public String getAction()
    {
        return null;
    }

    /**
     * Gets the answer to an upload together with the events it carried.
     */
    public interface OnReportListener
    {
        void onResponse(BaseMsg response, List<EventReport> original);

        void onNetWorkError(BaseMsg response, List<EventReport> original);
    }
}
