/*
 * Keeps an in-memory copy of the device address book, keyed by contact id, and builds sorted,
 * letter-indexed lists, searches and number lookups from it. loadLocalContacts queues
 * readLocalContacts on a background worker. That method empties the map, refills it from the
 * contacts provider with names, pinyin, photo ids and phone numbers, attaches raw-contact
 * versions, and then calls every registered listener. Readers copy the map's values before sorting
 * or searching, while the index-positions map is shared and rewritten by each indexed-list build.
 * Two export methods open the system contact screens, prefilled with a PersonalContact's numbers,
 * address and email.
 */
package com.huawei.espace.function;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.huawei.common.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.impl.LocalContactDao;
import com.huawei.espace.data.entity.LocalContact;
import com.huawei.espace.data.entity.PhoneNumber;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.concurrent.ThreadManager;
import com.huawei.espace.framework.util.LocalStringUtil;
import com.huawei.espace.util.ContactUtil;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One shared instance is obtained through getIns; the contact map, listener list and index
 * positions belong to it and persist until clear is called.
 */
public final class LocalContactFunc {

    /**
     * Columns read for each contact row; readLocalContacts looks each one up by name, so their
     * order here does not matter.
     */
    private static final String[] contactProjs = new String[] {Contacts._ID,
            Contacts.DISPLAY_NAME, Contacts.PHOTO_ID,
            Contacts.HAS_PHONE_NUMBER};

    /**
     * Columns read for each phone row in getPhoneNumberById.
     */
    private static final String[] phoneProjs = new String[] {
            Phone.NUMBER, Phone.TYPE};

    /**
     * Cache keyed by Contacts._ID. It is a concurrent map so other threads can read it while the
     * loader thread fills it, though during a reload it is briefly empty or partial.
     */
    private final Map<Integer, LocalContact> contacts = new ConcurrentHashMap<Integer, LocalContact>();

    /**
     * Guarded by synchronizing on the list itself in add, remove and notify.
     */
    private final List<UpdateLocalContactListener> listeners = new ArrayList<UpdateLocalContactListener>();

    /**
     * Maps an index header such as "A" or "#" to its position in the last list that
     * insertContactsIndexes built with this map.
     */
    private final Map<String, Integer> indexPositions = new ConcurrentHashMap<String, Integer>();

    private static LocalContactFunc instance;

    public interface UpdateLocalContactListener {
        public void onUpdateLocalContact();
    }

    private LocalContactFunc() {
    }

    /**
     * Synchronized so that two threads calling at the same first moment cannot create two
     * instances.
     */
    public static synchronized LocalContactFunc getIns() {
        if (instance == null) {
            instance = new LocalContactFunc();
        }
        return instance;
    }

    public void addLocalContactListener(UpdateLocalContactListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeLocalContactListener(UpdateLocalContactListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs on the caller's thread, which after a load is the loader thread, not the UI thread. The
     * size is read once before the loop, and the lock is held while each listener runs.
     */
    public void notifyUpdateLocalContact() {
        synchronized (listeners) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                listeners.get(i).onUpdateLocalContact();
            }
        }
    }

    /**
     * Reloads the whole cache asynchronously; callers receive the new data through listeners, not
     * through a return value.
     */
    public void onLocalContactChanged() {
        loadLocalContacts();
    }

    public boolean isThereLocalContacts() {
        return contacts != null && !contacts.isEmpty();
    }

    /**
     * Sets the eSpaceId of every cached contact to null, iterating a copy of the values so the map
     * can change meanwhile.
     */
    public void clearMatchedMark() {
        List<LocalContact> list = new ArrayList<LocalContact>(contacts.values());
        for (LocalContact contact : list) {
            contact.seteSpaceId(null);
        }
    }

    /**
     * Returns the live map rather than a copy, so any change the caller makes affects the cache.
     */
    public Map<Integer, LocalContact> getLocalContacts() {
        return contacts;
    }

