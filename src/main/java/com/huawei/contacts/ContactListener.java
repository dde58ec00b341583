package com.huawei.contacts;

/**
 * Told when a list of contacts changes.
 */
public interface ContactListener
{
    void onAdded(PersonalContact contact);

    void onRemoved(PersonalContact contact);

    /**
     * The whole list was emptied at once, so no contact is given.
     */
    void onClear();

    void onUpdate();
}
