/*
 * Relays group-member updates to one static listener: setListener replaces any earlier listener
 * and null clears it, and onUpdate forwards the conversation id and member list, dropping the
 * update silently while no listener is set.
 */
package com.huawei.contacts.group;

import com.huawei.data.ConstGroupContact;

import java.util.List;

/**
 * 组成员和服务器的同步回调.<br>
 */
public final class GroupMemberProxy
{
    public interface OnChangeListener
    {
        void onUpdate(String conversationId, List<ConstGroupContact> members);
    }

    private static OnChangeListener onChangeListener;
    
    /**
     * The private constructor throws, so the class is used only through its static methods.
     */
    private GroupMemberProxy()
    {
        throw new UnsupportedOperationException();
    }
    
    public static void setListener(OnChangeListener listener)
    {
        onChangeListener = listener;
    }

    public static void onUpdate(String conversationId, List<ConstGroupContact> members)
    {
        if (onChangeListener == null)
        {
            return;
        }
        onChangeListener.onUpdate(conversationId, members);
    }
}