    /**
     * Returns null when no contact with that id is cached.
     */
    public LocalContact getLocalContact(int localContactId) {
        return contacts.get(localContactId);
    }

    /**
     * Sorts a copy of the cached contacts, so the map itself is untouched, and rewrites the shared
     * indexPositions to match the returned list.
     */
    public List<Object> getLocalContactsWithIndex() {
        List<LocalContact> myContacts = new ArrayList<LocalContact>(contacts.values());
        return getLocalContactsWithIndex(myContacts, indexPositions);
    }

    /**
     * Sorts the given list in place, then returns a new list with header strings mixed in, and
     * fills the given map with each header's position.
     */
    public List<Object> getLocalContactsWithIndex(List<LocalContact> contacts,
            Map<String, Integer> indexPositions) {
        sortContactsByPinYin(contacts);
        return insertContactsIndexes(contacts, indexPositions);
    }

    /**
     * The read runs on ThreadManager's single-thread worker, so this returns at once and results
     * arrive via notifyUpdateLocalContact.
     */
    public void loadLocalContacts() {
        Runnable runnable = new Runnable() {
            public void run() {
                readLocalContacts();
            }
        };

        ThreadManager.getInstance().addToSingleThread(runnable);
    }

    private Uri getContactUri() {
        return Contacts.CONTENT_URI;
    }

    private ContentResolver getContentResolver() {
        return EspaceApp.getIns().getContentResolver();
    }

    // 根据用户ID读取其所有电话
    private List<PhoneNumber> getPhoneNumberById(int localPersonId) {
        // Returns an empty list when the query yields nothing. Each number has its symbols
        // stripped by replaceAllSymbol and gets category TYPE_PHONE.
        Cursor numberCursor = null;
        StringBuffer where = new StringBuffer();
        where.append(Phone.CONTACT_ID + " = " + localPersonId);
        List<PhoneNumber> phones = new ArrayList<PhoneNumber>();
        try {
            // The contact id is an int concatenated into the selection, so no selection arguments
            // are needed.
            numberCursor = getContentResolver().query(Phone.CONTENT_URI,
                    phoneProjs, where.toString(), null, null);
            if (numberCursor != null && numberCursor.moveToFirst()) {
                do {
                    String number = numberCursor.getString(numberCursor
                            .getColumnIndex(Phone.NUMBER));

                    if (number == null) {
                        // Inside a do-while, continue jumps to the moveToNext condition, so a row
                        // with a null number is skipped without ending the loop.
                        continue;
                    }
                    int type = numberCursor.getInt(numberCursor
                            .getColumnIndex(Phone.TYPE));
                    PhoneNumber phoneNum = new PhoneNumber();
                    phoneNum.setNumber(LocalStringUtil.replaceAllSymbol(number));
                    // 除手机、工作、住宅外的类型都归为其它
                    if (type != Phone.TYPE_MOBILE && type != Phone.TYPE_WORK
                            && type != Phone.TYPE_HOME) {
                        type = Phone.TYPE_OTHER;
                    }
                    phoneNum.setType(type);
                    phoneNum.setCategory(PhoneNumber.TYPE_PHONE);
                    phones.add(phoneNum);
                } while (numberCursor.moveToNext());
            }
        } finally {
            // Closing happens in finally, so the cursor is released even when a read throws.
            // Exceptions from the query are not caught here; they reach readLocalContacts, which
            // logs them.
            if (numberCursor != null) {
                try {
                    numberCursor.close();
                } catch (Exception exp2) {
                    Logger.error("eSpaceApp", "exp3->" + exp2.toString());
                }
            }
        }
        return phones;
    }

