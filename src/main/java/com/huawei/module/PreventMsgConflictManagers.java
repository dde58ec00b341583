/*
 * Static access to a single shared MsgIdManager, so every caller in the process reads and changes
 * the same id set.
 */
package com.huawei.module;

public class PreventMsgConflictManagers {
    private static MsgIdManager manager = new MsgIdManager();
    
    public static void add(String msgId){
        manager.add(msgId);
    }
    
    public static boolean contains(String msgId) {
        return manager.contains(msgId);
    }

    public static void remove(String msgId) {
        manager.remove(msgId);
    }

    public static void clear(){
        manager.clear();
    }
}
