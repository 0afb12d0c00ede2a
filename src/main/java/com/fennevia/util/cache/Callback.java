/*
 * Single-method listener that is handed one value of type T.
 */
package com.fennevia.util.cache;

public interface Callback<T> {

    void onValue(T value);
}
