package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.Connect;

/**
 * Result of a connect request: the connection, a data error of a product, or a failure.
 */
public interface ConnectCallback {

    void onSuccess(Connect result);

    void onDataError(String productCode, String dataMsg, String errorInfo);

    void onFailure(String message);
}
