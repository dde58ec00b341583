// Stand-in for the common functions of the IM SDK, whose native library cannot be had here.
package imssdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ComFunc {
    private static final ComFunc INS = new ComFunc();

    private ComFunc() {
    }

    public static ComFunc getComFunc() {
        return INS;
    }

    /**
     * The password proof sent with a conference command: the MD5 (lower-case hex) of the random
     * number, the account and the password, joined in that order.
     */
    public String getMD5Passwd(String random, String account, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((random + account + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
