package com.lornelia.dlbaselib.util;

import java.util.Map;

/** The text a request's "auth" field is the MD5 of. */
public final class AuthUtil {

    private AuthUtil() {
    }

    /** The parameters sorted by key and signed, see {@link SignatureUtils#signParams(Map)}. */
    public static String getAuth(Map<String, String> params) {
        return SignatureUtils.signParams(params);
    }
}
