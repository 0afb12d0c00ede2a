/*
 * Runs the older app's news list, about page, push messages, broadcast receivers and splash
 * auto-login under Robolectric against the shared CloudPcApi server `pc`. Some checks send
 * broadcasts through the application so the app's registered receivers run, then poll the screens
 * with `await`. Others call `MyPushMessageReceiver` or `MyBroadcastReceiver` methods directly and
 * check the result at once. Pushes end up in `PushMessageStore`, and the tests read it back
 * through its count or its loaded list. Some tests change static fields of AppConstants or the
 * DownloadList singleton, which stay in place for the tests after them.
 */
package com.lornelia.cloud.olderpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.broadcastreceiver.MyBroadcastReceiver;
import com.lornelia.cloud.AboutUsActivity;
import com.lornelia.cloud.ActivatingActivity;
import com.lornelia.cloud.FindingsActivity;
import com.lornelia.cloud.LoginActivity;
import com.lornelia.cloud.MainActivity;
import com.lornelia.cloud.MessageActivity;
import com.lornelia.cloud.MyPushMessageReceiver;
import com.lornelia.cloud.R;
import com.lornelia.cloud.SplashSpotActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.util.PushMessageStore;
import com.lornelia.entities.DownloadItem;
import com.lornelia.entities.DownloadList;
import com.lornelia.entities.DownloadService;
import com.lornelia.util.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The findings news, the about page, push messages and the receivers of the older version. */
public class NewsMessagesAndReceiversTest extends CloudPcScreens {

