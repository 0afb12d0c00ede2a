/*
 * Provides one lazily created ComponentHub through the holder-class idiom; it holds no state or
 * behaviour.
 */
package com.lornelia.cloud.components;

public class ComponentHub {

    private ComponentHub() {

    }

    private static class Holder {
        private static final ComponentHub INSTANCE = new ComponentHub();
    }

    public static ComponentHub getInstance() {
        return Holder.INSTANCE;
    }

}
