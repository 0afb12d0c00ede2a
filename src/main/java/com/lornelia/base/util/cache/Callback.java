/*
 * Delivers one value of type T to the caller through onValue.
 */
package com.lornelia.base.util.cache;

public interface Callback<T> {

    void onValue(T value);

}
