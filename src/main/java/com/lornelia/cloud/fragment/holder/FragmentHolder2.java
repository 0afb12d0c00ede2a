package com.lornelia.cloud.fragment.holder;

/**
 * The holder type FragmentHolder implements; the pager adapters keep holders as
 * BaseFragmentHolder.
 */
public interface FragmentHolder2<T> extends BaseFragmentHolder<T> {
}
