package common;

import java.nio.charset.StandardCharsets;

/**
 * Base64 as the call stack uses it for the passwords it hands over.
 */
public final class Base64 {
    private Base64() {
    }

    /**
     * Decodes Base64 text into the UTF-8 text it carries.
     */
    public static String decode(String text) {
        // Text that is not valid Base64 throws IllegalArgumentException. Bytes that are not valid
        // UTF-8 become replacement characters.
        return new String(java.util.Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
