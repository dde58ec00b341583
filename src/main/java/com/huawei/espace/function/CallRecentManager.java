/*
 * Holds the in-memory list of recent calls, mirrors changes to the call-log database and tells
 * registered listeners about updates and deletions. On load, and whenever the phone contact cache
 * reports a change, each record is re-matched through CallRecentMatchLogic. That matching may
 * rename or re-key records in place and queue database writes. Cache and database steps are
 * separate public methods, and addAndNotify, deleteAndNotify and clearAll bundle them.
 * Copy-on-write lists let records and listeners be iterated while other threads change them.
 */
package com.huawei.espace.function;

import android.text.TextUtils;

import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.dao.impl.RecentCallContactDao;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.espace.util.RecentContactGenerator;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallRecentManager {

    private static CallRecentManager ins;

    /**
     * Kept in a field so the same listener instance stays registered with the phone contact cache.
     */
    final PhoneCCListener phoneCCListener = new PhoneCCListener();

    /**
     * Insertion order; addToCache moves a re-added record to the end.
     */
    final List<RecentCallContact> records = new CopyOnWriteArrayList<RecentCallContact>();

    final List<OnCallRecentListener> listeners = new CopyOnWriteArrayList<OnCallRecentListener>();

    public static synchronized CallRecentManager getIns() {
        if (null == ins) {
            ins = new CallRecentManager();
        }
        return ins;
    }

    /**
     * The phone contact listener is registered here, once, when the singleton is first built.
     */
    private CallRecentManager() {
        regPhoneContactListener();
    }

    void regPhoneContactListener() {
        PhoneContactCache.getIns().addListener(phoneCCListener);
    }

    /**
     * Replaces the cache with the database content and then re-matches every record; listeners are
     * not notified here.
     */
    public void loadFromDb() {
        records.clear();
        records.addAll(RecentCallContactDao.queryCallLog());
        matchPersonWithConversations();
    }

    public List<RecentCallContact> getRecords() {
        // A new list, so callers can't change the cache's membership, though the record objects
        // are shared.
        return new ArrayList<RecentCallContact>(records);
    }

    /**
     * Touches memory and listeners only; callers store the record separately with addToDb.
     */
    public void addAndNotify(final RecentCallContact contact) {
        addToCache(contact);
        notifyByUpdate(contact);
    }

    /**
     * Removing first keeps one entry per equal record, as RecentCallContact.equals defines it, and
     * moves that entry to the end.
     */
    public void addToCache(RecentCallContact contact) {
        records.remove(contact);
        records.add(contact);
    }

    public int addToDb(final RecentCallContact contact) {
        return RecentCallContactDao.addCallLog(contact);
    }

    public void notifyByUpdate(RecentCallContact contact) {
        for (OnCallRecentListener listener : listeners) {
            listener.onUpdate(contact);
        }
    }

    /**
     * Order is database, then memory, then listeners, so listeners run after the record is gone
     * from both.
     */
    public void deleteAndNotify(final RecentCallContact contact) {
        deleteFromDb(contact);
        deleteFromCache(contact);
        notifyByDelete(contact);
    }
    
    public void deleteFromCache(RecentCallContact contact){
        records.remove(contact);
    }
    
    public void deleteFromDb(RecentCallContact contact){
        RecentCallContactDao.deleteCallLog(contact);
    }
    
    public void deleteAllFromCache(){
        records.clear();
    }
    
    public void deleteAllFromDb(){
        RecentCallContactDao.deleteAll();
    }
    
    /**
     * A null contact in onUpdate is used here to signal a whole-list change rather than a single
     * record.
     */
    public void clearAll(){
        deleteAllFromDb();
        deleteAllFromCache();
        notifyByUpdate(null);
    }

    public void notifyByDelete(RecentCallContact contact) {
        for (OnCallRecentListener listener : listeners) {
            listener.onDelete(contact);
        }
    }

    /**
     * Goes straight to the database and bypasses the in-memory list.
     */
    public List<RecentCallContact> findByNumber(RecentCallContact rcc,
            boolean containSuffix) {
        return RecentCallContactDao.queryCallLogByNumber(rcc, containSuffix);
    }

    public void addListener(OnCallRecentListener listener) {
        if (null != listener) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnCallRecentListener listener) {
        if (null != listener) {
            listeners.remove(listener);
        }
    }

    /**
     * Builds a record whose start and end times are both now, writes it directly to the database
     * and returns it. It is not added to the in-memory list and no listener is told.
     */
    static RecentCallContact addRecentContact(String callNum, String callType,
            int callState, People people) {
        RecentCallContact rcc = new RecentContactGenerator(callNum, people,
                null).getCallContact();
        long now = System.currentTimeMillis();
        rcc.setCallState(callState);
        rcc.setCallType(callType);
        rcc.setStartTime(now);
        rcc.setEndTime(now);
        RecentCallContactDao.addCallLog(rcc);
        return rcc;
    }

    static People make(RecentCallContact rcc) {
        return new People(rcc.getKey(), rcc.getType());
    }

    /**
     * True when any number of the phone contact matches callNum under StringUtil.matchNumber.
     * False for a null contact, an empty number or a contact with no numbers.
     */
    static boolean match(PhoneContact pc, String callNum) {
        if ((pc == null) || (TextUtils.isEmpty(callNum))) {
            return false;
        }
        List<PhoneNumber> numList = new LinkedList<PhoneNumber>();
        numList.addAll(pc.getNumbers());
        if (numList.isEmpty()) {
            return false;
        }
        for (PhoneNumber num : numList) {
            if (StringUtil.matchNumber(callNum, num.getNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses a fresh CallRecentMatchLogic per record. Records change in place at once, while the
     * database writes that matching queues run later on the pool.
     */
    public void matchPersonWithConversations() {
        RecentCallContact rcc = null;
        CallRecentMatchLogic logic = null;
        for (Iterator<RecentCallContact> iter = records.iterator(); iter
                .hasNext();) {
            rcc = iter.next();
            logic = new CallRecentMatchLogic();
            logic.matchWithContact(rcc);
        }
    }

    /**
     * Re-matches all records and then notifies with null, since any record's name or key may have
     * changed.
     */
    class PhoneCCListener implements PhoneContactCache.OnUpdateListener {

        @Override
        public void onUpdate() {
            matchPersonWithConversations();
            notifyByUpdate(null);
        }
    }

    public interface OnCallRecentListener {
        void onUpdate(RecentCallContact rcc);

        void onDelete(RecentCallContact rcc);
    }
}
