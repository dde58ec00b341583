/*
 * Holds one row of a contact detail page: the column it shows, an optional phone number and icon,
 * and whether the row is on the current user's own settings page, which decides editing and
 * visibility.
 */
package com.huawei.espace.data.entity;

import android.text.TextUtils;

import com.huawei.contacts.PersonalContactColumns;
import com.huawei.data.entity.PhoneNumber;

/**
 * the entity used in contact detail page to show data
 * 
 */
public class ContactDetailEntity extends DetailEntity {
    private PhoneNumber number;

    private PersonalContactColumns columnName;

    /**
     * Icon resource for the row; stays 0 until setiIcon is called.
     */
    private int iIcon = 0;

    // true for settings (current user's) personal information page
    private boolean settingPage;

    public ContactDetailEntity(PersonalContactColumns columnName,
            boolean settingPage) {
        super();
        this.columnName = columnName;
        this.settingPage = settingPage;
    }

    public int getiIcon() {
        return iIcon;
    }

    public void setiIcon(int iIcon) {
        this.iIcon = iIcon;
    }

    public PhoneNumber getNumber() {
        return number;
    }

    public void setNumber(PhoneNumber number) {
        this.number = number;
    }

    public PersonalContactColumns getColumnName() {
        return columnName;
    }

    /**
     * Editable only on the settings page and only for the Signature column; columnName is
     * dereferenced only when settingPage is true.
     */
    public boolean canModify() {
        return settingPage
                && columnName.equals(PersonalContactColumns.Signature);
    }

    /**
     * Settings rows always show, even when empty; elsewhere a row whose inherited content is null
     * or empty is hidden.
     */
    public boolean canDisplay() {
        return settingPage || !TextUtils.isEmpty(getContent());
    }
}
