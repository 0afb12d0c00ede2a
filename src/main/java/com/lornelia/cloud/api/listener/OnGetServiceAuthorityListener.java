/*
 * Success yields a SimpleResult; failure yields a show-error flag and error text.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.SimpleResult;

public interface OnGetServiceAuthorityListener {

    void onGetServiceAuthority(SimpleResult result);

    void onFail(boolean isShowError, String err);
}
