package com.huawei.data.entity;

import java.sql.Timestamp;

/**
 * A call of the call log: the number, who it is (by the key of a {@link People} of the same kind),
 * how the call was made and when.
 */
public class RecentCallContact extends ConversationEntity
{
    public static final int STATE_UNKNOWN = -1;

    public static final int STATE_LOCAL = 1;

    public static final int STATE_CTD = 2;

    public static final int STATE_VOIP = 3;

    private static final long serialVersionUID = -8710605036328202125L;

    private String id;

    private String name;

    private String callNumber;

    private String callType;

    private Timestamp startTime;

    /**
     * A new call starts in STATE_CTD, not STATE_UNKNOWN.
     */
    private Integer callState = STATE_CTD;

    /**
     * Starts empty rather than null. An empty key matches any key in equals.
     */
    private String key = "";

    /**
     * The kind of the key: 0 none, else a kind of {@link People}.
     */
    private int type;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCallNumber()
    {
        return callNumber;
    }

    public void setCallNumber(String callNumber)
    {
        this.callNumber = callNumber;
    }

    public String getCallType()
    {
        return callType;
    }

    public void setCallType(String callType)
    {
        this.callType = callType;
    }

    public Timestamp getStartTime()
    {
        return startTime;
    }

    /**
     * Takes milliseconds since the epoch. The start time stays null until this is called.
     */
    public void setStartTime(long time)
    {
        this.startTime = new Timestamp(time);
    }

    public Integer getCallState()
    {
        return callState;
    }

    public void setCallState(Integer callState)
    {
        this.callState = callState;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setKeyAndType(String key, int type)
    {
        this.key = key;
        this.type = type;
    }

    /**
     * Calls are the same when their number and kind are, and their keys are or one has none.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RecentCallContact))
        {
            return false;
        }
        RecentCallContact rcc = (RecentCallContact) o;
        if (callNumber == null || !callNumber.equals(rcc.callNumber) || type != rcc.type)
        {
            return false;
        }
        // A null or empty key on either side matches any key, and keys compare ignoring case. For
        // example, key "" equals key "A1", and "a1" equals "A1". For this reason the key is left
        // out of hashCode, which uses only the number and kind.
        return key == null || key.isEmpty() || rcc.key == null || rcc.key.isEmpty() || key.equalsIgnoreCase(rcc.key);
    }

    @Override
    public int hashCode()
    {
        return (callNumber == null ? 0 : callNumber.hashCode()) * 31 + type;
    }
}