    // 读取所有本地联系人
    private void readLocalContacts() {
        // Clearing first makes contacts deleted from the device disappear, but readers see an
        // empty or partial map until the loop ends.
        contacts.clear();
        Cursor target = null;
        try {
            target = getContentResolver().query(getContactUri(), contactProjs,
                    null, null, null);
            // With no cursor or no rows, listeners are still told, so the UI can show an empty
            // list; the version pass is skipped in this case.
            if (target == null || !target.moveToFirst()) {
                Logger.debug("eSpaceApp", "readLocalContacts ->cursor is null");
                notifyUpdateLocalContact();
                return;
            }
            do {
                LocalContact localPerson = new LocalContact();

                int localPersonId = target.getInt(target
                        .getColumnIndex(Contacts._ID));
                String displayName = target.getString(target
                        .getColumnIndex(Contacts.DISPLAY_NAME));
                // toPinyin returns null for an empty name. That null is stored as "", so sorting
                // places such a contact last and getIndex gives it "#".
                String pinyin = toPinyin(displayName);
                localPerson.setContactId(localPersonId);
                localPerson.setName(displayName);
                localPerson
                        .setPinyinName(pinyin == null ? ""
                                : pinyin);

                String photoId = target.getString(target
                        .getColumnIndex(Contacts.PHOTO_ID));
                localPerson.setPhotoId(photoId);
                // The contact enters the map before its numbers are set, so a concurrent reader
                // can briefly see it without a number list.
                contacts.put(localPersonId, localPerson);
                String isHasPhone = target.getString(target
                        .getColumnIndex(Contacts.HAS_PHONE_NUMBER));
                // HAS_PHONE_NUMBER arrives as text, for example "1". Only a positive value
                // triggers the per-contact phone query; otherwise an empty list is stored rather
                // than leaving numbers unset.
                if (!StringUtil.isStringEmpty(isHasPhone)
                        && (Integer.parseInt(isHasPhone) > 0)) {
                    localPerson.setNumbers(getPhoneNumberById(localPersonId));
                } else {
                    localPerson.setNumbers(new ArrayList<PhoneNumber>());
                }
            } while (target.moveToNext());

        } catch (Exception exp) {
            // Any failure stops the loop. Contacts read so far stay in the map, and the version
            // pass and listener call below still run.
            Logger.error("eSpaceApp", "exp->" + exp.toString());
        } finally {
            if (target != null) {
                try {
                    target.close();
                } catch (Exception exp2) {
                    Logger.error("eSpaceApp", "exp2->" + exp2.toString());
                }
            }
        }
        // Runs after the cursor is closed, so listeners are notified only once versions have been
        // attached.
        readChangedVersion(contacts);
        notifyUpdateLocalContact();
    }

