/*
 * A single shared instance records the ids of conferences whose local video was hidden. Ids are
 * added when hiding, removed when showing again, and looked up by id. The list is a static field
 * shared by that one instance.
 */
package com.huawei.espace.module.conference.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储用户在会议期间隐藏本地视频的会议的ID
 */
public final class McuLocalViewStatusRecord {
    
    /**
     * 单例
     */
    private static McuLocalViewStatusRecord sInstance = new McuLocalViewStatusRecord();
    
    /**
     * 本地隐藏MCU的视频的会议ID
     */
    private static List<String> mHideLocalConfList = new ArrayList<String>();
    
    /**
     * 构造
     */
    private McuLocalViewStatusRecord() {
    }
    
    /**
     * 获取当前的单例
     * @return 当前单例
     */
    public static McuLocalViewStatusRecord getIns() {
        return sInstance;
    }
    
    /**
     * 添加给定的会议到列表中
     * @param conferenceId 会议ID
     */
    public void add(String conferenceId){
        // The contains check keeps each id at most once, so one remove call is enough to clear it.
        if (false == mHideLocalConfList.contains(conferenceId)) {
            mHideLocalConfList.add(conferenceId);
        }
    }
    
    /**
     * 从列表中删除指定的会议
     * @param conferenceId 会议ID
     */
    public void remove(String conferenceId) {
        // Removing an id that is not in the list does nothing.
        if (true == mHideLocalConfList.contains(conferenceId)) {
            mHideLocalConfList.remove(conferenceId);
        }
    }
    
    /**
     * 判断当前的会议是否隐藏了本地视频
     * @param conferenceId 会议ID
     * @return true 本地视频隐藏；false 本地视频显示
     */
    public boolean isLocalHide(String conferenceId) {
        return mHideLocalConfList.contains(conferenceId);
    }
}
