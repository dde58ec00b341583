package com.huawei.reportstatistics.data;

/**
 * One stored event waiting to be uploaded: its row id, its type (click or capability) and its
 * encoded body.
 */
public class EventReport
{
    /**
     * Row id of the stored event.
     */
    private int id;

    /**
     * 1 marks a click event, and ReportStatsDataRequester sends every other value as a capability
     * event.
     */
    private int eventReportType;

    /**
     * Sent to the server as it is, without being decoded.
     */
    private String eventReportBody;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getEventReportType()
    {
        return eventReportType;
    }

    public void setEventReportType(int eventReportType)
    {
        this.eventReportType = eventReportType;
    }

    public String getEventReportBody()
    {
        return eventReportBody;
    }

    public void setEventReportBody(String eventReportBody)
    {
        this.eventReportBody = eventReportBody;
    }
}
