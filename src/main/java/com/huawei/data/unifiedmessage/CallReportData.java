/*
 * Carries the measurements of one call for a quality report: the user, both ends of the call,
 * network type, MOS, lost packets, delay, jitter, start and end times, time zone, the hmeVersion
 * string, device type and client version. It only stores values; each field stays null or zero
 * until its setter runs. It is Serializable with a fixed serialVersionUID.
 */
package com.huawei.data.unifiedmessage;

import java.io.Serializable;

/**
 * The voice quality of one call, as reported to the server (CallReport).
 */
public class CallReportData implements Serializable
{
    private static final long serialVersionUID = -2371618526311960823L;

    private String user;

    private String from;

    private String to;

    /**
     * A short code whose meaning is set by whoever fills the report.
     */
    private short netType;

    /**
     * Mean opinion score of the call as a float, 0 until set.
     */
    private float mos;

    /**
     * Lost, delay and jitter are whole numbers; their units come from whoever fills the report.
     */
    private int lost;

    private int delay;

    private int jitter;

    /**
     * Start and end are int, so a millisecond epoch time would not fit; the values kept here must
     * stay within int range.
     */
    private int startTime;

    private int endTime;

    /**
     * The time zone is text kept beside the two times, which carry none themselves.
     */
    private String timezone;

    private String hmeVersion;

    /**
     * Device type and client version are plain strings, stored as given.
     */
    private String deviceType;

    private String clientVersion;

    public String getUser()
    {
        return user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public short getNetType()
    {
        return netType;
    }

    public void setNetType(short netType)
    {
        this.netType = netType;
    }

    public float getMos()
    {
        return mos;
    }

    public void setMos(float mos)
    {
        this.mos = mos;
    }

    public int getLost()
    {
        return lost;
    }

    public void setLost(int lost)
    {
        this.lost = lost;
    }

    public int getDelay()
    {
        return delay;
    }

    public void setDelay(int delay)
    {
        this.delay = delay;
    }

    public int getJitter()
    {
        return jitter;
    }

    public void setJitter(int jitter)
    {
        this.jitter = jitter;
    }

    public int getStartTime()
    {
        return startTime;
    }

    public void setStartTime(int startTime)
    {
        this.startTime = startTime;
    }

    public int getEndTime()
    {
        return endTime;
    }

    public void setEndTime(int endTime)
    {
        this.endTime = endTime;
    }

    public String getTimezone()
    {
        return timezone;
    }

    public void setTimezone(String timezone)
    {
        this.timezone = timezone;
    }

    public String getHmeVersion()
    {
        return hmeVersion;
    }

    public void setHmeVersion(String hmeVersion)
    {
        this.hmeVersion = hmeVersion;
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public String getClientVersion()
    {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }
}
