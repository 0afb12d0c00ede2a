package com.lornelia.cloud.api.callback;

/**
 * Result of releasing a server of a product.
 */
public interface ReleaseCallback {

    void onSuccess(String productCode, String serviceCode, String msg);

    void onError(boolean needShowToast, String message);
}
