/*
 * Callback taking one value of type T and returning nothing.
 */
package com.lornelia.cloud.core;

public interface Action1<T> {
    /**
     * 单参方法
     */
    void call(T t);
}
