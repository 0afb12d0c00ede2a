package com.lornelia.cloud;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lornelia.broadcastreceiver.MyBroadcastReceiver;

/**
 * Base of the cloud-PC entry screens (launcher, login, register, main menu, cloud-PC list). Each
 * screen closes when the app sends "com.lornelia.kill" (logout, exit, update installed).
 */
public class BaseActivity extends Activity {
    private MyBroadcastReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeReceiver = new MyBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.lornelia.kill");
        filter.addAction("com.lornelia.tohome");
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        super.onDestroy();
    }
}
