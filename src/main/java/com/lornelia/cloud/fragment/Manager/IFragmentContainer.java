/*
 * Generic contract for an object that stores one bound fragment of type T and returns it.
 */
package com.lornelia.cloud.fragment.Manager;

import android.support.v4.app.Fragment;

public interface IFragmentContainer<T> {

    /**
     * 绑定当前 Fragment
     */
    void bindFragment(T fragment);

    /**
     * 获取当前绑定的fragment
     */
    T getFragment();
}
