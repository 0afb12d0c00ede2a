/*
 * Parses the integer after the first seven characters of a code, returning 0 when anything fails.
 */
package com.lanvivia.voicemodel.utils;

public class CodeUtils {

    public static int parseCode(String code) {
        int productCode;
        try {
            productCode = Integer.parseInt(code.substring(7));

        } catch (Exception e) {
            productCode = 0;
            e.printStackTrace();
        }
        return productCode;
    }
}
