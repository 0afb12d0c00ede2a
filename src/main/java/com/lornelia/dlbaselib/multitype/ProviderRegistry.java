/*
 * Holds item providers keyed by the layout id each one reports, with one provider per layout id.
 */
package com.lornelia.dlbaselib.multitype;

import android.util.SparseArray;

import com.lornelia.dlbaselib.adapter.ItemProvider;

public class ProviderRegistry {

    // 存储 layoutId - ItemProvider 对象
    private SparseArray<ItemProvider> providers = new SparseArray<>();

    /**
     * 注册(一个layoutId 对应 一个ItemProvider )
     */
    public void register(ItemProvider provider) {
        if (provider == null) {
            throw new ItemProviderNullException("ItemProvider can not be null");
        }
        int layoutId = provider.getLayoutId();
        // A later provider with a layout id already in use is silently ignored, and the first one
        // stays.
        if (providers.get(layoutId) == null) {
            providers.put(layoutId, provider);
        }
    }

    /**
     * Returns the live array, so changes made through it affect the registry.
     */
    public SparseArray<ItemProvider> getProviders() {
        return providers;
    }



}
