/*
 * Groups two product-screen view contracts: the list view, which also extends ResponseObserver,
 * shows products or a no-network state; the detail view only shows errors.
 */
package com.lornelia.cloud.product;

import com.dalong.matisse.base.ResponseObserver;
import com.lornelia.cloud.bean.Products;

import java.util.List;

public class ProductContract {
    public interface ProductListView extends ResponseObserver {
        void showProducts(List<Products> data);
        void showNoNetView();
    }

    public interface ProductDetailView {
        void showError(String error);
    }
}
