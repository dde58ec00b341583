package com.huawei.contacts;

/**
 * The fields of a contact, as the rows of the contact detail screens tell them apart.
 */
public enum PersonalContactColumns
{
    /**
     * Renaming a constant changes its name() and what valueOf accepts.
     */
    Account,
    Address,
    CallNumber,
    Contact,
    DeptDesc,
    Email,
    Fax,
    Other,
    OtherInfo,
    Position,
    Postalcode,
    Sex,
    Signature,
    VideoNumber
}
