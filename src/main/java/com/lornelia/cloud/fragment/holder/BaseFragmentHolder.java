package com.lornelia.cloud.fragment.holder;

/**
 * Keeps one fragment instance, so a pager can hand out the same page again.
 */
public interface BaseFragmentHolder<T> {

    void setFragment(T fragment);

    T getFragment();
}
