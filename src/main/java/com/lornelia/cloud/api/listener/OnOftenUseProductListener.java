/*
 * Success comes as a Products list for visitors or a ProductCode list for members. Failure carries
 * a login-status flag, and two further callbacks take no arguments.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.ProductCode;
import com.lornelia.cloud.bean.Products;

import java.util.List;

public interface OnOftenUseProductListener {
    void onVisitorSuccess(List<Products> productsList);
    void onMemberSuccess(List<ProductCode> productCodeList);

    void onFail(boolean isLoginStatus, String msg);

    void onLoginExpiration();

    void onHideLogin();

}
