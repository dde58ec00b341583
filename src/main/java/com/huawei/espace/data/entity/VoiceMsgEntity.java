/*
 * Represents one voice mail from a sender number and is serializable so it can be passed whole. At
 * construction the number is matched to a People record, which later drives the display name and
 * the lookup of a cached PersonalContact. equalsById compares entities by id, and compareToEntity
 * orders them by timestamp, letting an urgent message outrank a normal one at the same instant.
 * The timestamp is copied on the way in and out.
 */
package com.huawei.espace.data.entity;

import android.text.TextUtils;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactMatcher;
import com.huawei.contacts.ContactToolsEx;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.People;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * voice mail entity
 */
public class VoiceMsgEntity implements Serializable, IVoiceMsg {
    private static final long serialVersionUID = 1466642880155283818L;

    public static final int MSG_UNREAD = 0;

    public static final int MSG_READ = 1;

    private String id;

    private int type;

    private String from;

    private String fromDomain;

    private Timestamp time;

    private int duration;

    private int status;

    /**
     * Defaults to Normal; only the exact string Urgent makes isImportUrgent true, so case matters.
     */
    private String importLevel = "Normal";

    private String sensitivity;

    private String shortCode;

    private People people;

    private String name;

    /**
     * The matched People record is always stored; the passed name is kept only when that record
     * has no name, so a matched contact's name takes priority in getName.
     */
    public VoiceMsgEntity(String name, String from) {
        this.from = from;
        people = ContactMatcher.matchNumber(from);
        if (TextUtils.isEmpty(people.getName())) {
            this.name = name;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromDomain() {
        return fromDomain;
    }

    public void setFromDomain(String fromDomain) {
        this.fromDomain = fromDomain;
    };

    public Timestamp getTime() {
        return time == null ? null : (Timestamp) time.clone();
    }

    public void setTime(Timestamp time) {
        // A null argument is ignored, leaving any earlier time in place rather than clearing it.
        if (time == null) {
            return;
        }
        this.time = new Timestamp(time.getTime());
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only MSG_UNREAD (0) counts as unread; any other status value is treated as read.
     */
    public boolean isStatusUnRead() {
        return status == MSG_UNREAD;
    }

    public void setImportLevel(String importLevel) {
        this.importLevel = importLevel;
    }

    public String getImportLevel() {
        return importLevel;
    }

    public boolean isImportUrgent() {
        return "Urgent".equals(importLevel);
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getName() {
        // Passes the People record and the stored name to ContactToolsEx.getDisplayName, which
        // picks the text shown.
        return ContactToolsEx.getDisplayName(getPeople(), name, null);
    }

    public void setName(String name) {
        this.name = name;
    }

    public People getPeople() {
        return people;
    }

    public void setPeople(People people) {
        this.people = people;
    }

    /**
     * Looks up the cached contact by the People key, as an account for TYPE_ESPACE and as an id
     * for TYPE_SELF_CONTACT; any other type, or no People, gives null.
     */
    public PersonalContact getPerson() {
        if (getPeople() == null) {
            return null;
        }

        PersonalContact contact = null;
        // type 1: look up by account, type 2: look up by id
        if (getPeople().getType() == People.TYPE_ESPACE) {
            contact = ContactCache.getIns().getContactByAccount(
                    getPeople().getKey());
        } else if (getPeople().getType() == People.TYPE_SELF_CONTACT) {
            contact = ContactCache.getIns().getContactById(
                    getPeople().getKey());
        }

        return contact;
    }

    @Override
    public boolean equalsById(VoiceMsgEntity entity) {
        // True only when both ids are non-null and equal; a null argument or a null id on the
        // other entity gives false.
        if (null != entity) {
            if (null != entity.id) {
                if (entity.id.equals(this.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int compareToEntity(VoiceMsgEntity entity) {
        // A missing own time returns -1 whatever the other entity holds, including when it is
        // null.
        if (null == getTime()) {
            return -1; // Current entity without time is always smaller
        }

        if (null == entity || null == entity.getTime()) {
            return 1; // Current entity is greater than one without time
        }

        // Compare the time of two different entity
        int result = getTime().compareTo(entity.getTime());
        // Example: at the same instant, this Urgent and the other Normal gives 1, while both
        // Urgent or both Normal keeps 0. Differing times use Timestamp.compareTo alone, so urgency
        // never outranks a different time.
        if (result == 0) { // If time stamp is same, then compare the level
            // of two voice mail entity.
            if (this.isImportUrgent() && !entity.isImportUrgent()) {
                result = 1; // Current urgent entity is greater than a
                // normal 'entity'.
            } else if (!this.isImportUrgent() && entity.isImportUrgent()) {
                result = -1;// Current normal entity is smaller than an
                // urgent 'entity'.
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return "VoiceMsgEntity [id=" + id + ",type=" + type + ", from=" + from
                + ", " + "name =" + name + ", time =" + time + ", " + " "
                + "duration=" + duration + ", " + "status =" + status + ", "
                + "importLevel =" + importLevel + ", " + "sensitivity ="
                + sensitivity + ", " + "shortCode =" + shortCode + "]";
    }
}
