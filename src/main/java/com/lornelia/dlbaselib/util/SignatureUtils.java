/*
 * Builds signing strings from a parameter map by sorting the keys, concatenating each key with its
 * value and adding a secret. Nothing is hashed here, and a null map gives an empty string.
 */
package com.lornelia.dlbaselib.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

public class SignatureUtils {

    public static String signParams(Map<String, String> paramMap) {
        if (paramMap == null)
            return "";

        // Keys sort in String natural order, so uppercase precedes lowercase, and a null value is
        // appended as the text null.
        String[] keys = new String[paramMap.size()];
        paramMap.keySet().toArray(keys);
        Arrays.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            builder.append(key + "=" + paramMap.get(key));
        }
        // For {b=2, a=1} the result is a=1b=2 followed by this fixed literal.
        builder.append("YOUR_SIGN_SECRET");

        return builder.toString();
    }

    public static String signParamsWithSecret(Map<String, String> paramMap, String secret) {
        if (paramMap == null)
            return "";

        String[] keys = new String[paramMap.size()];
        paramMap.keySet().toArray(keys);
        Arrays.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            builder.append(key + paramMap.get(key));
        }
        builder.append(secret);
        // The secret wraps both ends: {b=2, a=1} with secret s gives sa1b2s.
        return builder.insert(0, secret).toString();
    }

    public static String signParamsWithContext(Map<String, String> paramMap, String secret, Context ctx) {
        if (paramMap == null)
            return "";
        // A null or empty secret returns an empty string; otherwise the output matches
        // signParamsWithSecret.
        if (TextUtils.isEmpty(secret))
            return "";


        String[] keys = new String[paramMap.size()];
        paramMap.keySet().toArray(keys);
        Arrays.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            builder.append(key + paramMap.get(key));
        }
        builder.append(secret);
        return builder.insert(0, secret).toString();
    }

}
