package com.huawei.contacts;

/**
 * Names of a contact's fields, as the rows of the contact detail screens tell them apart; the
 * ones that are stored carry their column's name in the personal contact table.
 */
public final class PersonalContactColumns
{
    public static final String Account = "account";

    public static final String Address = "address";

    public static final String CallNumber = "callnumber";

    public static final String Contact = "contact";

    public static final String DeptDesc = "deptdesc";

    public static final String Email = "email";

    public static final String Fax = "fax";

    public static final String Other = "other";

    public static final String OtherInfo = "otherinfo";

    public static final String Position = "position";

    public static final String Postalcode = "postalcode";

    public static final String Sex = "sex";

    public static final String Signature = "signature";

    public static final String VideoNumber = "videonumber";

    private PersonalContactColumns()
    {
    }
}
