/*
 * Turns a PersonalContact into lists of ContactDetailEntity rows for a contact detail screen, one
 * list per section: call numbers, video numbers, basic fields, other fields and other info. The
 * methods keep no state and do not call each other, so they can run in any order. Each adds a row
 * only for data that is present, and callers get an empty list rather than null. The two number
 * methods read ContactTools.getCallNumbers, filter by category and drop repeats of the same number
 * and label. The field methods read one getter per row and label it with a localized string from
 * LocContext.
 */
package com.huawei.espace.module.contactdetail.logic;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PersonalContactColumns;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.data.entity.ContactDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a functional class.
 * It mainly contains methods to generate {@link ContactDetailEntity}.
 */
public final class ContactDetailEntityBuilder {

    /**
     * Builds the call-number rows: every number whose category is not 2, in the order
     * getCallNumbers returns them, named by its label with the number as content. Example: [work
     * 100 (category 0), work 100 (category 1), home 200 (category 2)] yields one row, work 100,
     * because the second entry repeats the first's number and label and the third is category 2.
     */
    public List<ContactDetailEntity> getPhoneList(PersonalContact originalContact) {
        List<ContactDetailEntity> phoneList = new ArrayList<>();
        // A null contact yields an empty list, never null, here and in every method below.
        if (originalContact == null) {
            return phoneList;
        }
        List<PhoneNumber> phoneNumbers = ContactTools.getCallNumbers(originalContact);
        // A null number list is treated like a contact with no numbers.
        if (phoneNumbers == null) {
            return phoneList;
        }

        List<PhoneNumber> phonenumbersAfterRemoveDuplicates = new ArrayList<>();
        for (int i = 0; i < phoneNumbers.size(); i++) {
            PhoneNumber phoneNumber = phoneNumbers.get(i);
            if (phoneNumber.getCategory() != 2) {
                // Set when any number already kept has both the same number and the same label;
                // the same number under a different label still gets its own row.
                boolean isDuplicateExist = false;

                // Remove duplicates
                for (int j = 0; j < i && j < phonenumbersAfterRemoveDuplicates.size(); j++) {
                    // The kept list never grows past i, so the j < i bound never stops the scan
                    // before every kept number has been compared.
                    PhoneNumber temp = phonenumbersAfterRemoveDuplicates.get(j);
                    if (phoneNumber.getNumber().equals(temp.getNumber()) && phoneNumber.getLabel().equals(temp.getLabel())) {
                        isDuplicateExist = true;
                    }
                }
                if (!isDuplicateExist) {
                    // Only the first occurrence is recorded, so later entries are compared against
                    // it.
                    phonenumbersAfterRemoveDuplicates.add(phoneNumber);
                    // Each row is tagged with its PersonalContactColumns key, here CallNumber, and
                    // every row this class builds passes false as the second argument.
                    ContactDetailEntity phonenumberdetail =
                            new ContactDetailEntity(PersonalContactColumns.CallNumber, false);
                    phonenumberdetail.setName(phoneNumber.getLabel());
                    phonenumberdetail.setContent(phoneNumber.getNumber());
                    phoneList.add(phonenumberdetail);
                }
            }
        }
        return phoneList;
    }

    /**
     * Generate video numbers for detail information
     *
     * @param originalContact information about the contact.
     * @return video number details for the contact.
     */
    public List<ContactDetailEntity> getVideoNumberList(PersonalContact originalContact) {
        List<ContactDetailEntity> videoNumberList = new ArrayList<>();
        if (originalContact == null) {
            return videoNumberList;
        }
        List<PhoneNumber> phoneNumbers = ContactTools.getCallNumbers(originalContact);
        if (phoneNumbers == null) {
            return videoNumberList;
        }
        List<PhoneNumber> phonenumbersAfterRemoveDuplicates = new ArrayList<>();
        for (int i = 0; i < phoneNumbers.size(); i++) {
            PhoneNumber phoneNumber = phoneNumbers.get(i);
            // Only category 1 is taken here. Category 1 is not 2, so every number kept here is
            // also listed by getPhoneList, either as its own row or as an earlier identical one.
            // The duplicate test is the same, comparing label and number in the other order.
            if (phoneNumber.getCategory() == 1) {
                boolean isDuplicateExist = false;

                // Remove duplicates
                for (int j = 0; j < i && j < phonenumbersAfterRemoveDuplicates.size(); j++) {
                    PhoneNumber temp = phonenumbersAfterRemoveDuplicates.get(j);
                    if (phoneNumber.getLabel().equals(temp.getLabel()) && phoneNumber.getNumber().equals(temp.getNumber())) {
                        isDuplicateExist = true;
                    }
                }
                if (!isDuplicateExist) {
                    phonenumbersAfterRemoveDuplicates.add(phoneNumber);
                    // Video rows are tagged VideoNumber instead of CallNumber, which is what tells
                    // them apart from the phone rows built from the same numbers.
                    ContactDetailEntity phonenumberdetail =
                            new ContactDetailEntity(PersonalContactColumns.VideoNumber, false);
                    phonenumberdetail.setContent(phoneNumber.getNumber());
                    phonenumberdetail.setName(phoneNumber.getLabel());
                    videoNumberList.add(phonenumberdetail);
                }
            }
        }
        return videoNumberList;
    }

