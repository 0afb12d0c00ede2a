// Stand-in for Umeng share (com.umeng.umsdk:share-core, not served): the activity WeChat calls back after a share or sign-in; it has nothing pending and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
