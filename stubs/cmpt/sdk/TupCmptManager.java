// Stand-in for the TUP component SDK, whose native library cannot be had here. Digit maps are
// matched as patterns: alternatives split by '|', 'x' for any digit, [..] for a set of digits,
// '.' for any number of the element before, 'T' (the dial timer) ignored. Certificates are read
// with the Java certificate factory.
package cmpt.sdk;

import cmpt.object.DateTime;
import cmpt.object.TupDmResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class TupCmptManager {
    private static final int SUCCESS = 0;

    private static final int FAILURE = 1;

    private final Map<Integer, Pattern> digitmaps = new HashMap<>();

    private int lastHandle;

    /**
     * Returns the handle of the digit map, or -1 when the map is empty.
     */
    public synchronized int digitmapCreateHandle(int type, String digitmap) {
        if (digitmap == null || digitmap.trim().isEmpty()) {
            return -1;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : digitmap.replace("(", "").replace(")", "").toCharArray()) {
            if (c == 'x' || c == 'X') {
                regex.append("[0-9]");
            } else if (c == '.') {
                regex.append('*');
            } else if (c == '|' || c == '[' || c == ']' || c == '-') {
                regex.append(c);
            } else if (c != 'T' && c != 't' && !Character.isWhitespace(c)) {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        digitmaps.put(++lastHandle, Pattern.compile(regex.toString()));
        return lastHandle;
    }

    public synchronized TupDmResult digitmapMatch(int handle, String number) {
        Pattern pattern = digitmaps.get(handle);
        boolean match = pattern != null && number != null && pattern.matcher(number).matches();
        return new TupDmResult(match ? SUCCESS : FAILURE, number);
    }

    public synchronized void digitmapDestroyHandle(int handle) {
        digitmaps.remove(handle);
    }

    /**
     * 0 when the file holds an X.509 certificate that is valid now.
     */
    public int tupCmptVerifyCert(String path, String password) {
        X509Certificate cert = readCert(path);
        if (cert == null) {
            return FAILURE;
        }
        try {
            cert.checkValidity();
            return SUCCESS;
        } catch (GeneralSecurityException e) {
            return FAILURE;
        }
    }

    /**
     * The end of the certificate's validity, or null when the file holds no certificate.
     */
    public DateTime tupCmptCheckCertOverdue(String path) {
        X509Certificate cert = readCert(path);
        return cert == null ? null : new DateTime(cert.getNotAfter().getTime());
    }

    private static X509Certificate readCert(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (IOException | GeneralSecurityException e) {
            return null;
        }
    }
}
