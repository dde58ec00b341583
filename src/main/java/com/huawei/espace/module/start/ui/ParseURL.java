/*
 * Pulls a token out of an sso link and decodes URL-style query strings into a map from names to
 * arrays of values. getToken strips the fixed prefix and hands the rest to the public
 * parseParameters, which turns the string into bytes in the given charset or the default one. The
 * private overload then decodes those bytes in place: it splits pairs on '&' and on the first '=',
 * turns '+' into a space and %XX into one byte. putMapEntry appends each value, so a repeated name
 * keeps every value in order.
 */
package com.huawei.espace.module.start.ui;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 *  解析外部传来的url信息
 */
public final class ParseURL {
    /**
     * The private constructor blocks instances; all members are static.
     */
    private ParseURL() {};

    /**
     * 解析 eSpace://sso? 链接中的 token 参数
     * @param url 外部传入的链接
     * @return token，没有时为空串
     */
    public static String getToken(String url) {
        String token = "";
        // Only links starting with the exact, case-sensitive sso prefix are parsed; anything else,
        // including null or empty, returns the empty string.
        if (!TextUtils.isEmpty(url) && url.startsWith("eSpace://sso?")) {
            Map<String, String[]> parameters = new HashMap<String, String[]>();
            ParseURL.parseParameters(parameters, url.substring("eSpace://sso?".length()), "utf-8");
            if (parameters.containsKey("token")) {
                String[] tokenList = parameters.get("token");
                // If token appears more than once, the first value wins.
                if (tokenList.length > 0) {
                    token = tokenList[0];
                }
            }
        }
        return token;
    }

    public static void parseParameters(Map<String, String[]> parameters, String data, String encoding) {
        if (data != null && data.length() > 0) {
            byte[] bytes = null;
            if (encoding != null) {
                try {
                    bytes = data.getBytes(encoding);
                } catch (UnsupportedEncodingException uee) {
                    Logger.error("eSpaceApp", uee);
                }
            } else {
                // With no encoding given, the string is encoded with the platform default charset
                // and decoded using the file.encoding property, with UTF-8 as the fallback.
                encoding = System.getProperty("file.encoding", "UTF-8");
                try {
                    bytes = data.getBytes(Charset.defaultCharset());
                } catch (Exception e) {
                    Logger.error("eSpaceApp", e);
                }
            }
            // If getBytes failed, bytes is null and the call below adds nothing.
            parseParameters(parameters, bytes, encoding);
        }
    }

    /**
     * Decodes in place: ox never passes ix, so each decoded byte overwrites one already read, and
     * the array is changed. Example: token=a%2Bb+c gives key token and value a+b c.
     */
    private static void parseParameters(Map<String, String[]> parameters, byte[] data, String encoding) {
        if (data != null && data.length > 0) {
            int ix = 0;
            int ox = 0;
            String key = null;
            String val = null;
            try {
                while (ix < data.length) {
                    byte c = data[ix++];
                    switch ((char)c) {
                    case '&':
                        // A segment without '=' reaches here with key null and is dropped; a&b=1
                        // yields only b.
                        val = new String(data, 0, ox, encoding);
                        if (key != null) {
                            putMapEntry(parameters, key, val);
                            key = null;
                        }
                        ox = 0;
                        break;
                    case '=':
                        if (key == null) {
                            key = new String(data, 0, ox, encoding);
                            ox = 0;
                        } else {
                            // Any later '=' is kept in the value, so k=a=b gives the value a=b.
                            data[ox++] = c;
                        }
                        break;
                    case '+':
                        data[ox++] = (byte)' ';
                        break;
                    case '%':
                        // A '%' needs two more bytes; with fewer it is kept as it is. Bytes that
                        // are not hex digits count as 0.
                        if (ix + 1 < data.length) {
                            data[ox++] = (byte)((convertHexDigit(data[ix++]) << 4) + convertHexDigit(data[ix++]));
                        } else {
                            data[ox++] = c;
                        }
                        break;
                    default:
                        data[ox++] = c;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Logger.error("eSpaceApp", e);
            }
            // The last pair has no closing '&', so it is stored here; k= gives key k with an empty
            // string.
            if (key != null) {
                try {
                    val = new String(data, 0, ox, encoding);
                } catch (UnsupportedEncodingException e) {
                    Logger.error("eSpaceApp", e);
                }
                putMapEntry(parameters, key, val);
            }
        }
    }

    /**
     * Grows the array by one on each repeat and keeps earlier values first; a=1&a=2 gives [1, 2].
     */
    private static void putMapEntry(Map<String, String[]> map, String name, String value) {
        String[] newValues = null;
        String[] oldValues = map.get(name);
        if (oldValues == null) {
            newValues = new String[1];
            newValues[0] = value;
        } else {
            newValues = new String[oldValues.length + 1];
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            newValues[oldValues.length] = value;
        }
        map.put(name, newValues);
    }

    private static byte convertHexDigit(byte b) {
        if ((b >= '0') && (b <= '9')) return (byte)(b - '0');
        if ((b >= 'a') && (b <= 'f')) return (byte)(b - 'a' + 10);
        if ((b >= 'A') && (b <= 'F')) return (byte)(b - 'A' + 10);
        return 0;
    }
}
