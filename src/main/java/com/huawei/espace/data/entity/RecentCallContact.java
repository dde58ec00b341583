/*
 * Holds one recent-call record and, when built, links the dialled number to a contact key, a
 * contact type and a display name. The three-argument constructor takes the key and type from a
 * People object when it has a key. Otherwise it searches ContactCache by number and then the local
 * address book. The contact it finds supplies the name, with the peer name and then the bare
 * number as fallbacks. equals compares number, type and key so that entries for the same party
 * match.
 */
package com.huawei.espace.data.entity;

import com.huawei.common.PersonalContact;
import com.huawei.espace.framework.contact.ContactCache;
import com.huawei.espace.function.LocalContactFunc;
import com.huawei.espace.util.ContactUtil;
import com.huawei.utils.StringUtil;

import java.sql.Timestamp;

public class RecentCallContact extends ConversationEntity {
    // 通话常量定义
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_LOCAL = 1;
    public static final int STATE_CTD = 2;
    public static final int STATE_VOIP = 3;

    private static final long serialVersionUID = -8710605036328202125L;

    // 唯一标识
    private String id;
    // 联系人名称
    private String name;
    // 电话号码
    private String callNumber;
    // 通话类型
    private String callType;
    // 开始时间
    private Timestamp startTime;
    // 通话状态
    private Integer callState = STATE_CTD;
    // 通讯录key
    private String key = "";
    // 通讯录类型,0为非通讯录,3为本地通讯录
    private int type = 0;

    public RecentCallContact() {

    }

    /**
     * Passes no People and no peer name, so the key, the type and the name all come from looking
     * up the number.
     */
    public RecentCallContact(String callNumber) {
        this(null, null, callNumber);
    }

    public RecentCallContact(People people, String peerName,
            String callNumber) {
        this.callNumber = callNumber;
        PersonalContact contact = null;
        LocalContact lc = null;
        // A People whose key is empty is handled the same as a missing one.
        if (people == null || StringUtil.isStringEmpty(people.getKey())) { // 无联系人信息时按号码查找
            contact = ContactCache.getIns().getContactByNumber(callNumber);
            if (contact != null) {
                // An eSpace number wins over the contact ID. If both are empty, key stays "" and
                // type stays 0, but the contact still supplies the name.
                if (!StringUtil.isStringEmpty(contact.geteSpaceNumber())) {
                    key = contact.geteSpaceNumber();
                    type = 1;
                } else if (!StringUtil.isStringEmpty(contact.getContactId())) {
                    key = contact.getContactId();
                    type = 2;
                }
            } else {// 到本地通讯录查找
                // Reached only when ContactCache has no match for the number. A local hit sets
                // type 3 with the numeric contact ID as the key.
                lc = LocalContactFunc.getIns().getLocalContactByNumber(callNumber);
                if (lc != null) {
                    key = String.valueOf(lc.getContactId());
                    type = 3;
                }
            }
        } else {
            key = people.getKey();
            type = people.getType();
            // The type picks the lookup: 1 by account, 2 by contact ID, 3 by local contact ID. Any
            // other type leaves both lookups null, so the name falls back to peerName.
            if (type == 1) {
                contact = ContactCache.getIns().getContactByAccount(key);
            } else if (type == 2) {
                contact = ContactCache.getIns().getContactByID(key);
            } else if (type == 3) {
                // For type 3 the key must be a decimal integer string, otherwise Integer.valueOf
                // throws NumberFormatException.
                lc = LocalContactFunc.getIns().getLocalContact(Integer.valueOf(key));
            }
        }

        if (contact != null) {
            this.name = ContactUtil.getDisplayName(contact);
        } else if (lc != null) {
            this.name = lc.getName();
        }
        // Fallback example: if no cached or local contact is found and peerName is null, the name
        // ends up equal to callNumber, such as "10086".
        if (StringUtil.isStringEmpty(this.name)) {
            this.name = peerName;
        }
        if (StringUtil.isStringEmpty(this.name)) {
            this.name = callNumber;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof RecentCallContact)) {
            return false;
        }
        RecentCallContact rcc = (RecentCallContact) o;
        // A null callNumber makes this record unequal to every object, itself included.
        if(callNumber == null || !callNumber.equals(rcc.getCallNumber())) {
            return false;
        }
        if (type != rcc.getType()) {
            return false;
        }
        // An empty key on either side acts as a wildcard. Two type-1 entries for "123", one keyed
        // "abc" and one keyed "", are equal. Keys "ABC" and "abc" also match because case is
        // ignored.
        if (StringUtil.isStringEmpty(key) || StringUtil.isStringEmpty(rcc.getKey())
                || (key != null && key.equalsIgnoreCase(rcc.getKey()))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String type) {
        this.callType = type;
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    /**
     * Takes epoch milliseconds and wraps them in a new Timestamp.
     */
    public void setStartTime(long ts) {
        this.startTime = new Timestamp(ts);
    }

    public Integer getCallState() {
        return callState;
    }

    public void setCallState(Integer callState) {
        this.callState = callState;
    }

    @Override
    public String toString() {
        return "name:" + name + " callnumber:" + callNumber + " calltype:" + callType + " starttime:" + startTime
                + " callstate:" + callState + " id:" + id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
