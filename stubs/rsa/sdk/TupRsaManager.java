// Stand-in for the TUP RSA SDK, whose native library cannot be had here: the encryption is done
// with the Java RSA cipher (PKCS#1 v1.5 padding) and a public key read from a PEM or DER file.
package rsa.sdk;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class TupRsaManager {
    /**
     * No native library is loaded in this stub. The Java cipher does the work.
     */
    public void loadLib() {
    }

    /**
     * Encrypts the text (UTF-8) with the public key in the file; null when the file holds no
     * usable key.
     */
    public byte[] rsaPublicEncrypt(String text, String keyFilePath) {
        try {
            byte[] key = Files.readAllBytes(Paths.get(keyFilePath));
            String pem = new String(key, StandardCharsets.US_ASCII);
            if (pem.contains("-----BEGIN")) {
                key = Base64.getMimeDecoder().decode(pem.replaceAll("-----[^-]+-----", ""));
            }
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
