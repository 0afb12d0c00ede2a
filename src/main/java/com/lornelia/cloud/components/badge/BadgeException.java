/*
 * Checked exception that carries a message, and optionally a wrapped cause, for badge-count
 * failures.
 */
package com.lornelia.cloud.components.badge;

public class BadgeException extends Exception {

    public BadgeException(String detailMessage){
        super(detailMessage);
    }

    public BadgeException(String detailMessage, Exception e){
        super(detailMessage, e);
    }
}
