/*
 * Relays group sync results to one static listener. setListener stores the listener, replacing any
 * earlier one, and each of the four static methods forwards its collection to the matching
 * OnSyncListener callback. While no listener is set, or after null is set, every call returns
 * without effect, so events raised before registration are lost.
 */
package com.huawei.contacts.group;

import com.huawei.data.ConstGroup;

import java.util.Collection;

/**
 * 固定组和服务器的同步回调
 */
public final class GroupSyncProxy
{
    /**
     * 与服务器的同步接口数据<br>
     */
    public interface OnSyncListener
    {
        /**
         * 某些组的创建<br>
         * <br>
         * 
         * @param addGroups 根据缓存来看应该新增的组
         */
        void onAdd(Collection<ConstGroup> addGroups);

        /**
         * 某些组的删除<br>
         * <br>
         * 
         * @param delGroups 根据缓存来看应该删除的组
         */
        void onDel(Collection<ConstGroup> delGroups);

        /**
         * 某些组的修复<br>
         * <br>
         * 
         * @param fixGroups 根据缓存来看应该修复的组
         */
        void onFix(Collection<ConstGroup> fixGroups);

        /**
         * 启动时，从服务器获取到了组的数据<br>
         * <br>
         * 
         * @param serverGroups
         */
        void onInit(Collection<ConstGroup> serverGroups);
    }

    /**
     * Single static listener read by each forwarding method; the last setListener call wins.
     */
    private static OnSyncListener onSyncListener;
    
    private GroupSyncProxy()
    {
        throw new UnsupportedOperationException();
    }
    
    public static void setListener(OnSyncListener listener)
    {
        onSyncListener = listener;
    }

    public static void onAdd(Collection<ConstGroup> addGroups)
    {
        if (onSyncListener == null)
        {
            return;
        }
        onSyncListener.onAdd(addGroups);
    }

    public static void onDel(Collection<ConstGroup> delGroups)
    {
        if (onSyncListener == null)
        {
            return;
        }
        onSyncListener.onDel(delGroups);
    }

    public static void onFix(Collection<ConstGroup> fixGroups)
    {
        if (onSyncListener == null)
        {
            return;
        }
        onSyncListener.onFix(fixGroups);
    }

    public static void onInit(Collection<ConstGroup> serverGroups)
    {
        if (onSyncListener == null)
        {
            return;
        }
        onSyncListener.onInit(serverGroups);
    }

}
