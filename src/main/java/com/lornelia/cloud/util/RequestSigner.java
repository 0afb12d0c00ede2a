/*
 * Turns a parameter map into a signature string by sorting its keys and concatenating them with
 * their values and a fixed secret.
 */
package com.lornelia.cloud.util;

import java.util.Arrays;
import java.util.Map;

public class RequestSigner {
    private static String SIGN_SECRET = "YOUR_SIGN_SECRET";

    public static String sign(Map<String, String> args) {
        if (args == null) {
            return "";
        }

        String[] keys = new String[args.size()];
        args.keySet().toArray(keys);

        Arrays.sort(keys);

        String key;
        String argsString = "";

        for (String s : keys) {
            key = s;
            // Pairs are joined with no separator, so {b=2, a=1} yields "a=1b=2" before the secret
            // is appended.
            argsString += key + "=" + args.get(key);
        }
        argsString += SIGN_SECRET;

        return argsString;
    }
}
