/*
 * Keeps one shared, ordered list of voice and video messages that is built from a server list
 * response. addMessage(List) replaces the whole list: it clears the list, converts each response
 * item to a local entity, drops null and type 1 items, and inserts the rest in compareToEntity
 * order. Readers filter the list by status, look entries up by id, or step to a neighbour by
 * position. Each of these works by a linear scan over the same list.
 */
package com.huawei.espace.data.voicemessage;

import com.huawei.data.GetVoiceMailListResp;
import com.huawei.espace.data.entity.VoiceMsgEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 语音/视频留言 处理类
 * 
 */
public final class VoiceMsgHandler {

    /**
     * Created eagerly, so every caller of getIns shares this one list.
     */
    private static VoiceMsgHandler ins = new VoiceMsgHandler();

    /**
     * Kept in insertion order set by addMsgWithSort; the readers still skip null entries.
     */
    private List<VoiceMsgEntity> messages = new LinkedList<VoiceMsgEntity>();

    private VoiceMsgHandler() {

    }

    public static VoiceMsgHandler getIns() {
        return ins;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through it changes this
     * handler's state.
     */
    public List<VoiceMsgEntity> getAllMessage() {
        return messages;
    }

    /**
     * 获取未读语音/视频留言
     */
    public List<VoiceMsgEntity> getUnreadMessage() {
        return getMessage(0);
    }

    public int getUnreadSize() {
        return getUnreadMessage().size();
    }

    /**
     * Builds a new list of the entries whose status equals readStatus, in stored order;
     * getUnreadMessage asks for status 0.
     */
    private List<VoiceMsgEntity> getMessage(int readStatus) {
        List<VoiceMsgEntity> msgs = new ArrayList<VoiceMsgEntity>();
        for (VoiceMsgEntity message : messages) {
            if (message == null) {
                continue;
            }

            if (message.getStatus() == readStatus) {
                msgs.add(message);
            }
        }

        return msgs;
    }

    private VoiceMsgEntity transToLocalEntity(GetVoiceMailListResp.VoiceMessage msg) {
        if (msg == null) {
            return null;
        }

        VoiceMsgEntity entity = new VoiceMsgEntity(msg.getName(), msg.getFrom());
        entity.setFromDomain(msg.getFromDomain());
        entity.setId(msg.getId());
        entity.setType(msg.getType());
        // The response time is in seconds and Timestamp takes milliseconds, so 60 becomes 60000;
        // the 1000L literal makes the product a long even if the time is an int.
        entity.setTime(new Timestamp(msg.getTime() * 1000L));
        entity.setDuration(msg.getDuration());
        entity.setStatus(msg.getStatus());
        entity.setImportLevel(msg.getImportLevel());
        entity.setSensitivity(msg.getSensitivity());
        entity.setShortCode(msg.getShortCode());

        return entity;
    }

    public void addMessage(List<GetVoiceMailListResp.VoiceMessage> msgs) {
        // Clearing first means a null or empty response leaves the list empty instead of keeping
        // the old entries.
        clear();

        if (msgs == null || msgs.isEmpty()) {
            return;
        }

        for (GetVoiceMailListResp.VoiceMessage message : msgs) {
            addMessage(transToLocalEntity(message));
        }
    }

    private void addMessage(VoiceMsgEntity message) {
        if (message == null) {
            return;
        }

        addMsgWithSort(message);
    }

    /**
     * One insertion-sort step: the new entry goes before the first stored entry it compares
     * greater than or equal to, or at the end if there is none. For example, if it compares below
     * entries 0 and 1 but not below entry 2, it is inserted at index 2 and lands ahead of any
     * equal entry.
     */
    private void addMsgWithSort(VoiceMsgEntity message) {
        if (message == null) {
            return;
        }

        // 类型为1的留言不加入列表
        if (message.getType() == 1) {
            return;
        }

        for (int i = 0; i < messages.size(); i++) {
            if (message.compareToEntity(messages.get(i)) >= 0) {
                messages.add(i, message);
                return;
            }
        }

        messages.add(message);
    }

    /**
     * Removes only the first entry with this id; an unknown id leaves the list unchanged and
     * returns null.
     */
    private VoiceMsgEntity delMessage(String id) {
        int position = getPosition(id);
        if (position < 0) {
            return null;
        }

        return messages.remove(position);
    }

    public void delMessage(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        for (String id : ids) {
            delMessage(id);
        }
    }

    public VoiceMsgEntity queryMessage(String id) {
        return queryMessage(id, 0);
    }

    public VoiceMsgEntity queryNext(VoiceMsgEntity entity) {
        return queryMessage(entity, 1);
    }

    public VoiceMsgEntity queryPre(VoiceMsgEntity entity) {
        return queryMessage(entity, -1);
    }

    private VoiceMsgEntity queryMessage(VoiceMsgEntity entity, int offset) {
        if (entity == null) {
            return null;
        }

        return queryMessage(entity.getId(), offset);
    }

    /**
     * Finds the index of the id, then returns the entry that lies offset places away: 0 is the
     * entry itself, 1 the next and -1 the previous. If either index falls outside the list the
     * result is null; with three entries and the id at index 2, offset 1 gives toPosition 3 and so
     * null.
     */
    public VoiceMsgEntity queryMessage(String id, int offset) {
        int fromPosition = getPosition(id);
        int toPosition = fromPosition + offset;
        if (fromPosition < 0 || fromPosition >= messages.size()) {
            return null;
        }

        if (toPosition < 0 || toPosition >= messages.size()) {
            return null;
        }

        return messages.get(toPosition);
    }

    /**
     * Returns the first index whose entry has this id, or -1; id is dereferenced, so it must not
     * be null.
     */
    public int getPosition(String id) {
        for (int i = 0; i < messages.size(); i++) {
            VoiceMsgEntity e = messages.get(i);
            if (e != null && id.equals(e.getId())) {
                return i;
            }
        }

        return -1;
    }

    public void clear() {
        // 清理数据
        messages.clear();
    }

}
