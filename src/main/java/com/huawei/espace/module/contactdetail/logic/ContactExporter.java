package com.huawei.espace.module.contactdetail.logic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.LocalContactDao;
import com.huawei.dao.impl.LocalContactDao.MyLocalContact;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a contact to the system contacts app, either as a new contact or as an edit of an existing
 * one. At most three numbers are added.
 */
public class ContactExporter {

    private final PersonalContact contact;

    private final Context context;

    /**
     * Maps a number type to the insert-extra key for its value. Types 3 and 7 share the tertiary
     * slot, so if both are present the one put later overwrites the earlier.
     */
    private static final SparseArray<String> INSERT_COLUMN_MAP = new SparseArray<String>();

    private static final SparseArray<String> INSERT_TYPE_MAP = new SparseArray<String>();

    /**
     * The insert intent has only three phone slots: phone, secondary and tertiary.
     */
    private static final int MAX_EXPORT_NUMBER = 3;

    // 号码类型：2 手机，3 工作，7 其他，1 家庭
    static {
        INSERT_COLUMN_MAP.put(2, "phone");
        INSERT_COLUMN_MAP.put(3, "tertiary_phone");
        INSERT_COLUMN_MAP.put(7, "tertiary_phone");
        INSERT_COLUMN_MAP.put(1, "secondary_phone");

        INSERT_TYPE_MAP.put(2, "phone_type");
        INSERT_TYPE_MAP.put(3, "tertiary_phone_type");
        INSERT_TYPE_MAP.put(7, "tertiary_phone_type");
        INSERT_TYPE_MAP.put(1, "secondary_phone_type");
    }

    public ContactExporter(Context context, PersonalContact contact) {
        this.contact = contact;
        this.context = context;
    }

    public void createPhoneContact() {
        if (contact == null) {
            Logger.warn("eSpaceApp", "exportEspaceToSys -> espaceCon is null");
            return;
        }

        Intent intent;
        // Older platforms insert through the legacy People URI; newer ones use ContactsContract.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent = new Intent(Intent.ACTION_INSERT, Contacts.People.CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        }

        // A null local contact skips duplicate filtering, so every valid number is offered.
        List<PhoneNumber> numbers = genNumbersForIntent(null);
        putNumbersToIntent(intent, numbers);

        String name;
        // The nickname wins over the language-specific name when present.
        if (!TextUtils.isEmpty(contact.getNickname())) {
            name = contact.getNickname();
        } else {
            name = ContactTools.getNameByLan(contact);
        }

        String address = contact.getAddress();
        String email = contact.getEmail();

        if (!TextUtils.isEmpty(address)) {
            intent.putExtra("postal_type", 2);
            intent.putExtra("postal", address);
        }
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra("email_type", 2);
            intent.putExtra("email", email);
        }

        if (!TextUtils.isEmpty(name)) {
            intent.putExtra("name", name);
        }

        // These flags depend on the platform version: no-history below JELLY_BEAN_MR2, and a new
        // task for API 16 only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void putNumbersToIntent(Intent intent, List<PhoneNumber> eNumbers) {

        if (eNumbers == null || eNumbers.isEmpty()) {
            return;
        }

