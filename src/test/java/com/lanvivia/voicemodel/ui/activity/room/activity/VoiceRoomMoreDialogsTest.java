package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftWallActivity;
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

/**
 * The room's rarer dialogs: the owner's queue of the members who applied for the naming seat; what a gift's stars on
 * the host's gift wall (from its card) mean; a mount
 * worn on the wear page's mount tab, whose animation the preview plays once.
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

    @Test
    public void memberOpensWhatAGiftsStarsMeanOnTheHostsGiftWall() throws Exception {
        server.voiceGive("20002", "20001", "102", 2); // two roses to the host: one of the rose's three stars lit (one per two)
        View screen = VoiceRoomSupport.enter("13801568002");
        VoiceRoomSupport.open(screen, R.id.iv_room_owner_icon, RoomUserInfoDialog.class).findViewById(R.id.rl_gift_wall).performClick();
        Intent started = Shadows.shadowOf(VoiceRoomSupport.room()).getNextStartedActivity();
        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class, started).setup().get();
        RecyclerView categories = wall.findViewById(R.id.recycler_type);
        VoiceRoomSupport.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 1);
        RecyclerView gifts = VoiceRoomSupport.laidOut(categories).getLayoutManager().findViewByPosition(0).findViewById(R.id.recycler_type);
        VoiceRoomSupport.laidOut(gifts).getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_star).performClick(); // the rose, lit first
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(GiftStarExplainDialog.class) != null);
        assertEquals(View.VISIBLE, VoiceRoomSupport.shown(GiftStarExplainDialog.class).findViewById(R.id.tv_explain3).getVisibility()); // stars left to light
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
}
