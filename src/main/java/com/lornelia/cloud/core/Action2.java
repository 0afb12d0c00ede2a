/*
 * Callback taking two typed values and returning nothing.
 */
package com.lornelia.cloud.core;

public interface Action2<T1, T2> {
    /**
     * 2个参数方法
     */
    void call(T1 t1, T2 t2);
}
