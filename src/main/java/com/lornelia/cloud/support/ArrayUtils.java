/*
 * Null-safe emptiness checks and linear first-index searches, with one overload for each primitive
 * array type and one for object arrays. Each search returns -1 when the element is absent, and no
 * method copies or sorts the array.
 */
package com.lornelia.cloud.support;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Objects;

public class ArrayUtils {

    /**
     * Scans from index 0 and returns the first match, so with duplicates the lowest index wins and
     * an empty array gives -1; the other overloads follow the same rule.
     */
    public static int indexOf(@NonNull byte[] bytes, byte element) {
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == element) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(@NonNull char[] chars, char element) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == element) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(@NonNull short[] shorts, short element) {
        for (int i = 0; i < shorts.length; i++) {
            if (shorts[i] == element) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(@NonNull int[] ints, int element) {
        for (int i = 0; i < ints.length; i++) {
            if (ints[i] == element) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(@NonNull long[] longs, long element) {
        for (int i = 0; i < longs.length; i++) {
            if (longs[i] == element) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses ==, so NaN is never found and 0.0f matches -0.0f.
     */
    public static int indexOf(@NonNull float[] floats, float element) {
        for (int i = 0; i < floats.length; i++) {
            if (floats[i] == element) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same == semantics as the float overload: NaN gives -1, and -0.0 equals 0.0.
     */
    public static int indexOf(@NonNull double[] doubles, double element) {
        for (int i = 0; i < doubles.length; i++) {
            if (doubles[i] == element) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Objects.equals makes a null element match the first null slot; otherwise it compares with
     * equals(), not identity.
     */
    public static <T> int indexOf(@NonNull T[] array, T element) {
        for (int i = 0; i < array.length; i++) {
            if (Objects.equals(array[i], element)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Treats null and length 0 alike as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(@Nullable byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmpty(@Nullable char[] chars) {
        return chars == null || chars.length == 0;
    }

    public static boolean isEmpty(@Nullable short[] shorts) {
        return shorts == null || shorts.length == 0;
    }

    public static boolean isEmpty(@Nullable int[] ints) {
        return ints == null || ints.length == 0;
    }

    public static boolean isEmpty(@Nullable long[] longs) {
        return longs == null || longs.length == 0;
    }

    public static boolean isEmpty(@Nullable float[] floats) {
        return floats == null || floats.length == 0;
    }

    public static boolean isEmpty(@Nullable double[] doubles) {
        return doubles == null || doubles.length == 0;
    }

    public static <T> boolean isEmpty(@Nullable T[] array) {
        return array == null || array.length == 0;
    }

}
