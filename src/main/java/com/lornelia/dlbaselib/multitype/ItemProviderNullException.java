/*
 * Null-pointer exception subtype that ProviderRegistry throws for a null provider.
 */
package com.lornelia.dlbaselib.multitype;

public class ItemProviderNullException extends NullPointerException {

    public ItemProviderNullException(String s) {
        super(s);
    }
}
