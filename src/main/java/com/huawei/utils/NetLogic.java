/*
 * Checks a server address typed by the user. It accepts a dotted IPv4 address, a dotted domain
 * name whose last label is letters only, or a single host label without dots, and each check trims
 * the input first.
 */
package com.huawei.utils;

import java.util.regex.Pattern;

/**
 * Checks of the server addresses that the user types.
 */
public final class NetLogic
{
    private static final Pattern IPV4 =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static final Pattern DOMAIN =
            Pattern.compile("^([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}$");

    private static final Pattern ONE_DOMAIN = Pattern.compile("^[a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?$");

    private NetLogic()
    {
    }

    public static boolean isIPAddress(String str)
    {
        return str != null && IPV4.matcher(str.trim()).matches();
    }

    /**
     * @return whether str is a host name without dots, e.g. "localhost"
     */
    public static boolean isOneDomain(String str)
    {
        // An all-digit label such as "8080" fits the pattern, so it is rejected here.
        return str != null && ONE_DOMAIN.matcher(str.trim()).matches() && !isNumber(str.trim());
    }

    public static boolean isValidIpAddressOrDomain(String str)
    {
        if (str == null)
        {
            return false;
        }
        String s = str.trim();
        return isIPAddress(s) || DOMAIN.matcher(s).matches() || isOneDomain(s);
    }

    private static boolean isNumber(String s)
    {
        return s.matches("[0-9]+");
    }
}
