// Stand-in for the QQ wallet pay SDK (vendor jar, not served): told the QQ app's response.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
