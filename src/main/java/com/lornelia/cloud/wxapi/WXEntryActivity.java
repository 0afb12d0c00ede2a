package com.lornelia.cloud.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * The behaviour comes from the Umeng WeChat callback activity it extends; WeChat's reply to the
 * app's own authorization request (sign-in or binding) goes on to WechatManager.
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        WechatManager.getInstance().handleResponse(resp);
        super.onResp(resp);
    }
}
