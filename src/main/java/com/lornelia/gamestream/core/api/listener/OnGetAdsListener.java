package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.bean.AdBean;

public interface OnGetAdsListener {
    void onSuccess(AdBean bean);

    /**
     * isNetError: the request did not reach the server (rather than the server refusing it).
     */
    void onFail(boolean isNetError, String msg);
}
