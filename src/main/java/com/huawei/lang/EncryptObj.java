package com.huawei.lang;

import android.text.TextUtils;

import com.huawei.dao.DbEncryptChecker;
import com.huawei.dao.DbEncryptionHelper;

import java.io.Serializable;

/**
 * Holds a sensitive text. Once the app has registered a {@link DbEncryptChecker}, the text is kept
 * encrypted and only decrypted when it is read.
 */
public class EncryptObj implements Serializable
{
    private static final long serialVersionUID = -5121787062213525263L;

    private static volatile DbEncryptChecker checker;

    private String value;

    /**
     * The checker that the value was encrypted with; null while it is kept as it is.
     */
    private transient DbEncryptChecker encryptedBy;

    public static void registerChecker(DbEncryptChecker encryptChecker)
    {
        checker = encryptChecker;
    }

    public String getValue()
    {
        // Values set before a checker was registered stay plain and are returned as stored.
        return encryptedBy == null ? value : encryptedBy.decrypt(value);
    }

    public void setValue(String newValue)
    {
        setValue(newValue, false);
    }

    /**
     * @param force whether the value is as the database keeps it: it is decrypted with the
     *        database's key
     */
    public void setValue(String newValue, boolean force)
    {
        if (force)
        {
            // Database values are first decrypted with the database's key, then kept under the
            // registered checker.
            newValue = DbEncryptionHelper.unEncrypt(newValue);
        }
        // The checker is read once, so the one that encrypts is the one recorded.
        DbEncryptChecker c = checker;
        // Null stays null and is never encrypted.
        encryptedBy = newValue == null ? null : c;
        value = encryptedBy == null ? newValue : c.encrypt(newValue);
    }

    public boolean isEmpty()
    {
        // Looks at the stored form, not at the decrypted text.
        return TextUtils.isEmpty(value);
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
    {
        // The plain text is written, so the stream does not depend on this process's checker.
        String plain = getValue();
        out.writeObject(plain);
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        value = (String) in.readObject();
        // The text read back is plain, so it stays unencrypted until set again.
        encryptedBy = null;
    }
}
