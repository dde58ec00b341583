/*
 * Pairs an id with a MeetingType.HttpRequestStatus as a small mutable serializable value.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

import java.io.Serializable;

/**
 * Description : a http request result
 *
 */
public class HttpRequestResult implements Serializable {

    private static final long serialVersionUID = 672908999923585232L;

    private String id;

    private MeetingType.HttpRequestStatus status;

    /**
     * @param id     ID
     * @param status status
     */
    public HttpRequestResult(String id, MeetingType.HttpRequestStatus status) {
        super();
        // The constructor and both setters store their values unchecked, so either field may be
        // null, and toString then prints null for it.
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MeetingType.HttpRequestStatus getStatus() {
        return status;
    }

    public void setStatus(MeetingType.HttpRequestStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "HttpRequestResult [id=" + id + ", status=" + status + "]";
    }

}
