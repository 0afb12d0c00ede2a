package com.lornelia.cloud.event;

import com.lornelia.cloud.bean.Products;

/**
 * The queue state of the cached products changed (a product entered or left the queue).
 */
public class ProductInQueueEvent {
    private final Products products;

    public ProductInQueueEvent(Products products) {
        this.products = products;
    }

    public Products getProducts() {
        return products;
    }
}
