package com.lornelia.cloud;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TabHost;

import com.lornelia.broadcastreceiver.MyBroadcastReceiver;
import com.lornelia.util.AppConstants;

/**
 * The logged-in main screen of the cloud-PC version: tabs for the cloud-PC list (tabYunpc, the
 * home), the main menu, the findings news (tabFriends) and the user's page. The main menu gets
 * the extras this screen was started with (the login's update check). While it runs a push opens
 * it again (AppConstants.debugEnabled); it closes on "com.lornelia.kill", and "com.lornelia.tohome"
 * brings the findings tab back home.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {
    public TabHost tabHost;
    private MyBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.debugEnabled = true;
        setContentView(R.layout.activity_main_tabs);
        tabHost = getTabHost();
        addTab("tabYunpc", R.string.mainscreen_tab_yunpc, new Intent(this, YunComputerActivity.class));
        Intent menu = new Intent(this, MainMenuActivity.class);
        if (getIntent().getExtras() != null) {
            menu.putExtras(getIntent().getExtras());
        }
        addTab("tabMenu", R.string.mainscreen_tab_menu, menu);
        addTab("tabFriends", R.string.mainscreen_tab_findings, new Intent(this, FindingsActivity.class));
        addTab("tabMine", R.string.mainscreen_tab_mine, new Intent(this, MineActivity.class));
        tabHost.setCurrentTabByTag("tabYunpc");

        receiver = new MyBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.lornelia.kill");
        filter.addAction("com.lornelia.tohome");
        registerReceiver(receiver, filter);
    }

    private void addTab(String tag, int label, Intent intent) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label)).setContent(intent));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        AppConstants.debugEnabled = false;
        super.onDestroy();
    }
}
