package com.huawei.common;

/**
 * Older name of {@link com.huawei.contacts.PersonalContact}.
 */
public class PersonalContact extends com.huawei.contacts.PersonalContact
{
    /**
     * This is kept fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -6352467735018371117L;
}
