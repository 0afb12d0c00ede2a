/*
 * A NullPointerException subtype that only passes its message to the parent.
 */
package com.lornelia.dlbaselib.recyclerview.util;

public class ItemProviderException extends NullPointerException {

    public ItemProviderException(String s) {
        super(s);
    }

}
