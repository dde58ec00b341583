/*
 * In-memory contact store. Entries are keyed by account: the espace number, or "id:" plus the
 * contact id when the espace number is empty. A second map indexes the same contact objects by
 * email. add, remove, replaceContact and clearData keep both maps in step and notify
 * ContactListeners. Listeners are held in a LinkedList guarded by listenLock, and callbacks run
 * while that lock is held. Lookups are offered by account, contact id, email, and phone number
 * through ContactMatcher.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

public class Contacts {
    /**
     * 联系人自定义前缀
     */
    protected static final String CUSTOM_CONTACT_PREFIX = "id:";

    /**
     * 空字符串
     */
    private static final String EMPTY = "";

    /**
     * 所有联系人数据
     */
    private final ConcurrentHashMap<String, PersonalContact> allContactMap;

    /**
     * 所有联系人 邮箱
     */
    private final ConcurrentHashMap<String, PersonalContact> contactsEmailMap;

    /**
     * Event codes for notifyChanged. Each maps to one ContactListener callback, and UPDATE calls
     * onUpdate without a contact.
     */
    private static final int ADD = 0;

    private static final int DEL = 1;

    private static final int CLEAR = 2;

    private static final int UPDATE = 3;

    /**
     * 监听者
     */
    private List<ContactListener> listeners;

    /**
     * 锁
     */
    private final Object listenLock = new Object();

    public Contacts()
    {
        allContactMap = new ConcurrentHashMap<String, PersonalContact>();
        contactsEmailMap = new ConcurrentHashMap<String,PersonalContact>();
        listeners = new LinkedList<ContactListener>();
    }

    /**
     * <p>
     * Description:
     * Judge weather a contact exists in the list by its espaceNumber
     * or contract id.
     * </p>
     * 
     * @param pc
     * @return
     */
    public boolean contains(PersonalContact pc) {
        // Uses the same key derivation as add. A contact with neither an espace number nor a
        // contact id is never reported as contained.
        String account = getAccount(pc);
        if (account != null && !EMPTY.equals(account)) {
            return allContactMap.containsKey(account);
        }

        return false;
    }

    public boolean contains(String account) {
        // Expects the stored key form, so a contact with only a contact id must be queried as
        // "id:" plus that id.
        return !TextUtils.isEmpty(account) && allContactMap.containsKey(account);
    }

    /**
     * 添加联系人
     * 
     * @param person
     */
    public void add(PersonalContact person, boolean needNotify) {
        // Contacts with neither key are silently dropped, and no listener is notified.
        String account = getAccount(person);
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // A new contact replaces any entry with the same key. The email index is also cleaned up
        // in remove and clearData.
        allContactMap.put(account, person);
        // Contacts with a null email are not indexed by email. When two contacts share an email,
        // the later one wins in the email index.
        String email = person.getEmail();
        if (email != null) {
            contactsEmailMap.put(email, person);
        }
        
        if (needNotify) {
            notifyChanged(person, ADD);
        }
    }

    /**
     * 删除联系人
     * 
     * @param person
     */
    public void remove(PersonalContact person, boolean needNotify) {
        String account = getAccount(person);
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // The two-argument remove drops the email entry only while it still points to the removed
        // object. This keeps another contact that took over the same email. The notification
        // passes the caller's person and fires even if nothing was stored.
        PersonalContact removed = allContactMap.remove(account);
        if (removed != null && removed.getEmail() != null) {
            contactsEmailMap.remove(removed.getEmail(), removed);
        }
        if (needNotify) {
            notifyChanged(person, DEL);
        }
    }

    public void remove(PersonalContact person) {
        remove(person, true);
    }

    /**
     * 根据ESPACE获取联系人
     * 
     * @param account
     */
    public PersonalContact getContactByAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return allContactMap.get(account);
    }

    /**
     * 根据联系人ID获取联系人
     * 
     * @param id
     */
    public PersonalContact getContactById(String id) {
        if (null == id) {
            return null;
        }
        // Fast path for contacts stored under "id:" plus the id. Otherwise every value is scanned
        // for a matching contact id, which finds contacts stored under an espace number. With
        // duplicate ids, map iteration order decides which one is returned.
        PersonalContact contact = allContactMap.get(CUSTOM_CONTACT_PREFIX + id);
        if (null == contact) {
            Iterator<PersonalContact> iterator = allContactMap.values().iterator();
            while (iterator.hasNext()) {
                PersonalContact temp = iterator.next();
                if (id.equals(temp.getContactId())) {
                    contact = temp;
                    break;
                }
            }
        }
        return contact;
    }

    /**
     * 获取所有联系人
     * 
     * @return
     */
    public List<PersonalContact> getAllContacts() {
        List<PersonalContact> list = new ArrayList<PersonalContact>();
        try
        {
            // Takes a snapshot array of the values. If toArray throws either caught exception, the
            // list is returned empty.
            list.addAll(Arrays.asList(allContactMap.values().toArray(
                    new PersonalContact[allContactMap.size()])));
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            Logger.error("eSpaceService", e);
            return list;
        }
        catch (NoSuchElementException e)
        {
            Logger.error("eSpaceService", e);
            return list;
        }

        if (list.isEmpty())
            Logger.warn("eSpaceService", "contact list is empty!");
        return list;
    }

    public Map<String, PersonalContact> getAllContactsMap()
    {
        // Returns a copy of the map, so adding or removing entries in it leaves the store
        // unchanged. The contact objects themselves are shared.
        return new ConcurrentHashMap<String, PersonalContact>(allContactMap);
    }

    public void clearData() {
        Logger.debug("eSpaceService", "Clear Contact Map!");
        allContactMap.clear();
        contactsEmailMap.clear();
        // CLEAR is the only event that notifyChanged delivers with a null contact.
        notifyChanged(null, CLEAR);
    }

    public void clear() {
        // Listeners still registered receive onClear before they are dropped.
        clearData();
        synchronized (listenLock) {
            listeners.clear();
        }
    }

    /**
     * Example: espace "12345" gives "12345". An empty espace number with id "7" gives "id:7". When
     * both are empty, the empty espace number is returned, which callers treat as "no key".
     */
    private String getAccount(PersonalContact person) {
        if (null == person) {
            return null;
        }
        String account = person.getEspaceNumber();
        if (TextUtils.isEmpty(account) && !TextUtils.isEmpty(person.getContactId())) {
            account = CUSTOM_CONTACT_PREFIX + person.getContactId();
        }
        return account;
    }

    /**
     * 从联系人中查找号码
     * 
     * @param contactNumber
     * @return
     */
    public PersonalContact findContactByPhoneNumber(String contactNumber) {
        // Null, empty or whitespace-only numbers give null.
        if (null == contactNumber || ("").equals(contactNumber.trim())) {
            return null;
        }

        ArrayList<PersonalContact> possibles = new ArrayList<PersonalContact>();
        for (PersonalContact contact : allContactMap.values()) {
            if (ContactMatcher.matchPersonByNumber(contact, contactNumber)) {
                possibles.add(contact);
            }
        }

        if (possibles.isEmpty()) {
            return null;
        }
        if (possibles.size() == 1) {
            return possibles.get(0);
        }
        // With several matches, differing non-empty display names make the result ambiguous and
        // return null. Among same-named matches, a non-self-defined contact replaces a
        // self-defined one. Example: [A self-defined "Li", B "Li"] gives B, while [A "Li", C
        // "Wang"] gives null.
        PersonalContact chosen = null;
        for (PersonalContact possible : possibles)
        {
            if(chosen != null)
            {
                String displayName1 = ContactTools.getDisplayName(chosen, null, null);
                String displayName2 = ContactTools.getDisplayName(possible, null, null);
                if(!TextUtils.isEmpty(displayName1) && !TextUtils.isEmpty(displayName2))
                {
                    if(displayName1.equals(displayName2))
                    {
                        // 同名时仅用非自定义联系人替换自定义联系人
                        if(!chosen.isSelfDefinedFriend() || possible.isSelfDefinedFriend())
                        {
                            continue;
                        }
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    // If either name is empty the candidate is skipped. When the first choice has
                    // an empty name, it is always kept.
                    continue;
                }
            }
            
            chosen = possible;
        }
        return chosen;
    }

    /**
     * 获取联系人数量
     * 
     * @return
     */
    public int getSize() {
        return allContactMap.size();
    }

    /**
     * 注册监听者
     * 
     * @param listener
     */
    public boolean addListener(ContactListener listener) {
        // A null listener returns false. Registering the same listener twice adds it twice, so it
        // is called twice per event.
        if (null == listener) {
            return false;
        }
        synchronized (listenLock) {
            listeners.add(listener);
        }
        return true;
    }

    /**
     * 反注册监听者
     * 
     * @param listener
     */
    public boolean removeListener(ContactListener listener) {
        if (null == listener) {
            return false;
        }
        synchronized (listenLock) {
            // LinkedList.remove drops only the first occurrence. The method returns true even when
            // the listener was not registered.
            listeners.remove(listener);
        }
        return true;
    }

    /**
     * A null contact is ignored for every event except CLEAR. Delivery holds listenLock, so other
     * threads adding or removing listeners wait until all callbacks finish.
     */
    private void notifyChanged(PersonalContact p, int type) {
        if(null == p && CLEAR != type)
        {
            return;
        }
        synchronized (listenLock) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                if (ADD == type) {
                    listeners.get(i).onAdded(p);
                } else if (DEL == type) {
                    listeners.get(i).onRemoved(p);
                } else if (CLEAR == type) {
                    listeners.get(i).onClear();
                }
                else if(UPDATE == type)
                {
                    listeners.get(i).onUpdate();
                }
            }
        }
    }

    /**
     * <p>
     * Description:
     * Notify contact listener update contacts.
     * </p>
     */
    public void notifyUpdate() {
        // Calls onUpdate on every listener under listenLock, with no contact attached.
        synchronized (listenLock) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                listeners.get(i).onUpdate();
            }
        }
    }


    /**
     * 替换缓存中的联系人
     * @param person
     */
    public void replaceContact(PersonalContact person,  boolean needNotify) {
        // The existing object is merged in place, not swapped out. A new object is stored only
        // when no match exists.
        updateContact(person,needNotify); 
    }
    
    /**
     * 用新数据更新缓存中的联系人，不存在时添加
     */
    private void updateContact(PersonalContact person, boolean needNotify) {
        if (null == person) {
            return;
        }
        PersonalContact dst = null;
        // The espace number takes priority. The contact id is used only when the espace number is
        // empty, and it goes through the scanning getContactById.
        if (!TextUtils.isEmpty(person.getEspaceNumber())) {
            dst = getContactByAccount(person.getEspaceNumber());
        } else if (!TextUtils.isEmpty(person.getContactId())) {
            dst = getContactById(person.getContactId());
        }
        if (null == dst) {
            // add sends the ADD notification itself when needNotify is set.
            add(person,needNotify);
        } else {
            // Merges with clearNull false, so null fields in person leave the stored values as
            // they are. The map keys stay unchanged.
            ContactTools.updateFriendFromEnterprise(dst, person);
            if (needNotify) {
                notifyChanged(person, UPDATE);
            }
        }
    }

    public PersonalContact getContactByAccountEmail(String email)
    {
        if (TextUtils.isEmpty(email))
        {
            return null;
        }
        
        // Exact-key lookup. When several contacts share the email, the most recently added one is
        // returned.
        return contactsEmailMap.get(email);
    }
    
    public Map<String, PersonalContact> getAllEmailContactsMap()
    {
        // Returns a copy of the email index. The contact objects are shared with the store.
        return new ConcurrentHashMap<String, PersonalContact>(contactsEmailMap);
    }
}