    /**
     * Reads every raw contact's VERSION and stores it on the cached contact with the matching
     * CONTACT_ID; rows for contacts not in the map are ignored. A contact with several raw
     * contacts ends up with the version from whichever of its rows the cursor returns last.
     */
    private void readChangedVersion(Map<Integer, LocalContact> locals) {
        if (locals == null) {
            Logger.debug("eSpaceApp", "locals is null");
            return;
        }

        Uri rawContactUri = RawContacts.CONTENT_URI;
        String[] projections = new String[] {RawContacts.CONTACT_ID, RawContacts.VERSION};
        Cursor cursor = null;
        try {
            // No selection is given, so all raw contacts are read in one pass instead of one query
            // per contact.
            cursor = EspaceApp.getIns().getContentResolver()
                    .query(rawContactUri, projections, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LocalContact contact = locals.get(cursor.getInt(cursor
                            .getColumnIndex(RawContacts.CONTACT_ID)));
                    if (contact != null) {
                        int version = cursor.getInt(cursor
                                .getColumnIndex(RawContacts.VERSION));
                        contact.setChangedVersion(version);
                    }
                } while (cursor.moveToNext());
            } else {
                Logger.debug("eSpaceApp", "readChangedVersion  cursor is null");
            }
        } catch (Exception exp) {
            Logger.error("eSpaceApp", "exp->" + exp.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.debug("eSpaceApp", e.toString());
                }
            }
        }

    }

    // 根据号码找出唯一匹配的本地联系人, 多个匹配时返回null
    public LocalContact getLocalContactByNumber(String number) {
        // Returns null for an empty number, for no match and for more than one matching contact.
        if (StringUtil.isStringEmpty(number)) {
            return null;
        }
        Map<Integer, LocalContact> contacts = getLocalContacts();
        if (contacts == null) {
            return null;
        }
        LocalContact result = null;
        int count = 0;
        // Counts contacts, not numbers: the inner break stops at the first matching number, so one
        // contact with two matching numbers counts once. Example: if two contacts both match,
        // count is 2 and null is returned; if none match, result stays null.
        for (LocalContact local : contacts.values()) {
            List<PhoneNumber> numbers = local.getNumbers();
            if (numbers == null) {
                continue;
            }
            for (PhoneNumber pnumber : numbers) {
                if (LocalStringUtil.matchNumber(number, pnumber.getNumber())) {
                    result = local;
                    count++;
                    break;
                }
            }
        }
        return count > 1 ? null : result;
    }

    // 将联系人按字母序排序
    private void sortContactsByPinYin(List<LocalContact> locals) {
        // Sorts the caller's list in place; a null list is only logged.
        if (locals == null) {
            Logger.debug("eSpaceApp", "sortContactsByPinYin   locals is null");
            return;
        }
        final Comparator<Object> comparetor = Collator.getInstance(Locale.CHINA);

        // Order rules: an empty pinyin sorts after a non-empty one; a name starting with an ASCII
        // letter sorts before one that does not; otherwise the China-locale collator decides.
        // Example: "li", "3d" and "" end up in that order.
        Collections.sort(locals, new Comparator<LocalContact>() {
            @Override
            public int compare(LocalContact obj1, LocalContact obj2) {
                String spellName1 = obj1.getPinyinName();
                String spellName2 = obj2.getPinyinName();
                if (StringUtil.isStringEmpty(spellName1)
                        && !StringUtil.isStringEmpty(spellName2)) {
                    return 1;
                } else if (StringUtil.isStringEmpty(spellName2)
                        && !StringUtil.isStringEmpty(spellName1)) {
                    return -1;
                } else if (StringUtil.isStringEmpty(spellName1)
                        && StringUtil.isStringEmpty(spellName2)) {
                    return 0;
                } else if (!StringUtil.isStringEmpty(spellName1)
                        && !StringUtil.isStringEmpty(spellName2)) {
                    // Only the first character decides the letter-versus-other grouping; for
                    // example "wang" against "8bit" returns -1 without consulting the collator.
                    String index1 = String.valueOf(spellName1.charAt(0));
                    String index2 = String.valueOf(spellName2.charAt(0));
                    if (!index1.matches("([a-z]|[A-Z])")
                            && index2.matches("([a-z]|[A-Z])")) {
                        return 1;
                    }
                    if (!index2.matches("([a-z]|[A-Z])")
                            && index1.matches("([a-z]|[A-Z])")) {
                        return -1;
                    }
                    return comparetor.compare(spellName1, spellName2);
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Turns a pinyin name into its header: the first character, upper-cased with the default
     * locale, kept only if it is A to Z and otherwise replaced by "#". Examples: "zhang" gives
     * "Z", "3g" gives "#", and null or empty gives "#".
     */
    private String getIndex(String name) {
        String index;
        if (StringUtil.isStringEmpty(name)) {
            index = "#";
        } else {
            index = String.valueOf(name.charAt(0)).toUpperCase(Locale.getDefault());
            if (!index.matches("[A-Z]")) {
                index = "#";
            }
        }
        return index;
    }

    /**
     * 在联系人列表中插入字母索引, 并记录每个索引在列表中的位置.
     */
    private List<Object> insertContactsIndexes(List<LocalContact> locals,
            Map<String, Integer> indexPositions) {
        // Copies the contacts into a LinkedList so headers can be inserted without touching the
        // sorted input.
        if (locals != null) {
            LinkedList<Object> finalData = new LinkedList<Object>(locals);
            // Cleared so that headers from a previous build do not remain.
            indexPositions.clear();
            for (int i = 0; i < finalData.size(); i++) {
                String index = getIndex(((LocalContact) finalData.get(i)).getPinyinName());
                // Each insertion adds one element at i, so i++ plus the loop's own increment steps
                // past both the header and the contact after it; the element at i - 1 is therefore
                // always a contact. Trace: [a1, a2, b1] becomes [A, a1, a2, B, b1], with A at 0
                // and B at 3.
                if (i == 0) {
                    finalData.add(i, index);
                    indexPositions.put(index, i);
                    i++;
                    continue;
                }
                String lastIndex = getIndex(((LocalContact) finalData.get(i - 1)).getPinyinName());
                // A header is added only where a contact's index differs from the previous
                // contact's, so a run of contacts with the same letter shares one header.
                if (StringUtil.isStringEmpty(index) || index.equals(lastIndex)) {
                    continue;
                }
                finalData.add(i, index);
                indexPositions.put(index, i);
                i++;
            }
            return finalData;
        }
        // A null input yields an empty list and leaves the map untouched.
        Logger.debug("eSpaceApp", "insertContactsIndexes locals is null");
        return new LinkedList<Object>();

    }

    /**
     * Returns null for a null or empty name. The prefix path is taken only when the first
     * character's code is 1 to 255 and the name also contains a character in the range that
     * hasChinese checks.
     */
    public String toPinyin(String name) {
        if (StringUtil.isStringEmpty(name)) {
            Logger.debug("eSpaceApp", "name is null");
            return null;
        }
        char firstChar = name.charAt(0);
        // 以英文开头且含中文时, 在拼音前保留开头的英文部分
        if (firstChar > 0 && firstChar < 256 && hasChinese(name)) {
            // Copies leading characters up to the first one above 256. For "Tom张" the prefix is
            // "Tom", which is followed by HanYuPinYin's result for the whole name.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < name.length(); i++) {
                char ch = name.charAt(i);
                if (ch < 0 || ch > 256) {
                    break;
                }
                buffer.append(ch);
            }
            return buffer.toString() + HanYuPinYin.toHanYuPinyin(name);
        } else {
            return HanYuPinYin.toHanYuPinyin(name);
        }
    }

    /**
     * True when any character falls between U+4E00 and U+9FA5. The pattern is compiled again on
     * each call.
     */
    private boolean hasChinese(String name) {
        String regx = "[\\u4E00-\\u9FA5]+";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(name);
        return matcher.find();
    }

    /**
     * Live map shared with the no-argument getLocalContactsWithIndex; its contents reflect that
     * method's most recent build.
     */
    public Map<String, Integer> getIndexPositions() {
        return indexPositions;
    }

    /**
     * Returns null, not an empty list, when the contact has no email rows or the query fails;
     * otherwise the addresses come without duplicates, in cursor order. The id is passed as a
     * selection argument.
     */
    public List<String> getEmails(int id) {
        List<String> emails = null;
        Uri uri = CommonDataKinds.Email.CONTENT_URI;
        String selectinSql = CommonDataKinds.Email.CONTACT_ID + "=?";
        Cursor cursor = null;
        try {
            cursor = EspaceApp.getIns().getContentResolver()
                    .query(uri, null, selectinSql,
                            new String[] {String.valueOf(id)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                emails = new ArrayList<String>();
                do {
                    String temp = cursor.getString(cursor.getColumnIndex(
                            CommonDataKinds.Email.DATA1));
                    if (!emails.contains(temp)) {
                        emails.add(temp);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception exp) {
            Logger.debug("eSpaceApp", "exp->" + exp.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.debug("eSpaceApp", "cursor-close " + e.toString());
                }
            }
        }
        return emails;
    }

    /**
     * Empties the cache, the listener list and the index map. A later loadLocalContacts refills
     * only the contacts, so listeners must register again.
     */
    public void clear() {
        contacts.clear();
        listeners.clear();
        indexPositions.clear();
    }

    private boolean isNotEmpty(String str) {
        return !StringUtil.isStringEmpty(str);
    }

    /**
     * Opens the system insert-contact screen prefilled from espaceCon; nothing is written until
     * the user saves there. The name comes from ContactUtil.getNameByLan.
     */
    public void exportEspaceToSys(PersonalContact espaceCon, Context context) {
        if (null == espaceCon || null == context ) {
            Logger.debug("eSpaceApp", "exportEspaceToSys -> espaceCon is null");
            return;
        }

        Uri uri = Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_INSERT, uri);

        String displayName = ContactUtil.getNameByLan(espaceCon.getName(), espaceCon
                .getNativeName());
        String originMobile = espaceCon.getOriginMobile();
        String telPhone = espaceCon.getOriginOffice();
        String address = espaceCon.getAddress();
        String email = espaceCon.getEmail();

        // When either the original mobile or the original office number exists, only those two are
        // sent. Otherwise the detailed numbers below fill the three phone slots.
        if (isNotEmpty(originMobile) || isNotEmpty(telPhone)) {
            if (isNotEmpty(originMobile)) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                        Phone.TYPE_MOBILE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                        originMobile);
            }
            if (isNotEmpty(telPhone)) {
                intent.putExtra(
                        ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                        Phone.TYPE_WORK);
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE,
                        telPhone);

            }
        } else {
            String mobilePhone = espaceCon.getMobile();
            String workPhone = espaceCon.getPhone();
            String bindp = espaceCon.getBinderNumber();
            String shortp = espaceCon.getShortPhone();
            String otherp = espaceCon.getOfficePhone();
            String voip = espaceCon.getVoipNumber();
            String voip2 = espaceCon.getVoipNumber2();
            // Fallback order for filling empty slots: binder, office, first VoIP, then second
            // VoIP.
            List<String> others = new ArrayList<String>();
            others.add(bindp);
            others.add(otherp);
            others.add(voip);
            others.add(voip2);

            if (isNotEmpty(mobilePhone)) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                        Phone.TYPE_MOBILE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                        mobilePhone);
            }
            if (isNotEmpty(workPhone)) {
                intent.putExtra(
                        ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                        Phone.TYPE_WORK);
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE,
                        workPhone);
            }

            if (isNotEmpty(shortp)) {
                intent.putExtra(
                        ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
                        Phone.TYPE_OTHER);
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE,
                        shortp);
            }

            // Each non-empty extra number takes the first free slot, in primary, secondary,
            // tertiary order, and the local variable is set so the next number moves on; the loop
            // stops once all three are filled. Example: mobile empty, work set, short empty, with
            // binder "B" and office "O": B becomes primary and O tertiary, both as TYPE_OTHER.
            for (String other : others) {
                if (StringUtil.isStringEmpty(other)) {
                    continue;
                }
                if (StringUtil.isStringEmpty(mobilePhone)) {
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                            Phone.TYPE_OTHER);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                            other);
                    mobilePhone = other;
                } else if (StringUtil.isStringEmpty(workPhone)) {
                    intent.putExtra(
                            ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                            Phone.TYPE_OTHER);
                    intent.putExtra(
                            ContactsContract.Intents.Insert.SECONDARY_PHONE,
                            other);
                    workPhone = other;
                } else if (StringUtil.isStringEmpty(shortp)) {
                    intent.putExtra(
                            ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
                            Phone.TYPE_OTHER);
                    intent.putExtra(
                            ContactsContract.Intents.Insert.TERTIARY_PHONE,
                            other);
                    shortp = other;
                } else {
                    break;
                }
            }
        }
        if (isNotEmpty(address)) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE,
                    CommonDataKinds.StructuredPostal.TYPE_WORK);
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        }

        if (isNotEmpty(email)) {
            intent.putExtra(
                    ContactsContract.Intents.Insert.EMAIL_TYPE,
                    CommonDataKinds.Email.TYPE_WORK);
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        }

        if (isNotEmpty(displayName)) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, displayName);
        }

        // Before API 14, setFlags replaces all flags with NO_HISTORY. NEW_TASK is then added in
        // every case, which lets startActivity work from a context that is not an activity.
        if (Build.VERSION.SDK_INT < 14) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the system edit screen for the existing contact identified by localExport. It offers
     * only those of espaceCon's numbers and email that filterData does not find already present
     * there, and returns without action if either contact is null.
     */
    public void exportEspaceToLocal(LocalContactDao.MyLocalContact localExport,
            PersonalContact espaceCon, Context context) {
        if (null == localExport || null == espaceCon ) {
            return;
        }

        // localExport.getId() is appended as a path segment to Contacts.CONTENT_URI to address
        // that contact.
        Intent intent = new Intent(Intent.ACTION_EDIT,
                Uri.withAppendedPath(Contacts.CONTENT_URI, localExport.getId()));
        String originMobile = filterData(localExport.getNumbers(),
                espaceCon.getOriginMobile());
        String originPhone = filterData(localExport.getNumbers(),
                espaceCon.getOriginOffice());
        Logger.debug("eSpaceApp", "originMobile=" + originMobile
                + "originPhone=" + originPhone);
        // Uses the same slot rules as exportEspaceToSys, applied after filtering, so a number
        // already on the contact frees its slot for a fallback number.
        if (isNotEmpty(originMobile) || isNotEmpty(originPhone)) {
            if (isNotEmpty(originMobile)) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                        Phone.TYPE_MOBILE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                        originMobile);
            }
            if (isNotEmpty(originPhone)){
                intent.putExtra(
                        ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                        Phone.TYPE_WORK);
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE,
                        originPhone);
            }
        } else {
            String mobile = filterData(localExport.getNumbers(),
                    espaceCon.getMobile());
            String work = filterData(localExport.getNumbers(),
                    espaceCon.getPhone());
            String shortNum = filterData(localExport.getNumbers(),
                    espaceCon.getShortPhone());
            String bindNum = filterData(localExport.getNumbers(),
                    espaceCon.getBinderNumber());
            String other = filterData(localExport.getNumbers(),
                    espaceCon.getOfficePhone());
            String voip = filterData(localExport.getNumbers(),
                    espaceCon.getVoipNumber());
            String voip2 = filterData(localExport.getNumbers(),
                    espaceCon.getVoipNumber2());
            List<String> numbers = new ArrayList<String>();
            numbers.add(bindNum);
            numbers.add(other);
            numbers.add(voip);
            numbers.add(voip2);

            if (isNotEmpty(mobile)) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                        Phone.TYPE_MOBILE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobile);
            }
            if (isNotEmpty(work)) {
                intent.putExtra(
                        ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                        Phone.TYPE_WORK);
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE,
                        work);
            }
            if (isNotEmpty(shortNum)) {
                intent.putExtra(
                        ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
                        Phone.TYPE_OTHER);
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE,
                        shortNum);
            }

            // Each remaining filtered number goes to the first empty slot among primary, secondary
            // and tertiary, tagged TYPE_OTHER.
            for (String otherPhone : numbers) {
                if (StringUtil.isStringEmpty(otherPhone)) {
                    continue;
                }
                if (StringUtil.isStringEmpty(mobile)) {
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                            Phone.TYPE_OTHER);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                            otherPhone);
                    mobile = otherPhone;
                } else if (StringUtil.isStringEmpty(work)) {
                    intent.putExtra(
                            ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                            Phone.TYPE_OTHER);
                    intent.putExtra(
                            ContactsContract.Intents.Insert.SECONDARY_PHONE,
                            otherPhone);
                    work = otherPhone;
                } else if (StringUtil.isStringEmpty(shortNum)) {
                    intent.putExtra(
                            ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
                            Phone.TYPE_OTHER);
                    intent.putExtra(
                            ContactsContract.Intents.Insert.TERTIARY_PHONE,
                            otherPhone);
                } else {
                    break;
                }
            }
        }
        // The address is sent without filtering against the existing contact, unlike the numbers
        // and the email.
        String address = espaceCon.getAddress();
        if (isNotEmpty(address)) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE,
                    CommonDataKinds.StructuredPostal.TYPE_WORK);
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        }
        String email = filterData(localExport.getEmails(), espaceCon.getEmail());
        if (isNotEmpty(email)) {
            intent.putExtra(
                    ContactsContract.Intents.Insert.EMAIL_TYPE,
                    CommonDataKinds.Email.TYPE_WORK);
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        }
        context.startActivity(intent);
    }

    /**
     * Returns null when des is already represented in data, judged by a suffix match in either
     * direction, and returns des otherwise; a null list or an empty des returns des unchanged.
     * Example: an existing "5551234" and des "0105551234" give null, because des ends with the
     * existing entry.
     */
    private String filterData(List<String> data ,String des) {
        if (data == null || StringUtil.isStringEmpty(des)) {
            return des;
        }
        for (int i = 0; i < data.size(); i++ ) {
            String res = data.get(i);
            if (res.endsWith(des) || des.endsWith(res)) {
                return null;
            }            
        }
        return des;
           
    }

    public List<LocalContact> searchContact(String condition) {
        // Returns null for an empty condition; otherwise the result is a possibly empty list of
        // matches, taken from a snapshot of the cache.
        if (StringUtil.isStringEmpty(condition)) {
            return null;
        }
        LinkedList<LocalContact> result = new LinkedList<LocalContact>();
        ArrayList<LocalContact> allContacts = null;
        if (getLocalContacts() != null) {
            allContacts = new ArrayList<LocalContact>(contacts.values());
        }
        if (allContacts == null) {
            return null;
        }
        for (LocalContact contact : allContacts) {
            if (searchByMultiCondition(contact, condition)) {
                result.add(contact);
            }
        }
        return result;
    }

    private boolean searchByMultiCondition(LocalContact contact, String multiCondition) {
        if (StringUtil.isStringEmpty(multiCondition) || contact == null) {
            return false;
        }
        // Splits on whitespace, and every token must be found in the pinyin name, the display name
        // or some number. So "zh 138" matches a contact whose pinyin contains "zh" and one of
        // whose numbers contains "138".
        String[] conditions = multiCondition.split("\\s+");
        for (String condition : conditions) {
            if (LocalStringUtil.contains(contact.getPinyinName(), condition)
                    || LocalStringUtil.contains(contact.getName(), condition)
                    || searchInNumbers(contact.getNumbers(), condition)) {
                continue;
            }
            return false;
        }
        return true;
    }

    private boolean searchInNumbers(List<PhoneNumber> numbers, String condition) {
        // Returns false for a null list or an empty condition, and skips null entries.
        if (StringUtil.isStringEmpty(condition) || numbers == null) {
            return false;
        }
        for (PhoneNumber number : numbers) {
            if (number == null) {
                continue;
            }
            if (LocalStringUtil.contains(number.getNumber(), condition)) {
                return true;
            }
        }
        return false;
    }
    
    public List<PhoneNumber> getPhoneNumbers(LocalContact local) {
        // Returns each number twice: first a new copy marked TYPE_ESPACE, then the original
        // object, which is re-marked TYPE_PHONE in the cached contact itself. Two stored numbers
        // give four entries, copies first; a null contact gives null, and no numbers give an empty
        // list.
        if (local == null) {
            return null;
        }
        List<PhoneNumber> myNums = local.getNumbers();
        List<PhoneNumber> numbers = new ArrayList<PhoneNumber>();
        if (myNums == null || myNums.isEmpty()) {
            return numbers;
        }
        for (PhoneNumber pNumber : myNums) {
            PhoneNumber tempNum = new PhoneNumber(pNumber.getNumber(), pNumber.getType());
            tempNum.setCategory(PhoneNumber.TYPE_ESPACE);
            numbers.add(tempNum);
            pNumber.setCategory(PhoneNumber.TYPE_PHONE);
        }

        numbers.addAll(myNums);
        return numbers;
    }
}
