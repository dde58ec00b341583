package com.huawei.espace.module.contactdetail.logic;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.People;
import com.huawei.espace.data.entity.ContactDetailEntity;

import java.util.List;

/**
 * This class is a logic layer for acquiring all the information on the Contact Detail Screen.
 */
public final class ContactDetailLogic {

    /**
     * Both builders are stateless here, so each logic instance simply owns its own pair.
     */
    PersonalContactBuilder personalContactBuilder = new PersonalContactBuilder();
    ContactDetailEntityBuilder contactDetailEntityBuilder = new ContactDetailEntityBuilder();

    /**
     * Build a {@link PersonalContact} by {@link PersonalContact}.
     *
     * @param personalContact can be null.
     */
    public PersonalContact getContact(PersonalContact personalContact) {
        return personalContactBuilder.getContact(personalContact);
    }

    /**
     * Build a {@link PersonalContact} by {@link People}.
     *
     * @param people can be null.
     */
    public PersonalContact getContact(People people) {
        return personalContactBuilder.getContact(people);
    }

    /**
     * Overload for callers holding an untyped contact; picking the right conversion is left to
     * PersonalContactBuilder.
     */
    public PersonalContact getContact(Object contact) {
        return personalContactBuilder.getContact(contact);
    }

    /**
     * Returns an empty list for a null contact; see ContactDetailEntityBuilder.getPhoneList.
     */
    public List<ContactDetailEntity> getPhoneList(PersonalContact originalContact) {
        return contactDetailEntityBuilder.getPhoneList(originalContact);
    }

    /**
     * Generate video number for detail information.
     *
     * @param originalContact information about the contact.
     */
    public List<ContactDetailEntity> getVideoNumberList(PersonalContact originalContact) {
        return contactDetailEntityBuilder.getVideoNumberList(originalContact);
    }

    /**
     * Generate basic information for the contact.
     *
     * @param originalContact information about the contact.
     * @return basic detail for the contact.
     */
    public List<ContactDetailEntity> getBasicDetail(PersonalContact originalContact) {
        return contactDetailEntityBuilder.getBasicDetail(originalContact);
    }

    /**
     * Generate additional information for the contact.
     *
     * @param originalContact information about the contact.
     * @return additional informations for the contact.
     */
    public List<ContactDetailEntity> getOtherDetail(PersonalContact originalContact) {
        return contactDetailEntityBuilder.getOtherDetail(originalContact);
    }

    /**
     * Returns an empty list for a null contact; see ContactDetailEntityBuilder.getOtherInfoDetail.
     */
    public List<ContactDetailEntity> getOtherInfoDetail(PersonalContact originalContact) {
        return contactDetailEntityBuilder.getOtherInfoDetail(originalContact);
    }

    /**
     * Go to this page if using {@link PersonalContact}.
     *
     * @param context         if null, can't go.
     * @param personalContact if null, can't go.
     */
    public static void goToContactDetailActivity(Context context, PersonalContact personalContact) {
        GotoContactDetailActivityFunc.getIns().goToContactDetailActivity(context, personalContact);
    }

    /**
     * Go to this page if using {@link People}.
     *
     * @param context if null, can't go.
     * @param people  if null, can't go.
     */
    public static void goToContactDetailActivity(Context context, People people) {
        GotoContactDetailActivityFunc.getIns().goToContactDetailActivity(context, people);
    }

    /**
     * Go to this page for result.
     *
     * @param activity  not null
     * @param name      can be null or empty. If empty, value of param 'eSpaceNumber' will be the value of 'PersonalContact.name'.
     * @param eSpaceNumber cannot be null or empty.
     * @param requestCode the code will be retured.
     */
    public static void goToContactDetailActivityForResult(@NonNull Activity activity, String name, @NonNull String eSpaceNumber, int requestCode) {
        GotoContactDetailActivityFunc.getIns().goToContactDetailActivityForResult(activity, name, eSpaceNumber, requestCode);
    }

    /**
     * Go to this page.
     *
     * @param context not null
     * @param name    can be null or empty. If empty, value of param 'eSpaceNumber' will be the value of 'PersonalContact.name'.
     * @param eSpaceNumber cannot be null or empty.
     */
    public static void goToContactDetailActivity(@NonNull Context context, String name, @NonNull String eSpaceNumber) {
        GotoContactDetailActivityFunc.getIns().goToContactDetailActivity(context, name, eSpaceNumber);
    }
}