        // Takes only the first three numbers, in the order built by genNumbersForIntent: mobile,
        // other, work, home. The home number is therefore dropped when all three earlier types
        // exist.
        for (int i = 0; i < eNumbers.size() && i < MAX_EXPORT_NUMBER; i++) {
            PhoneNumber number = eNumbers.get(i);
            int type = number.getType();
            // An unmapped type falls back to the empty key. This cannot happen with the types
            // built here, which are 2, 7, 3 and 1.
            String phoneTypeCol = INSERT_TYPE_MAP.get(type, "");
            intent.putExtra(phoneTypeCol, type);
            String colKey = INSERT_COLUMN_MAP.get(type, "");
            intent.putExtra(colKey, number.getNumber());
        }
    }

    /**
     * 此接口用于创建待添加到系统联系人App的联系人信息
     * 1、如果号码已经存在；则不需添加此号码
     * <p></p>
     * 2、如果号码不存在，最多添加三个号码
     * 若号码get到多个。选择优先级最高的
     *
     * @param local 是否本地有匹配，有则非null
     */

    private List<PhoneNumber> genNumbersForIntent(MyLocalContact local) {
        List<PhoneNumber> eNumbers = new ArrayList<PhoneNumber>();
        insertMobile(eNumbers, local);
        insertOther(eNumbers, local);
        insertWork(eNumbers, local);
        insertHome(eNumbers, local);
        return eNumbers;
    }

    private void insertHome(List<PhoneNumber> eNumbers, MyLocalContact local) {
        String homephone = getValidNumber(contact.getHomePhone(), local);
        if (!TextUtils.isEmpty(homephone)) {
            PhoneNumber onumber = new PhoneNumber(homephone, PhoneNumber.TYPE_HOME);
            eNumbers.add(onumber);
        }
    }

    /**
     * Takes the first non-empty valid value from original office, then sp2, then sp1.
     */
    private void insertWork(List<PhoneNumber> eNumbers, MyLocalContact local) {
        String workPhone = getValidNumber(contact.getOriginOffice(), local);
        if (!TextUtils.isEmpty(workPhone)) {
            PhoneNumber onumber = new PhoneNumber(workPhone, PhoneNumber.TYPE_WORK);
            eNumbers.add(onumber);
        } else {
            workPhone = getValidNumber(contact.getSp2(), local);
            if (!TextUtils.isEmpty(workPhone)) {
                PhoneNumber onumber = new PhoneNumber(workPhone, PhoneNumber.TYPE_WORK);
                eNumbers.add(onumber);
            } else {
                workPhone = getValidNumber(contact.getSp1(), local);
                if (!TextUtils.isEmpty(workPhone)) {

                    PhoneNumber onumber = new PhoneNumber(workPhone, PhoneNumber.TYPE_WORK);
                    eNumbers.add(onumber);
                }
            }
        }
    }

    private void insertOther(List<PhoneNumber> eNumbers, MyLocalContact local) {
        String otherPhone = getValidNumber(contact.getOtherPhone(), local);
        if (TextUtils.isEmpty(otherPhone)) {
            otherPhone = getValidNumber(contact.getOtherPhone2(), local);
        }
        if (!TextUtils.isEmpty(otherPhone)) {
            PhoneNumber onumber = new PhoneNumber(otherPhone, PhoneNumber.TYPE_OTHER);
            eNumbers.add(onumber);
        }
    }

    /**
     * The HWUC build prefers the original mobile before mobile and mobile2; other builds check
     * only mobile, then mobile2.
     */
    private void insertMobile(List<PhoneNumber> eNumbers, MyLocalContact local) {
        String mobile;
        if (CommonVariables.getIns().isHWUC()) {
            mobile = getValidNumber(contact.getOriginMobile(), local);
            if (TextUtils.isEmpty(mobile)) {
                mobile = getValidNumber(contact.getMobile(), local);
                if (TextUtils.isEmpty(mobile)) {
                    mobile = getValidNumber(contact.getMobile2(), local);
                }
            }
        } else {
            mobile = getValidNumber(contact.getMobile(), local);
            if (TextUtils.isEmpty(mobile)) {
                mobile = getValidNumber(contact.getMobile2(), local);
            }
        }

        if (!TextUtils.isEmpty(mobile)) {
            PhoneNumber onumber = new PhoneNumber(mobile, PhoneNumber.TYPE_MOBILE);
            eNumbers.add(onumber);
        }
    }

    /**
     * Returns the number only if it is non-empty and not already in the local contact; otherwise
     * returns null.
     */
    private String getValidNumber(String number, MyLocalContact local) {
        String valid = null;
        if (TextUtils.isEmpty(number)) {
            return valid;
        }
        boolean isValid = filter(number, local);
        if (!isValid) {
            return valid;
        }
        return number;
    }

    private boolean filter(String neNumber, MyLocalContact local) {
        if (TextUtils.isEmpty(neNumber)) {
            return false;
        }

        if (local != null && local.getNumbers() != null) {
            List<String> numbers = local.getNumbers();
            return filterData(numbers, neNumber);
        }
        return true;
    }

    /**
     * 号码判重
     *
     * @param numbers   本地已有的号码
     * @param neNumber  待检测的号码
     * @return 无重复返回TRUE 否则返回FALSE
     */
    private static boolean filterData(List<String> numbers, String neNumber) {

        if (TextUtils.isEmpty(neNumber)) {
            return false;
        }
        if (numbers == null) {
            return true;
        }
        // Matching is by suffix in either direction. For example, local "+8613800001111" and
        // candidate "13800001111" count as duplicates.
        for (String tnumber : numbers) {
            // 两个号码中任一个以另一个结尾即视为重复
            if (tnumber.endsWith(neNumber)) {
                return false;
            }
            if (neNumber.endsWith(tnumber)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 追加到本地联系人的不覆盖原有的
     */
    public void appendToLocal(Intent intent) {
        // The intent is the pick result; its data URI is resolved to a local contact ID.
        String cid = getPickContactId(intent);
        MyLocalContact local = LocalContactDao.getSpecialLocalInfo(cid);
        if (local == null) {
            return;
        }
        String s = local.getId();
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, s);
        // Replaces the incoming intent with an edit intent for the picked contact; the parameter
        // is not used after this point.
        intent = new Intent(Intent.ACTION_EDIT, uri);

        List<PhoneNumber> numbers = genNumbersForIntent(local);
        putNumbersToIntent(intent, numbers);

        // The address is always offered and is not deduplicated against the local contact, unlike
        // email.
        String address = contact.getAddress();
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra("postal_type", 2);
            intent.putExtra("postal", address);
        }

        List<String> emails = local.getEmails();
        // filterData returns false for an empty email, so nothing is added in that case.
        if (filterData(emails, contact.getEmail())) {
            intent.putExtra("email_type", 2);
            intent.putExtra("email", contact.getEmail());
        }
        context.startActivity(intent);
    }

    private String getPickContactId(Intent intent) {
        String id = null;
        Uri pickContactUri = intent.getData();
        if (pickContactUri == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = LocContext.getContext().getContentResolver().query(transUri(pickContactUri), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row's _ID is used. Any query failure is logged and yields a null
                // ID.
                id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
            }
        } catch (Exception e) {
            Logger.debug("eSpaceApp", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;
    }

    /**
     * 通过字符串重新解析Uri
     */
    private Uri transUri(Uri fileUri) {
        // Rebuilds the URI by round-tripping through its string form.
        String fileUrl = fileUri.toString();
        return Uri.parse(fileUrl);
    }
}
