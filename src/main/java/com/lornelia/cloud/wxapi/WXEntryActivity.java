package com.lornelia.cloud.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * All behaviour comes from the Umeng WeChat callback activity it extends.
 */
public class WXEntryActivity extends WXCallbackActivity {

}
