/*
 * Keeps an in-memory map of address-book contacts, keyed by system contact id in the order they
 * were read. loadContacts refills it from the system provider when the user's setting allows,
 * carries over each matched account whose stored version is unchanged, and writes the set back
 * through LocalContactDao. Lookups and searches work on a copy taken under the map's lock.
 * handleMatchMobile attaches server-matched accounts to contacts found by number, stores them, and
 * tells both listeners and broadcast receivers.
 */
package com.huawei.contacts;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.dao.impl.LocalContactDao;
import com.huawei.data.MatchMobileResp;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The contacts of the phone's address book, read from the system, and the accounts that their
 * mobile numbers were matched to (kept in the localcontactsinfo table).
 */
public final class PhoneContactCache
{
    private static final String TAG = "eSpaceService";

    private static final PhoneContactCache INS = new PhoneContactCache();

    /**
     * LinkedHashMap keeps the provider's row order; every access to it is synchronized on the map
     * itself.
     */
    private final Map<Long, PhoneContact> contacts = new LinkedHashMap<Long, PhoneContact>();

    /**
     * Copy-on-write lets notifyUpdate iterate while listeners add or remove themselves.
     */
    private final List<OnUpdateListener> listeners = new CopyOnWriteArrayList<OnUpdateListener>();

    /**
     * Told when the contacts were loaded again or matched to accounts.
     */
    public interface OnUpdateListener
    {
        void onUpdate();
    }

    private PhoneContactCache()
    {
    }

    public static PhoneContactCache getIns()
    {
        return INS;
    }

