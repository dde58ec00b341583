// Stand-in for the native key management functions of the TUP common library, which cannot be
// had here. A root key is made once and kept in a file of this machine; texts are encrypted with
// it (AES-GCM, Base64 text) and keys are derived from it with PBKDF2.
package com.huawei.jni;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class CommonFuc {
    private static final int ROOT_KEY_LENGTH = 32;

    private static final int GCM_IV_LENGTH = 12;

    private static final int GCM_TAG_BITS = 128;

    private static final CommonFuc INS = new CommonFuc();

    private final SecureRandom random = new SecureRandom();

    private byte[] rootKey;

    private CommonFuc() {
    }

    public static CommonFuc getIns() {
        return INS;
    }

    /**
     * Encrypts the text with the root key; "" when it cannot.
     */
    public String kmcEpt(String text) {
        try {
            byte[] iv = new byte[GCM_IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(rootKey(), "AES"), new GCMParameterSpec(GCM_TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
        } catch (IOException | GeneralSecurityException e) {
            return "";
        }
    }

    /**
     * Decrypts a text of kmcEpt; "" when it is not one.
     */
    public String kmcDept(String text) {
        try {
            byte[] data = Base64.getDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rootKey(), "AES"),
                    new GCMParameterSpec(GCM_TAG_BITS, data, 0, GCM_IV_LENGTH));
            return new String(cipher.doFinal(data, GCM_IV_LENGTH, data.length - GCM_IV_LENGTH), StandardCharsets.UTF_8);
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Derives a key of the given length from the root key and the salt.
     */
    public byte[] derivekeyEx(String salt, int iterations, int length) {
        try {
            char[] secret = Base64.getEncoder().encodeToString(rootKey()).toCharArray();
            PBEKeySpec spec = new PBEKeySpec(secret, salt.getBytes(StandardCharsets.UTF_8), iterations, length * 8);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (IOException | GeneralSecurityException e) {
            return new byte[0];
        }
    }

    public byte[] derivekeyEx(String salt, int iterations, int length, String iv) {
        return derivekeyEx(salt + iv, iterations, length);
    }

    private synchronized byte[] rootKey() throws IOException {
        if (rootKey == null) {
            File file = new File(System.getProperty("java.io.tmpdir"), "tup-kmc-root.key");
            if (!file.isFile() || file.length() != ROOT_KEY_LENGTH) {
                byte[] key = new byte[ROOT_KEY_LENGTH];
                random.nextBytes(key);
                Files.write(file.toPath(), key);
            }
            rootKey = Files.readAllBytes(file.toPath());
        }
        return rootKey;
    }
}
