package com.huawei.espace.data.entity;

/**
 * Interface implemented by VoiceMsgEntity
 */
public interface IVoiceMsg {
    /**
     * 
     * @param entity
     *            entity, will be compared with current entity
     * @return if entity has same ID as current entity.
     */
    boolean equalsById(VoiceMsgEntity entity);

    /**
     * compare the entity by time; when the time stamps are the same, an
     * urgent entity is "greater" than a normal one
     * 
     * @param entity
     * @return negative if this entity is smaller than the other, 0 if time
     *         stamps are same and levels are both urgent or normal, positive
     *         if this entity is greater than the other
     */
    int compareToEntity(VoiceMsgEntity entity);
}
