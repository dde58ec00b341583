/*
 * Keeps both lists in memory and reads the limits from ContactLogic's own-account info. Resource
 * access is guarded by the instance lock, while id list access is not.
 */
package com.huawei.espace.module.sharemessage.model;

import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.MediaResource;

import java.util.ArrayList;
import java.util.List;

public class ShareModelImpl implements ShareModel {
    private List<String> msgIdList = new ArrayList<>();

    private List<MediaResource> resources = new ArrayList<>();

    @Override
    public int getMaxMsgLength() {
        return ContactLogic.getIns().getMyOtherInfo().getMaxMessageLength();
    }

    @Override
    public int getMaxVideoSize() {
        return ContactLogic.getIns().getMyOtherInfo().getUmVideoSize();
    }

    /**
     * Replaces the stored ids; a null or empty argument just clears them.
     */
    @Override
    public void addMsgIdList(List<String> msgIdList) {
        this.msgIdList.clear();
        if (null != msgIdList && !msgIdList.isEmpty()) {
            this.msgIdList.addAll(msgIdList);
        }
    }

    @Override
    public int indexOfMsgId(String msgId) {
        return msgIdList.indexOf(msgId);
    }

    @Override
    public void removeMsgId(int index) {
        msgIdList.remove(index);
    }

    @Override
    public void addResources(List<MediaResource> resources) {
        synchronized (this) {
            this.resources.clear();
            this.resources.addAll(resources);
        }
    }

    /**
     * Returns a snapshot, so callers can iterate over it while withdrawals remove entries.
     */
    @Override
    public List<MediaResource> getResources() {
        List<MediaResource> copyResources = new ArrayList<>();
        synchronized (this) {
            copyResources.addAll(resources);
        }
        return copyResources;
    }

    @Override
    public boolean isResourceEmpty() {
        synchronized (this) {
            return resources.isEmpty();
        }
    }

    /**
     * An index at or past the end is ignored, so a withdrawal that finds no matching resource
     * changes nothing.
     */
    @Override
    public void removeResource(int index) {
        synchronized (this) {
            if (index < resources.size()) {
                resources.remove(index);
            }
        }
    }
}