    public void addListener(OnUpdateListener listener)
    {
        if (listener != null && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeListener(OnUpdateListener listener)
    {
        listeners.remove(listener);
    }

    private void notifyUpdate()
    {
        for (OnUpdateListener l : listeners)
        {
            l.onUpdate();
        }
    }

    /**
     * Reads the address book again (none unless the user agreed to load it), keeps the accounts
     * that were matched before, and stores the contacts' versions.
     */
    public void loadContacts()
    {
        // With the setting off the map read is empty, so the cache ends up empty after the swap
        // below.
        Map<Long, PhoneContact> read = SelfDataHandler.getIns().getSelfData().isShowAllLocalContact()
            ? readSystemContacts() : new LinkedHashMap<Long, PhoneContact>();
        // Rows stored by the previous load or match; may be null, in which case every contact
        // counts as new.
        Map<Long, PhoneContact> last = new LocalContactDao().getLastLocalContacts();
        for (PhoneContact c : read.values())
        {
            PhoneContact old = last == null ? null : last.get(c.getContactId());
            // With a different version the old account is not copied: stored version 3 against
            // read version 4 leaves eSpaceId null.
            if (old != null && old.getChangedVersion() == c.getChangedVersion())
            {
                c.seteSpaceId(old.geteSpaceId());
            }
        }
        // The swap happens under the lock, so readers see either the whole old set or the whole
        // new one.
        synchronized (contacts)
        {
            contacts.clear();
            contacts.putAll(read);
        }
        new LocalContactDao().replace(new ArrayList<PhoneContact>(read.values()));
        notifyUpdate();
    }

    private static Map<Long, PhoneContact> readSystemContacts()
    {
        Map<Long, PhoneContact> read = new LinkedHashMap<Long, PhoneContact>();
        ContentResolver resolver = LocContext.getContentResolver();
        Cursor c = null;
        try
        {
            // The phone table returns one row per number, so a contact with several numbers comes
            // back in several rows.
            c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.Contacts.PHOTO_ID, ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Data.DATA_VERSION}, null, null, null);
            while (c != null && c.moveToNext())
            {
                long id = c.getLong(0);
                // Only a contact's first row sets its name, pinyin, photo, lookup key and version;
                // later rows just add numbers.
                PhoneContact contact = read.get(id);
                if (contact == null)
                {
                    contact = new PhoneContact();
                    contact.setContactId(id);
                    contact.setName(c.getString(1));
                    contact.setPinyinName(HanYuPinYin.getPinyin(c.getString(1)));
                    contact.setPhotoId(c.getString(4));
                    contact.setLookupKey(c.getString(5));
                    contact.setChangedVersion(c.getInt(6));
                    read.put(id, contact);
                }
                PhoneNumber number = new PhoneNumber(c.getString(2), c.getInt(3));
                number.setLocalPhone(true);
                contact.getNumbers().add(number);
            }
        }
        catch (RuntimeException e)
        {
            // A provider failure is logged and the contacts read so far are still returned.
            Logger.error(TAG, "read address book failed: " + e);
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return read;
    }

    public void clear()
    {
        synchronized (contacts)
        {
            contacts.clear();
        }
    }

    public PhoneContact getContact(int contactId)
    {
        synchronized (contacts)
        {
            // The int id is widened to long to match the map's keys; ids beyond int range cannot
            // be looked up here.
            return contacts.get((long) contactId);
        }
    }

    /**
     * @return a copy of the list of the contacts
     */
    public List<PhoneContact> getCopiedPhoneContacts()
    {
        synchronized (contacts)
        {
            return new ArrayList<PhoneContact>(contacts.values());
        }
    }

    /**
     * @return the contacts sorted by their pinyin, with the index letters between them
     */
    public List<Object> getIndexContacts()
    {
        List<PhoneContact> list = getCopiedPhoneContacts();
        Collections.sort(list, new Comparator<PhoneContact>()
        {
            @Override
            public int compare(PhoneContact a, PhoneContact b)
            {
                return key(a).compareTo(key(b));
            }
        });
        // Counts the leading contacts whose index is "#"; the sort key puts them all in one block
        // ahead of the lettered names.
        int firstIndex = 0;
        while (firstIndex < list.size() && "#".equals(StringUtil.getIndex(list.get(firstIndex).getPinyinName())))
        {
            firstIndex++;
        }
        return ContactTools.getContactsWithIndex(list, new HashMap<String, Integer>(), firstIndex);
    }

    /**
     * Names that start with another character than a letter sort first.
     */
    private static String key(PhoneContact c)
    {
        String py = c.getPinyinName() == null ? "" : c.getPinyinName().toUpperCase(Locale.ENGLISH);
        // The "0" or "1" prefix puts non-letter names first: "9LIVES" becomes "09LIVES" and "ANNA"
        // becomes "1ANNA", so 9LIVES sorts before ANNA.
        return ("#".equals(StringUtil.getIndex(py)) ? "0" : "1") + py;
    }

    /**
     * @return the contact that has the number, or null
     */
    public PhoneContact getPhoneContactByNumber(String number)
    {
        if (TextUtils.isEmpty(number))
        {
            return null;
        }
        // Returns the first match in map order, so a number shared by two contacts finds only the
        // earlier one.
        for (PhoneContact c : getCopiedPhoneContacts())
        {
            for (PhoneNumber n : c.getNumbers())
            {
                if (StringUtil.matches(number, n.getNumber(), false))
                {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * @return the contacts whose name, pinyin or number holds the text
     */
    public List<PhoneContact> searchContact(String text)
    {
        List<PhoneContact> result = new ArrayList<PhoneContact>();
        if (TextUtils.isEmpty(text))
        {
            return result;
        }
        for (PhoneContact c : getCopiedPhoneContacts())
        {
            if (StringUtil.contains(c.getName(), text) || StringUtil.contains(c.getPinyinName(), text)
                    || hasNumber(c, text))
            {
                result.add(c);
            }
        }
        return result;
    }

    private static boolean hasNumber(PhoneContact c, String text)
    {
        for (PhoneNumber n : c.getNumbers())
        {
            if (n.getNumber() != null && StringUtil.filterPhoneNumber(n.getNumber()).contains(text))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the accounts that the server found for mobile numbers (each entry "mobile,account"),
     * stores them with the contacts and tells the screens.
     */
    public void handleMatchMobile(MatchMobileResp resp)
    {
        // A null or failed answer only sends the failure broadcast; nothing is stored and
        // listeners are not told.
        if (resp == null || !resp.isResponseSuccess())
        {
            Dispatcher.postLocBroadcast(new Intent("com.huawei.espace.service.matchmobile_fail"));
            return;
        }
        List<PhoneContact> matched = new ArrayList<PhoneContact>();
        if (resp.getList() != null)
        {
            for (String entry : resp.getList())
            {
                int comma = entry == null ? -1 : entry.indexOf(',');
                // Entries with no comma or a leading one are skipped, e.g. "abc" and ",abc"; for
                // "555,alice" the mobile is "555" and the account "alice".
                if (comma <= 0)
                {
                    continue;
                }
                PhoneContact c = getPhoneContactByNumber(entry.substring(0, comma));
                if (c != null)
                {
                    // Changes the contact object held in the map directly, outside the map's lock.
                    c.seteSpaceId(entry.substring(comma + 1));
                    matched.add(c);
                }
            }
        }
        // Only the contacts matched by this answer are written.
        new LocalContactDao().replace(matched);
        notifyUpdate();
        Intent intent = new Intent("com.huawei.espace.service.matchmobile");
        intent.putExtra("result", 1);
        intent.putExtra("data", resp);
        Dispatcher.postLocBroadcast(intent);
    }
}
