package com.lornelia.dlbaselib.callback;

/**
 * The answer of a permission request made through PermissionUtils: true when it is granted.
 */
public interface PermissionCallback {
    void callBack(boolean result);
}
