/*
 * Has separate start and list methods for product codes and for products, plus one shared failure
 * method with a first flag.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.bean.ProductCode;
import com.lornelia.cloud.bean.Products;

import java.util.List;

/**
 * 商品回调
 */

public interface ProductCallback {
    void onProductCodeStart();
    void onProductCodeList(List<ProductCode> data);
    void onProductStart();
    void onProductList(List<Products> data);
    void onFail(boolean first, String msg);
}
