// Stand-in for the QQ wallet pay SDK (vendor jar, not served): a response from the QQ app.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode = -9999999;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
