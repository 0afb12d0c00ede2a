/*
 * Callback with no arguments and no return value, run through call.
 */
package com.lornelia.cloud.core;

/**
 * 无参方法
 */
public interface Action0{
    void call();
}
