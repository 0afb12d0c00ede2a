package com.huawei.saott.core;

import java.util.regex.Pattern;

/**
 * Tells an IP literal from a host name, so that only names are resolved.
 */
public class IpUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:]+(%\\w+)?$");

    /** True for an IPv4 or IPv6 address literal, false for a host name, "" or null. */
    public static boolean isIpAddress(String address) {
        if (address == null || address.isEmpty()) {
            return false;
        }
        if (IPV4.matcher(address).matches()) {
            return true;
        }
        return address.indexOf(':') >= 0 && IPV6.matcher(address).matches();
    }
}
