/*
 * Exposes a read and write pair for one untyped execution scope object.
 */
package com.lornelia.base.util.eventbus.org.greenrobot.util;

public interface HasExecutionScope {
    Object getExecutionScope();

    void setExecutionScope(Object executionScope);

}
