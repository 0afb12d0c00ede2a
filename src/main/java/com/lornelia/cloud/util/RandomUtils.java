package com.lornelia.cloud.util;

import java.security.SecureRandom;

/** Random strings for marks that must not repeat between requests. */
public class RandomUtils {

    private static final String LETTERS_AND_NUMBERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A string of the given length made of letters and digits. */
    public static String getRandomOfLetterAndNumber(int length) {
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS_AND_NUMBERS.charAt(RANDOM.nextInt(LETTERS_AND_NUMBERS.length())));
        }
        return sb.toString();
    }
}
