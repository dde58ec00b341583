/*
 * A recent-list entry for a call. It adds contact type, call type text and icon, call state and
 * contact status to the shared RecentBase fields. equals first compares the rendered content and
 * the contact type, then applies uid rules. hashCode stays the uid-based one from RecentBase.
 */
package com.huawei.espace.module.main.data;

import android.text.TextUtils;

/**
 * 最近列表第一级数据容器：电话最近联系人
 * 
 */
public class CallRecent extends RecentBase implements IStateRecent,
    ICallRecent
{
    private int contactType;
    
    private int callTypeIcon;
    
    private Integer callState;
    
    private String callType;
    
    private int contactState;
    
    public int getContactType()
    {
        return contactType;
    }
    
    public void setContactType(int contactType)
    {
        this.contactType = contactType;
    }
    
    @Override
    public int getContactStatus()
    {
        return contactState;
    }
    
    @Override
    public void setContactStatus(int contactState)
    {
        this.contactState = contactState;
    }
    
    public int getCallTypeIcon()
    {
        return callTypeIcon;
    }
    
    public void setCallTypeIcon(int callTypeIcon)
    {
        this.callTypeIcon = callTypeIcon;
    }
    
    public void setCallType(String callType)
    {
        this.callType = callType;
    }
    
    public String getCallType()
    {
        return callType;
    }
    
    @Override
    public int getItemType()
    {
        return CALL_RECENT_TYPE;
    }
    
    /**
     * The hash depends on uid alone, while equality also needs matching content and contact type.
     */
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
    @Override
    public boolean equals(Object o)
    {
        return o instanceof CallRecent && checkEqual((CallRecent) o);
    }
    
    /**
     * Equality needs non-null content on both sides with equal text and the same contact type. If
     * this uid is empty, the other entry matches only when its uid is also empty and the item
     * types agree. Otherwise RecentBase.equals decides by item type and uid.
     */
    boolean checkEqual(CallRecent that)
    {
        if (content == null || that.content == null)
        {
            return false;
        }
        // Comparing toString results lets a String and a styled CharSequence with the same text
        // count as equal.
        if (!(this.content.toString().equals(that.content.toString())))
        {
            return false;
        }
        
        if (contactType != that.contactType)
        {
            return false;
        }
        
        if (TextUtils.isEmpty(uid))
        {
            if (this.getItemType() == that.getItemType()
                && TextUtils.isEmpty(that.uid))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return super.equals(that);
        }
    }
    
    public Integer getCallState()
    {
        return callState;
    }
    
    public void setCallState(Integer callState)
    {
        this.callState = callState;
    }
    
}