    /**
     * Generate basic information for the contact.
     *
     * @param originalContact information about the contact.
     * @return basic detail for the contact.
     */
    public List<ContactDetailEntity> getBasicDetail(PersonalContact originalContact) {
        List<ContactDetailEntity> basicList = new ArrayList<>();
        if (originalContact == null) {
            return basicList;
        }

        // Rows are added in a fixed order, account, department, then position, and a null or empty
        // field gives no row, so the list holds zero to three entries.
        if (!TextUtils.isEmpty(originalContact.getEspaceNumber())) {
            ContactDetailEntity accountdetail =
                    new ContactDetailEntity(PersonalContactColumns.Account, false);
            accountdetail.setName(LocContext.getString(R.string.account));
            accountdetail.setContent(originalContact.getEspaceNumber());
            // The contact's sex rides on the account row as its extra, and only there; with no
            // eSpace number it is not carried by any row.
            accountdetail.setExtra(originalContact.getSex());
            basicList.add(accountdetail);
        }

        if (!TextUtils.isEmpty(originalContact.getDepartment())) {
            ContactDetailEntity departmentdetail =
                    new ContactDetailEntity(PersonalContactColumns.DeptDesc, false);
            departmentdetail.setName(LocContext.getString(R.string.department));
            departmentdetail.setContent(originalContact.getDepartment());
            basicList.add(departmentdetail);
        }

        if (!TextUtils.isEmpty(originalContact.getPosition())) {
            ContactDetailEntity positiondetail =
                    new ContactDetailEntity(PersonalContactColumns.Position, false);
            positiondetail.setName(LocContext.getString(R.string.post));
            positiondetail.setContent(originalContact.getPosition());
            basicList.add(positiondetail);
        }
        return basicList;
    }

    /**
     * Generate additional information for the contact.
     *
     * @param originalContact information about the contact.
     * @return additional informations for the contact.
     */
    public List<ContactDetailEntity> getOtherDetail(PersonalContact originalContact) {
        List<ContactDetailEntity> lOtherList = new ArrayList<>();
        if (originalContact == null) {
            return lOtherList;
        }

        // Same pattern as getBasicDetail, in the order email, address, fax, postal code; only the
        // email and address rows get an icon.
        if (!TextUtils.isEmpty(originalContact.getEmail())) {
            ContactDetailEntity emaildetail =
                    new ContactDetailEntity(PersonalContactColumns.Email, false);
            emaildetail.setName(LocContext.getString(R.string.e_mail));
            emaildetail.setContent(originalContact.getEmail());
            emaildetail.setiIcon(com.huawei.espacev2.R.drawable.contact_detail_mailbox);
            lOtherList.add(emaildetail);
        }

        if (!TextUtils.isEmpty(originalContact.getAddress())) {
            ContactDetailEntity locationAddress =
                    new ContactDetailEntity(PersonalContactColumns.Address, false);
            locationAddress.setName(LocContext.getString(R.string.address));
            locationAddress.setContent(originalContact.getAddress());
            locationAddress.setiIcon(com.huawei.espacev2.R.drawable.contact_detail_location);
            lOtherList.add(locationAddress);
        }

        // The variable name is reused from the address block, but each block builds and adds its
        // own new entity.
        if (!TextUtils.isEmpty(originalContact.getFax())) {
            ContactDetailEntity locationAddress =
                    new ContactDetailEntity(PersonalContactColumns.Fax, false);
            // The fax label comes from the media module's resources, not the R used for the other
            // labels.
            locationAddress.setName(LocContext.getString(com.huawei.media.R.string.phone_fax));
            locationAddress.setContent(originalContact.getFax());
            lOtherList.add(locationAddress);
        }

        if (!TextUtils.isEmpty(originalContact.getPostalcode())) {
            ContactDetailEntity locationAddress =
                    new ContactDetailEntity(PersonalContactColumns.Postalcode, false);
            locationAddress.setName(LocContext.getString(R.string.zip_code));
            locationAddress.setContent(originalContact.getPostalcode());
            lOtherList.add(locationAddress);
        }
        return lOtherList;
    }

    /**
     * Builds up to two rows, other info first and then the contact field, each skipped when null
     * or empty.
     */
    public List<ContactDetailEntity> getOtherInfoDetail(PersonalContact originalContact) {
        List<ContactDetailEntity> otherInfoList = new ArrayList<>();
        if (originalContact == null) {
            return otherInfoList;
        }

        if (!TextUtils.isEmpty(originalContact.getOtherInfo())) {
            ContactDetailEntity otherinfo =
                    new ContactDetailEntity(PersonalContactColumns.OtherInfo, false);
            otherinfo.setName(LocContext.getString(R.string.otherinfo));
            otherinfo.setContent(originalContact.getOtherInfo());
            otherInfoList.add(otherinfo);
        }

        // The contact field's row is labeled with the evecastatus string.
        if (!TextUtils.isEmpty(originalContact.getContact())) {
            ContactDetailEntity evecastatus =
                    new ContactDetailEntity(PersonalContactColumns.Contact, false);
            evecastatus.setName(LocContext.getString(R.string.evecastatus));
            evecastatus.setContent(originalContact.getContact());
            otherInfoList.add(evecastatus);
        }
        return otherInfoList;
    }
}
