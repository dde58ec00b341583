/*
 * Serializable base holding a conversation's end time; setEndTime takes milliseconds since the
 * epoch and wraps them in a new Timestamp.
 */
package com.huawei.espace.data.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 会话实体基类<br>
 * 
 * @see <br>
 * 平台：Android<br>
 */
public class ConversationEntity implements Serializable
{
    private static final long serialVersionUID = -341375397886829951L;
    
    private Timestamp endTime;
    
    public Timestamp getEndTime()
    {
        return endTime;
    }
    
    public void setEndTime(long endTime)
    {
        this.endTime = new Timestamp(endTime);
    }
}
