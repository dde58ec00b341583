/*
 * Stores a conversation's end time, pin flag and priority as serializable state. The end time only
 * moves forward, and callers get a copy of it rather than the stored object.
 */
package com.huawei.data.entity;

import com.huawei.ecs.mtk.log.Logger;

import java.io.Serializable;
import java.sql.Timestamp;

public class ConversationEntity implements Serializable {
    private static final long serialVersionUID = -341375397886829951L;

    private Timestamp lastChangeTime = null;

    /**
     *是否是置顶会话
     */
    private boolean top = false;

    public static final int NORMAL_PRIORITY = 0;
    public static final int MULTI_TERMINAL_PRIORITY = 1;

    /**
     * Starts at NORMAL_PRIORITY, and setPriority stores any int without checking it against the
     * two constants.
     */
    private int priority = NORMAL_PRIORITY;

    public void setPriority(int priority){
        this.priority = priority;
    }

    public int getPriority() {return priority;}

    /**
     * 返回最近一次修改会话的时间(会话结束时间)
     */
    public Timestamp getEndTime() {
        // Gives null until an end time is set.
        return (null == lastChangeTime) ? lastChangeTime : (Timestamp) lastChangeTime.clone();
    }

    public void setEndTime(long endtime) {
        if (lastChangeTime == null) {
            lastChangeTime = new Timestamp(endtime);
        }
        else if (lastChangeTime.getTime() < endtime) {
            lastChangeTime.setTime(endtime);
        }
        else {
            Logger.debug("eSpaceService", "Can not be earlier!");
        }
    }

    /**
     * A null argument leaves the end time unchanged.
     */
    public void setEndTime(Timestamp endTime) {
        if (null != endTime) {
            setEndTime(endTime.getTime());
        }
    }

    public boolean isTop() {
        return top;
    }

    /**
     * 修改是否置顶的会话
     */
    public void setTop(boolean top) {
        this.top = top;
    }
}
