package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.ui.activity.SocialSupport;
import com.lanvivia.voicemodel.ui.activity.card.GangUpCardActivity;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftWallActivity;
import com.lanvivia.voicemodel.widget.dialog.CurrencyDialog;
import com.lanvivia.voicemodel.widget.dialog.FriendsCardDialog;
import com.lanvivia.voicemodel.widget.dialog.GiftStarExplainDialog;
import com.lanvivia.voicemodel.widget.dialog.NamingQueueDialog;
import com.lanvivia.voicemodel.widget.dialog.SvgaDialog;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.app.wear.activity.WearActivity;
import com.lornelia.cloud.app.wear.fragment.MountFragment;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The room's rarer dialogs: the owner's queue of the members who applied for the naming seat; what a gift's stars on
 * the host's gift wall (from its card) mean, and the card of who gave a gift most there, followed from it; a mount
 * worn on the wear page's mount tab, whose animation the preview plays once; a chat message copied from its long-press
 * menu; the owner's team-up card, deleted from its own card once it confirms.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomMoreDialogsTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void ownerLetsAMemberWhoAppliedOntoTheNamingSeat() throws Exception {
        server.voiceApplyNamingSeat(3001, "13801568001"); // a member applied for the room's naming seat
        View screen = VoiceRoomSupport.enterAsOwner("13801568010"); // an account of the host 主播小月 of room 3001
        VoiceRoomSupport.pause();
        NamingQueueDialog queue = VoiceRoomSupport.open(screen, R.id.iv_naming_seat, NamingQueueDialog.class); // the empty naming seat
        View first = VoiceRoomSupport.laidOut(queue.findViewById(R.id.rv_user)).getLayoutManager().findViewByPosition(0);
        first.findViewById(R.id.tv_agree).performClick();
        VoiceRoomSupport.await(() -> server.voiceSeatInvites().contains("3001/9>" + server.voiceUidOf("13801568001"))); // invited onto seat 9
        assertEquals(false, queue.isShowing());
    }

    /** 阿杰 (20002) gives the host two roses; a member opens the host's gift wall from its card: the rose's row, lit first. */
    private static View hostsRoseOnItsGiftWall(String mobile) throws Exception {
        server.voiceGive("20002", "20001", "102", 2); // one of the rose's three stars lit per two
        View screen = VoiceRoomSupport.enter(mobile);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the room's own start
        Intent started = SocialSupport.startedBy(VoiceRoomSupport.open(screen, R.id.iv_room_owner_icon, RoomUserInfoDialog.class).findViewById(R.id.rl_gift_wall));
        assertEquals("20001", started.getStringExtra("gift_uid"));
        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class, started).setup().get();
        RecyclerView categories = wall.findViewById(R.id.recycler_type);
        VoiceRoomSupport.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 1);
        RecyclerView gifts = VoiceRoomSupport.laidOut(categories).getLayoutManager().findViewByPosition(0).findViewById(R.id.recycler_type);
        return VoiceRoomSupport.laidOut(gifts).getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void memberOpensWhatAGiftsStarsMeanOnTheHostsGiftWall() throws Exception {
        hostsRoseOnItsGiftWall("13801568002").findViewById(R.id.ll_star).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(GiftStarExplainDialog.class) != null);
        assertEquals(View.VISIBLE, VoiceRoomSupport.shown(GiftStarExplainDialog.class).findViewById(R.id.tv_explain3).getVisibility()); // stars left to light
    }

    @Test
    public void memberFollowsTheHostsTopGiverFromItsCardOnTheGiftWall() throws Exception {
        String mobile = "13801578003";
        hostsRoseOnItsGiftWall(mobile).findViewById(R.id.img_cover).performClick(); // the head of who gave the most roses
        FriendsCardDialog card = VoiceRoomSupport.shown(FriendsCardDialog.class);
        assertEquals("阿杰", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        TextView follow = card.findViewById(R.id.tv_follow);
        VoiceRoomSupport.await(follow::isSelected); // the user's info has come: not followed yet
        VoiceRoomSupport.pause();
        follow.performClick();
        VoiceRoomSupport.await(() -> card.getContext().getString(R.string.voice_text_has_follow).contentEquals(follow.getText()));
        assertEquals(true, server.voiceFollowing(server.voiceUidOf(mobile)).contains("20002"));
    }

    @Test
    public void memberWearsAMountAndItsPreviewPlaysOnce() throws Exception {
        logInAsMember("13801568003");
        ActivityController<WearActivity> wear = Robolectric.buildActivity(WearActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WearActivity.class).putExtra("tab_position", 4)).setup(); // 坐骑, as dalong://wear?tab_position=4
        View page = wear.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MountFragment).findFirst().get().getView();
        RecyclerView mounts = page.findViewById(R.id.recycler_view);
        VoiceRoomSupport.await(() -> mounts.getAdapter() != null && mounts.getAdapter().getItemCount() == 1);
        VoiceRoomSupport.laidOut(mounts).getLayoutManager().findViewByPosition(0).performClick(); // 天马
        page.findViewById(R.id.tv_save).performClick(); // 穿戴: the server takes it, the preview opens
        SvgaDialog[] preview = new SvgaDialog[1];
        VoiceRoomSupport.await(() -> (preview[0] = (SvgaDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SvgaDialog).findFirst().orElse(null)) != null);
        SVGAImageView player = VoiceRoomSupport.find(preview[0].getWindow().getDecorView(), SVGAImageView.class);
        VoiceRoomSupport.await(() -> player.getDrawable() != null || !preview[0].isShowing()); // the mount's animation has loaded (or failed)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // its 20 frames at 20 fps
        assertEquals(false, preview[0].isShowing());
        assertEquals(true, player.getDrawable() instanceof SVGADrawable); // closed at its end: it had loaded
        wear.pause().stop().destroy();
    }

    @Test
    public void memberCopiesAChatMessageFromItsLongPressMenu() throws Exception {
        View screen = VoiceRoomSupport.enter("13801578005");
        TextMessage text = TextMessage.obtain("房间3001开黑速来");
        text.setUserInfo(new UserInfo("20002", "阿杰", null));
        VoiceRoomSupport.sends("20002", text);
        VoiceRoomSupport.awaitChatRow(screen, "房间3001开黑速来").performLongClick(); // its menu: copy, report, mute
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        VoiceRoomSupport.pause();
        menu.getContentView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("房间3001开黑速来", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(false, menu.isShowing());
    }

    @Test
    public void ownerDeletesItsTeamUpCardFromItsOwnCardOnceItConfirms() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801578010"); // an account of the host 主播小月 of room 3001
        server.voiceSaveCard("20001", "1001", "车神小月");
        ViewGroup cards = VoiceRoomSupport.open(screen, R.id.iv_room_owner_icon, RoomUserInfoDialog.class).findViewById(R.id.ll_card);
        VoiceRoomSupport.await(() -> cards.getChildCount() == 2); // the card and the add button
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the room's own start
        Intent edit = SocialSupport.startedBy(cards.getChildAt(0).findViewById(R.id.rl_bg_card));
        GangUpCardActivity card = Robolectric.buildActivity(GangUpCardActivity.class, edit).setup().get();
        VoiceRoomSupport.pause();
        card.findViewById(R.id.tv_delete_card).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(CurrencyDialog.class) != null);
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(CurrencyDialog.class).findViewById(R.id.bind_id).performClick(); // 确定
        VoiceRoomSupport.await(() -> server.voiceCards("20001").isEmpty());
    }
}
