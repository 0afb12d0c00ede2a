/*
 * Robolectric tests that drive the message screens and the XM game player screen by screen, each
 * one built from the intent the previous screen started, as `next` returns it. Each test waits
 * with `await` until a condition holds, then checks both what is on screen and, through direct
 * HTTP calls or the game server's records, what the server kept. `runAsOnADevice` runs once for
 * the class. The XM test swaps the static `ApiModels.BASE_URL` and puts it back afterwards, so no
 * other test sees the swapped address.
 */
package com.lornelia.cloud.activity;

import static com.lornelia.cloud.activity.OlderScreenSteps.await;
import static com.lornelia.cloud.activity.OlderScreenSteps.next;
import static com.lornelia.cloud.activity.OlderScreenSteps.tapLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.fragment.FragmentMessageNotificationTab;
import com.lornelia.cloud.util.PrefsUtil;
import com.ralveria.player.game.GamePlayerActivity;
import com.ralveria.ui.data.ApiModels;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import xmserver.XmGameServer;

/** The older message screens and the XM game player, against the stand-ins. */
@Config(shadows = DeviceSleepClock.class)
public class OlderMessagesAndPlayerTest extends AppServerTest {
    /**
     * Runs once, before any test in the class, so every test starts from the same device-like
     * setup.
     */
    @BeforeClass
    public static void asOnADevice() {
        OlderScreenSteps.runAsOnADevice();
    }

    /** The messages the server lists for the account (the older message call). */
    private static String serverMessages(String mobile) throws Exception {
        // Try-with-resources closes the response once the body has been read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://zkswl.cloudplay.example:9092/AppController/message_center")
                .post(new FormBody.Builder().add("uname", mobile).add("platform", "1").build()).build()).execute()) {
            // Returns the raw body text, so callers can only test it with contains.
            return r.body().string();
        }
    }

    /** Home's message icon: the notice tab lists the user's notice; a long press removes it on the server. */
    @Test
    public void messagesTabsListAndRemoveANotice() throws Exception {
        String mobile = "13801220001";
        LoginActivity login = OlderScreenSteps.logIn(server, mobile, "secret123");
        // The message is sent after login but before Home is built, so the notice tab's first load
        // already includes it.
        server.sendMessage(mobile, "只给你的通知");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();
        tapLater();
        home.findViewById(R.id.iv_homeact_msg).performClick();
        NewMessagesActivity messages = Robolectric.buildActivity(NewMessagesActivity.class,
                next(home, NewMessagesActivity.class)).setup().get();
        ViewPager pager = messages.findViewById(R.id.message_viewpager);
        // The tab is found by its visible title, because the tab layout exposes no ids for its
        // tabs.
        tapTab(messages.mTabLayout, "通知");
        // Page index 1 is the notice page, the page the 通知 tab turns to.
        await(() -> pager.getCurrentItem() == 1);
        // Calling get() throws if no notice fragment is attached, so the test fails at this line
        // instead of later.
        Fragment notices = messages.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentMessageNotificationTab).findFirst().get();
        RecyclerView list = notices.getView().findViewById(R.id.message_rv);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        int count = list.getAdapter().getItemCount();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("只给你的通知", ((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString()); // newest first
        row.itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.remove).performClick();
        await(() -> list.getAdapter().getItemCount() == count - 1);
        assertEquals(messages.getString(R.string.delete_msg_succed), ShadowToast.getTextOfLatestToast());
        // This and the next check show that the server removed only the one notice: another notice
        // stays listed.
        assertFalse(serverMessages(mobile).contains("只给你的通知"));
        assertTrue(serverMessages(mobile).contains("服务器维护通知"));
    }

    /** Taps the tab titled title in a row of tabs (its title, or the view around it that takes taps). */
    private static void tapTab(View tabs, String title) {
        View tab = titled(tabs, title);
        // Climbs from the title to the nearest view that has a click listener; `title` must be
        // present, or `titled` returns null here.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    /**
     * Searches depth-first in child order and returns the first view whose text equals `title`
     * exactly, or null if there is none.
     */
    private static View titled(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = titled(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The message centre: its 通知 tab turns to the page of the user's notices. */
    @Test
    public void messageCentreNoticeTabListsTheNotices() throws Exception {
        String mobile = "13801220003";
        logInAsMember(mobile);
        server.sendMessage(mobile, "消息中心的通知");
        InstrumentationHookRule.restore();
        MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class)).setup().get();
        ViewPager pager = centre.findViewById(R.id.msgCenterAct_ViewPager);
        tapTab(centre.findViewById(R.id.msgCenterAct_MagicIndicator), "通知");
        await(() -> pager.getCurrentItem() == 1);
        RecyclerView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.message_rv);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("消息中心的通知", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(android.R.id.text1)).getText().toString());
    }

    /** The XM game: an hour is bought for it, the server list offered, and the chosen server starts the player. */
    @Test
    public void xmGameStartsThePlayerOnTheChosenServer() throws Exception {
        String mobile = "13801220002";
        XmGameServer xm = new XmGameServer().start();
        String fixedAddress = ApiModels.BASE_URL;
        ApiModels.BASE_URL = xm.baseUrl(); // the API's fixed address points at this machine
        try {
            Application app = RuntimeEnvironment.getApplication();
            PrefsUtil.putValue(app, "UserPhoneNum", mobile);
            InstrumentationHookRule.restore();
            Activity detail = Robolectric.buildActivity(Activity.class).setup().get(); // the older detail screen starts it
            XMGameActivity.start(detail, "g100", "1765900000000", "10");
            XMGameActivity game = Robolectric.buildActivity(XMGameActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            TextView time = game.findViewById(R.id.xmGameAct_time);
            // 60 minutes is the hour bought for the game.
            await(() -> time.getText().toString().equals("剩余时间：60分钟"));
            assertEquals(mobile, xm.received().get(0).get("username"));
            assertEquals(java.util.Collections.singletonList("1765900000000"), xm.orders());

            // Tapping a row in the server-list dialog chooses that server and starts the player.
            OlderScreenSteps.tapInDialog(R.id.item_dialog_list_root);
            Intent player = next(game, GamePlayerActivity.class);
            // The player gets the bought time in seconds: 60 minutes × 60 = 3600.
            assertEquals(3600, player.getIntExtra("time", 0));
            assertTrue(player.getStringExtra("url").startsWith(xm.baseUrl() + "play?rp="));
            // The newest request the game server received carries the src of the chosen server.
            assertEquals("local-1", xm.received().get(xm.received().size() - 1).get("src"));
        } finally {
            ApiModels.BASE_URL = fixedAddress;
            xm.stop();
        }
    }
}
