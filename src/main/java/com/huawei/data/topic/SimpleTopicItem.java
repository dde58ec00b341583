/*
 * Pairs a topic ID with its update time so that topics can be tracked by ID in sets or maps. Items
 * are built empty, through createItem, or from a server QueryTopicIdAck record.
 */
package com.huawei.data.topic;

import com.huawei.ecs.mip.msg.QueryTopicIdAck;

public class SimpleTopicItem {

    private String topicID;
    private long updateTime;

    public SimpleTopicItem() {
    }

    public SimpleTopicItem(QueryTopicIdAck.Record record) {
        this.topicID = record.getTopicId();
        // Scales the record's time by 1000, e.g. 5 becomes 5000; createItem and setUpdateTime
        // store their value unscaled.
        this.updateTime = record.getUpdateTime() * 1000L;
    }

    /**
     * 获取TopicId
     * 
     * @return topicId(String)
     */
    public String getTopicId() {
        return topicID;
    }

    /**
     * 设置topicID
     * 
     * @param topicID:String
     */
    public void setTopicId(String topicID) {
        this.topicID = topicID;
    }

    /**
     * 获取UpdateTime
     * 
     * @return updateTime(long)
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 设置updateTime
     * 
     * @param updateTime:long
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Equality depends only on topicID, so items with the same ID but different update times
        // are equal; an item whose topicID is null equals nothing, not even itself.
        if (!result && null != obj && obj instanceof SimpleTopicItem) {
            SimpleTopicItem other = (SimpleTopicItem) obj;
            if (null != topicID && topicID.equals(other.getTopicId())) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {

        // Hashes topicID alone, matching equals; a null ID hashes to 0.
        return (null == topicID) ? 0 : this.topicID.hashCode();
    }

    public static SimpleTopicItem createItem(String topicID, long updataTime) {
        SimpleTopicItem item = new SimpleTopicItem();
        item.setTopicId(topicID);
        item.setUpdateTime(updataTime);
        return item;
    }
}