    @Test
    public void theFindingsListTheNewsAndOpenOne() throws Exception {
        pc.addNews("云电脑新版上线", "新增文件管理", "http://www.cloudpc.example/news/new.html");
        FindingsActivity findings = open(FindingsActivity.class, new Intent());
        ListView news = findings.findViewById(R.id.findings_screen_listview);
        // The list must reach exactly 10 rows, so it holds more than the one news item added
        // above. That item is then expected at position 0.
        await(() -> news.getAdapter().getCount() == 10);
        // Each row's item is a map, and its title is stored under "news_title".
        assertEquals("云电脑新版上线", ((java.util.Map<?, ?>) news.getAdapter().getItem(0)).get("news_title"));
        // A row built by the adapter and clicked must open the item's own URL in WebViewActivity.
        news.getAdapter().getView(0, null, news).performClick();
        assertEquals("http://www.cloudpc.example/news/new.html",
                next(findings, WebViewActivity.class).getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test
    public void theAboutPageListsTheAppsAndOffersTheUpdate() throws Exception {
        pc.addRecommendedApp("云游戏", "com.example.cloudgame", "http://www.cloudpc.example/apps/cloudgame.apk");
        AboutUsActivity about = open(AboutUsActivity.class, new Intent());
        ListView apps = about.findViewById(R.id.aboutus_screen_id_other_apps);
        // Exactly one row is expected, matching the one app added just above.
        await(() -> apps.getAdapter().getCount() == 1);
        about.findViewById(R.id.aboutus_screen_id_check_update).performClick();
        // With no update published yet, the check must answer with the up-to-date toast.
        awaitToast(string(R.string.versioninfo_screen_dlg_lastest));

        // Publishing through `pc` makes the same button offer the update next time. Its message
        // text is how the dialog is identified.
        pc.publishUpdate(100000, "新增了推荐应用", false, "apk".getBytes("UTF-8"));
        about.findViewById(R.id.aboutus_screen_id_check_update).performClick();
        awaitDialog(R.id.dlg_message, "新增了推荐应用").findViewById(R.id.dlg_btn_update).performClick();
        assertEquals("application/vnd.android.package-archive", next(about, null).getType());
        // Withdrawn because `pc` is shared by all tests of the class and would otherwise keep
        // offering the update.
        pc.withdrawUpdate();
    }

    @Test
    public void aRecommendedAppIsDownloadedAndInstalled() throws Exception {
        String apk = pc.publishFile("/apps/cloudnote.apk", "a recommended app".getBytes("UTF-8"));
        pc.addRecommendedApp("云笔记", "com.example.cloudnote", apk);
        AboutUsActivity about = open(AboutUsActivity.class, new Intent());
        ListView apps = about.findViewById(R.id.aboutus_screen_id_other_apps);
        await(() -> apps.getAdapter().getCount() > 0);
        // Loading the app list started a NotificationDownloadService. It is created from that
        // recorded intent but given no start command.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the app list's download service
        org.robolectric.Robolectric.buildService(com.lornelia.utils.NotificationDownloadService.class, service).create();
        // The last row is used because `pc`, shared for the class, may still list an app added by
        // an earlier test. The app added here is expected at the end.
        int row = apps.getAdapter().getCount() - 1;
        apps.getAdapter().getView(row, null, apps).findViewById(R.id.aboutusAct_item_OpenApp).performClick();
        Intent install = next(about, null);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the app's title in the download folder, so 云笔记 gives
        // download/云笔记.apk.
        assertTrue(install.getData().getPath().endsWith("download/云笔记.apk"));
    }

    @Test
    public void pushesAreStoredAndShownLive() throws Exception {
        // A push is shown on the message screen only when the tag in its JSON extra equals this
        // stored "push_tag".
        AppPreferences.savePref("push_tag", "tag_me", RuntimeEnvironment.getApplication());
        MessageActivity messages = open(MessageActivity.class, new Intent());
        ListView list = messages.findViewById(R.id.message_screen_id_listview);
        assertEquals(0, list.getAdapter().getCount());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_ALERT, "你的云电脑已续费").putExtra(JPushInterface.EXTRA_EXTRA, "{\"tag\":\"tag_me\"}"));
        // The broadcast reaches the open screen through a receiver, so the new row appears later
        // and is polled for.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("你的云电脑已续费", ((PushMessage) list.getAdapter().getItem(0)).getStrContent());

        // another user's message is stored but not shown
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_ALERT, "别人的消息").putExtra(JPushInterface.EXTRA_EXTRA, "{\"tag\":\"tag_other\"}"));
        // The store count reaching 2 shows the other tag's message was stored, while the list
        // still has only the matching one.
        await(() -> PushMessageStore.loadMsgCount(RuntimeEnvironment.getApplication()) == 2);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aPassedThroughMessageWithoutCustomContentIsStored() throws Exception {
        // The message is only JSON with a description, and the third argument is null. It must
        // still add one message to an empty store.
        new MyPushMessageReceiver().onMessage(RuntimeEnvironment.getApplication(), "{\"description\":\"你的云电脑已续费\"}", null);
        assertEquals(1, PushMessageStore.loadMsgCount(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aTappedPushOpensItsPageAndTheApp() throws Exception {
        com.lornelia.util.AppConstants.debugEnabled = false; // the tabs are not open: the tap goes to the login
        MyPushMessageReceiver baidu = new MyPushMessageReceiver();
        // The arguments are the title, the description and a JSON extra whose "web" value is the
        // page to open.
        baidu.onNotificationClicked(RuntimeEnvironment.getApplication(), "新活动", "签到送积分", "{\"web\":\"http://www.cloudpc.example/event.html\"}");
        List<PushMessage> stored = PushMessageStore.loadPushMessages("", RuntimeEnvironment.getApplication());
        // The clicked push must be stored, and its title must read back from the first stored
        // message.
        assertEquals("新活动", stored.get(0).getStrTitle());
        // the page of the push, with the login screen under it (the last started comes first here)
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://www.cloudpc.example/event.html", web.getStringExtra(WebViewActivity.KEY_URL));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // a JPush notification opened shows the messages
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "新活动"));
        // The receiver starts the message screen, so the test waits until a started activity is
        // recorded.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MessageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBroadcastReceiverClosesGoesHomeAndResumesDownloadsOnWifi() throws Exception {
        ActivatingActivity screen = open(ActivatingActivity.class, new Intent());
        MainActivity tabs = open(MainActivity.class, new Intent());
        // Moving away from tabYunpc first means the "tohome" broadcast has something visible to
        // change.
        tabs.tabHost.setCurrentTabByTag("tabFriends");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lornelia.tohome"));
        await(() -> "tabYunpc".equals(tabs.tabHost.getCurrentTabTag()));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lornelia.kill"));
        // The kill broadcast must finish both screens: one plain screen and the tabs.
        await(() -> screen.isFinishing() && tabs.isFinishing());

        DownloadItem waiting = new DownloadItem("a.txt", "http://vm.cloudpc.example/a.txt", "10", "/sdcard/download");
        waiting.setnState(4); // waiting for WiFi
        DownloadList.getInstance().getListDownloadItems().add(waiting);
        com.lornelia.util.AppConstants.maxRetries = 1; // last seen on mobile data, now on WiFi only
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Only the mobile network's entry is set to disconnected. The active network set by
        // `onWifi` stays WiFi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        // `onReceive` is called directly and returns before the checks, so no waiting is needed.
        new MyBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The waiting item is reset from 4 to 0, and DownloadService is started to resume it.
        assertEquals(0, waiting.getnState());
        assertEquals(DownloadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Clears the singleton so the waiting item does not reach later tests.
        DownloadList.getInstance().getListDownloadItems().clear();
    }

    @Test
    public void theSplashLogsTheRememberedAccountInAndKeepsItsCloudPcs() throws Exception {
        pc.addUser("splashuser", "pw9", "13400000061", "");
        pc.addVdi("splashuser", "S6101", "vdi61", "vdipass", "自定义版");
        android.content.Context c = RuntimeEnvironment.getApplication();
        // These three values are the ones a remembered login leaves behind, and the splash screen
        // logs in from them.
        AppPreferences.savePref("rem_password", "1", c);
        AppPreferences.savePref("user_name", "splashuser", c);
        AppPreferences.savePref("password", "pw9", c);
        open(SplashSpotActivity.class, new Intent());
        // The splash screen records the outcome of its own login under "auto_login_result", and
        // the test polls for success.
        await(() -> "auto_login_success".equals(AppPreferences.getPref("auto_login_result", c)));
        // The server's cloud-PC account must be saved locally. Its name is S6101 and its code is
        // vdipass, as passed to `addVdi`.
        assertEquals("S6101", AppPreferences.loadVdiAccounts(c).get(0).getName());
        assertEquals("vdipass", AppPreferences.loadVdiAccounts(c).get(0).getCode());
        assertTrue(PushMessageStore.loadMsgCount(c) > 0); // a new account (not activated) is welcomed with a message
    }
}
