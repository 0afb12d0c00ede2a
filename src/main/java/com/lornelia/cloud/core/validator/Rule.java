/*
 * Validation rule: isValid tests a condition, and onFaild handles a failed check.
 */
package com.lornelia.cloud.core.validator;

public interface Rule {
    boolean isValid();

    void onFaild();
}
