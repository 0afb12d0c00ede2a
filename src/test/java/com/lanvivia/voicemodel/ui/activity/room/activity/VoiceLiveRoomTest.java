package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.utils.WebUtils;
import com.lanvivia.voicemodel.widget.BannerViewPager;
import com.lanvivia.voicemodel.widget.dialog.GameBuildDialog;
import com.lanvivia.voicemodel.widget.dialog.GamePutDialog;
import com.lanvivia.voicemodel.widget.dialog.GameTagsDialog;
import com.lanvivia.voicemodel.widget.dialog.GiftLandDialog;
import com.lanvivia.voicemodel.widget.dialog.LiveCloseTips;
import com.lanvivia.voicemodel.widget.dialog.LiveStartTips;
import com.lanvivia.voicemodel.widget.dialog.LiveStopTips;
import com.lanvivia.voicemodel.widget.dialog.MoneyRechargeH5Dialog;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.receiver.AppBroadCastReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * A live room (a game room of the voice tab's game page), entered first in its JVM: a member in another room would be
 * asked to leave that one first (a later test enters the same room). Its landscape gift panel sends the anchor a gift, or
 * one of the pack (its count drops), and offers a member short of crystals the recharge page; the
 * anchor who quits the game's session is told the live stopped, and offered after 5 minutes to start it again. When the
 * anchor's game starts (the stream screen), the live tips show on it, and switching the running game asks first. A member
 * not on the live list who builds a live room is told to ask for it. The room's step banner opens its activity's page, and
 * its top audience shows what each gave in the room.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceLiveRoomTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void memberSendsTheAnchorAGiftFromTheLandscapePanel() throws Exception {
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801510002");
        GiftLandDialog[] panel = new GiftLandDialog[1];
        VoiceRoomSupport.await(() -> (panel[0] = VoiceRoomSupport.find(VoiceRoomSupport.room().getWindow().getDecorView(), GiftLandDialog.class)) != null);
        screen.findViewById(R.id.iv_land_gift).performClick(); // the landscape bar's gift button
        assertEquals(View.VISIBLE, panel[0].getVisibility());
        VoiceRoomSupport.pause();
        panel[0].findViewById(R.id.tv_send).performClick(); // the first gift, 棒棒糖 (1 crystal), is chosen
        VoiceRoomSupport.await(() -> server.voiceRewards().contains(App.getUid() + ">20001:101 x 1"));
    }

    @Test
    public void memberSendsTheAnchorAPackGiftFromTheLandscapePanel() throws Exception {
        server.voiceGivePack("13801510003");
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801510003");
        GiftLandDialog[] panel = new GiftLandDialog[1]; // built with the gifts, the pack come with them
        VoiceRoomSupport.await(() -> (panel[0] = VoiceRoomSupport.find(VoiceRoomSupport.room().getWindow().getDecorView(), GiftLandDialog.class)) != null);
        screen.findViewById(R.id.iv_land_gift).performClick();
        ((ViewGroup) panel[0].findViewById(R.id.ll_tab)).getChildAt(1).performClick(); // 背包: its first gift, 烟花 (3), is chosen
        VoiceRoomSupport.pause();
        View send = panel[0].findViewById(R.id.tv_send);
        send.performClick();
        RecyclerView pack = panel[0].findViewById(R.id.rv_gift_pack);
        VoiceRoomSupport.await(() -> server.voiceRewards().contains(App.getUid() + ">20001:pack 104 x 1") && send.isEnabled()
                && "2".contentEquals(((TextView) VoiceRoomSupport.laidOut(pack).getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_count)).getText()));
    }

    @Test
    public void memberShortOfCrystalsInTheLandscapePanelIsOfferedTheRechargePage() throws Exception {
        server.voiceSetCrystals(server.voiceUidOf("13801510004"), 0);
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801510004");
        GiftLandDialog[] panel = new GiftLandDialog[1];
        VoiceRoomSupport.await(() -> (panel[0] = VoiceRoomSupport.find(VoiceRoomSupport.room().getWindow().getDecorView(), GiftLandDialog.class)) != null);
        screen.findViewById(R.id.iv_land_gift).performClick();
        VoiceRoomSupport.pause();
        panel[0].findViewById(R.id.tv_send).performClick(); // 棒棒糖, 1 crystal: the member has none
        ShadowWindowManagerImpl windows = Shadow.extract(VoiceRoomSupport.room().getSystemService(Context.WINDOW_SERVICE));
        View[] alert = new View[1];
        VoiceRoomSupport.await(() -> (alert[0] = windows.getViews().stream().filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type
                == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG).findFirst().orElse(null)) != null); // the alert over the room
        alert[0].performClick(); // tapped: to recharge
        VoiceRoomSupport.await(() -> String.valueOf(Shadows.shadowOf(WebUtils.INST().obt()).getLastLoadedUrl())
                .startsWith(MoneyRechargeH5Dialog.RECHARGE_URL + "&source=2"));
        assertEquals(View.GONE, panel[0].getVisibility());
    }

    /** The room's top audience shows each member with the crystals it gave in the room. */
    @Test
    public void topAudienceShowsTheCrystalsAMemberGaveInTheRoom() throws Exception {
        server.voiceGive(3101, server.voiceUidOf("13801580002"), "20001", "102", 2); // two roses (20 crystals) given in 3101 before
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801580002");
        VoiceRoomSupport.await(() -> java.util.stream.IntStream.of(R.id.iv_audience_img1, R.id.iv_audience_img2, R.id.iv_audience_img3)
                .mapToObj(id -> screen.findViewById(id).findViewById(R.id.tv_value))
                .anyMatch(value -> value instanceof TextView && "20".contentEquals(((TextView) value).getText())));
    }

    @Test
    public void anchorWhoQuitsTheGameIsToldTheLiveStoppedThenOfferedToStartItAgain() throws Exception {
        VoiceRoomSupport.enterFirstGameRoom("13801542010"); // an account of 主播小月 (20001), the anchor of 3101
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(AppBroadCastReceiver.ACTION_QUIT_SESSION).setComponent(new ComponentName(app, AppBroadCastReceiver.class))); // as the stream's quit does
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(LiveStopTips.class) != null);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // no live started again for 5 minutes
        assertNull(VoiceRoomSupport.shown(LiveStopTips.class));
        assertNotNull(VoiceRoomSupport.shown(LiveCloseTips.class));
    }

    @Test
    public void anchorWhoseGameStartsIsShownTheLiveTipsOnTheStreamScreen() throws Exception {
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801542010"); // the anchor's live room waits for its game
        android.app.Activity stream = VoiceRoomSupport.startStream();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(LiveStartTips.class) != null);
        assertEquals(stream.getWindow().getAttributes().token, VoiceRoomSupport.shown(LiveStartTips.class).getWindow().getAttributes().token); // on the stream screen
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lv_game_set).getVisibility()); // the room now offers the game's controls
    }

    @Test
    public void anchorSwitchingTheRunningGameIsAskedFirstThenOfferedTheGames() throws Exception {
        View screen = VoiceRoomSupport.enterFirstGameRoom("13801542010");
        VoiceRoomSupport.startStream();
        VoiceRoomSupport.pause();
        GamePutDialog ask = VoiceRoomSupport.open(screen, R.id.ll_game_service, GamePutDialog.class); // the game's name in the room (its binding's view)
        VoiceRoomSupport.pause();
        ask.findViewById(R.id.bind_id).performClick();
        assertNull(VoiceRoomSupport.shown(GamePutDialog.class));
        assertNotNull(VoiceRoomSupport.shown(GameTagsDialog.class));
    }

    @Test
    public void memberNotOnTheLiveListIsToldItCannotBuildALiveRoom() throws Exception {
        AppServerTest.logInAsMember("13801566001");
        com.lanvivia.voicemodel.utils.ImKit.getInstance().quitRoom(); // in no room (an earlier test of the class entered one)
        View tab = VoiceRoomSupport.showVoiceTab().getView();
        VoiceRoomSupport.pause();
        tab.findViewById(R.id.iv_fun).performClick(); // the voice tab's build button
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_build_live).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(GameBuildDialog.class) != null);
        VoiceRoomSupport.shown(GameBuildDialog.class).findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString()); // the number to ask for the list
        assertNull(VoiceRoomSupport.shown(GameBuildDialog.class));
    }

    @Test
    public void memberOpensTheLiveRoomsActivityFromItsStepBanner() throws Exception {
        server.voicePublishLiveBanner("冲榜", "http://h5.example/rank?from=live");
        VoiceRoomSupport.enterFirstGameRoom("13801566002");
        BannerViewPager[] banner = new BannerViewPager[1];
        VoiceRoomSupport.await(() -> (banner[0] = VoiceRoomSupport.find(VoiceRoomSupport.room().getWindow().getDecorView(), BannerViewPager.class)) != null);
        ((View) banner[0].getAdapter().instantiateItem(banner[0], banner[0].getCurrentItem())).performClick(); // the page it shows first (the sign-in page follows)
        Intent web = Shadows.shadowOf(VoiceRoomSupport.room()).getNextStartedActivity();
        assertEquals("http://h5.example/rank?from=live&room_id=3101&room_type=2", web.getData().getQueryParameter("webViewActUrl"));
    }
}
