package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ImExtraModel;
import com.lanvivia.voicemodel.ui.activity.RoomManagerDialog;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.utils.GiftManger;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.WebUtils;
import com.lanvivia.voicemodel.widget.RoomBannerView;
import com.lanvivia.voicemodel.widget.dialog.ChestDialog;
import com.lanvivia.voicemodel.widget.dialog.EnvelopeDialog;
import com.lanvivia.voicemodel.widget.dialog.EnvelopeOldDialog;
import com.lanvivia.voicemodel.widget.dialog.FollowUserDialog;
import com.lanvivia.voicemodel.widget.dialog.MoneyRechargeH5Dialog;
import com.lanvivia.voicemodel.widget.dialog.CurrencyDialog;
import com.lanvivia.voicemodel.widget.dialog.InputRoomPwdDialog;
import com.lanvivia.voicemodel.widget.dialog.SeatOperationDialog;
import com.lornelia.cloud.AppServerTest;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;


import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import io.rong.imlib.model.UserInfo;


/**
 * Dialogs and panels of a room: a locked room's password prompt, a member's host card, seat menu (take a seat, leave
 * it, change to another), gift panel (a gift to the host and the balance after it, too few crystals, every seat or a
 * seated member as receivers, ten lucky boxes, a pack gift and sending again), another member's gift effect, share,
 * red envelopes (open and older ones), chest and recharge page; the owner's seat menu (lock, open, mute, unmute),
 * clearing the seats' crystals,
 * the room management (the PK's dialogs: VoiceRoomPkTest).
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomDialogsTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void memberOpensTheHostsUserCard() throws Exception {
        View screen = VoiceRoomSupport.enter("13800050001");
        Dialog card = VoiceRoomSupport.open(screen, R.id.iv_room_owner_icon, RoomUserInfoDialog.class);
        assertEquals("主播小月", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3001", ((TextView) card.findViewById(R.id.tv_room_id)).getText().toString());
    }

    @Test
    public void memberTakesASeatAndLeavesIt() throws Exception {
        View screen = VoiceRoomSupport.enter("13800050002");
        // After InstrumentationHookRule.restore() in the room entry, so the grant is where the check looks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRoomSupport.seat(screen, 0).performClick();
        Dialog menu = VoiceRoomSupport.shown(SeatOperationDialog.class);
        View take = menu.findViewById(R.id.tv_take_seat);
        assertEquals(View.VISIBLE, take.getVisibility());
        take.performClick();
        VoiceRoomSupport.await(() -> App.getUid().equals(VoiceRoomSupport.seats(screen).get(0).getUserId()));

        VoiceRoomSupport.pause();
        VoiceRoomSupport.seat(screen, 0).performClick();
        View leave = VoiceRoomSupport.shown(SeatOperationDialog.class).findViewById(R.id.tv_leave_seat);
        assertEquals(View.VISIBLE, leave.getVisibility());
        leave.performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(0).getUserId() == null);
        assertTrue(VoiceRoomSupport.shown(SeatOperationDialog.class) == null);
    }

    @Test
    public void memberEntersALockedRoomWithItsPassword() throws Exception {
        server.voiceLockRoom(3001, "886"); // its owner locked the room
        AppServerTest.logInAsMember("13801300001");
        VoiceRoomSupport.tapFirstRoom();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(InputRoomPwdDialog.class) != null);
        InputRoomPwdDialog prompt = VoiceRoomSupport.shown(InputRoomPwdDialog.class);
        ((EditText) prompt.findViewById(R.id.et_pwd)).setText("886");
        prompt.findViewById(R.id.tv_submit).performClick(); // the server lets the member in with it
        assertEquals(3001, VoiceRoomSupport.startTappedRoom().getIntent().getIntExtra("room_id", 0));
        server.voiceLockRoom(3001, ""); // the owner opens it again (the class's other tests enter it)
    }

    @Test
    public void memberSendsTheHostAGift() throws Exception {
        View panel = giftPanel("13800320001");
        gift(panel, 1).performClick(); // 玫瑰, 10 crystals
        VoiceRoomSupport.pause();
        panel.findViewById(R.id.tv_send).performClick();
        VoiceRoomSupport.await(() -> server.voiceRewards().contains(App.getUid() + ">20001:102 x 1"));
        TextView balance = panel.findViewById(R.id.tv_money);
        VoiceRoomSupport.await(() -> "水晶：90".contentEquals(balance.getText())); // of the 100 the member had
    }

    @Test
    public void memberShortOfCrystalsForAGiftIsOfferedTheRechargePage() throws Exception {
        View panel = giftPanel("13801577002");
        gift(panel, 2).performClick(); // 跑车, 500 crystals: the member has 100
        VoiceRoomSupport.pause();
        panel.findViewById(R.id.tv_send).performClick();
        VoiceRoomSupport.await(() -> String.valueOf(Shadows.shadowOf(WebUtils.INST().obt()).getLastLoadedUrl())
                .startsWith(MoneyRechargeH5Dialog.RECHARGE_URL + "&source=2"));
        assertEquals(false, GiftManger.getInstance().giftIsShow());
    }

    @Test
    public void memberSendsAGiftToEverySeatAtOnce() throws Exception {
        server.voiceTakeSeat(3001, 8, "13801577050"); // a member on seat 8 (uid 1577050)
        View panel = giftPanel("13801577003");
        panel.findViewById(R.id.tv_all_mic).performClick(); // 全麦: the host, chosen first, and seat 8
        VoiceRoomSupport.pause();
        panel.findViewById(R.id.tv_send).performClick(); // the first gift, 棒棒糖
        VoiceRoomSupport.await(() -> server.voiceRewards().containsAll(java.util.Arrays.asList(
                App.getUid() + ">20001:101 x 1", App.getUid() + ">1577050:101 x 1")));
    }

    @Test
    public void memberChoosesASeatedMemberInsteadOfTheHost() throws Exception {
        server.voiceTakeSeat(3001, 8, "13801577050");
        View panel = giftPanel("13801577004");
        RecyclerView receivers = VoiceRoomSupport.laidOut(panel.findViewById(R.id.rv_gift_user));
        receivers.getLayoutManager().findViewByPosition(0).performClick(); // the host, chosen first, off
        receivers.getLayoutManager().findViewByPosition(1).performClick(); // seat 8 on
        panel.findViewById(R.id.tv_send).performClick();
        VoiceRoomSupport.await(() -> server.voiceRewards().contains(App.getUid() + ">1577050:101 x 1"));
        assertEquals(false, server.voiceRewards().contains(App.getUid() + ">20001:101 x 1"));
    }

    @Test
    public void memberOpensTenLuckyBoxesAtOnce() throws Exception {
        server.voiceSetCrystals(server.voiceUidOf("13801577006"), 200); // ten boxes of 20
        View panel = giftPanel("13801577006");
        ((ViewGroup) panel.findViewById(R.id.ll_tab)).getChildAt(1).performClick(); // 幸运
        VoiceRoomSupport.pause();
        TextView count = panel.findViewById(R.id.tv_open_count);
        count.performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_count_ten).performClick();
        assertEquals("10", count.getText().toString());
        VoiceRoomSupport.pause();
        panel.findViewById(R.id.tv_open_lucky).performClick();
        VoiceRoomSupport.await(() -> server.voiceLuckyDraws().contains(App.getUid() + ">1 x 10"));
    }

    @Test
    public void memberSendsAPackGiftAndCanSendAgain() throws Exception {
        server.voiceGivePack("13801577001");
        View panel = giftPanel("13801577001");
        ViewPager pages = panel.findViewById(R.id.vp_gift);
        VoiceRoomSupport.await(() -> ((RecyclerView) pages.getChildAt(pages.getChildCount() - 1)).getAdapter().getItemCount() == 2); // the pack has come
        ((ViewGroup) panel.findViewById(R.id.ll_tab)).getChildAt(2).performClick(); // 背包: its first gift, 烟花, is chosen
        VoiceRoomSupport.pause();
        View send = panel.findViewById(R.id.tv_send);
        send.performClick();
        RecyclerView pack = (RecyclerView) pages.getChildAt(pages.getCurrentItem());
        VoiceRoomSupport.await(() -> server.voiceRewards().contains(App.getUid() + ">20001:pack 104 x 1") && send.isEnabled()
                && "2".contentEquals(((TextView) VoiceRoomSupport.laidOut(pack).getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_count)).getText())); // 3 less the one sent
    }

    @Test
    public void memberSeesTheEffectOfAGiftAnotherMemberSent() throws Exception {
        VoiceRoomSupport.enter("13801577005");
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves: the effect is seen while it plays
        CustomMessage gift = new CustomMessage(4); // as 阿杰 (20002)'s room sends an expensive gift with an effect
        gift.setObj("阿杰");
        gift.setObj1("主播小月 1个烟花");
        gift.setObj2("http://static.example/gifts/104.zz");
        gift.setFlag(1);
        gift.setUserInfo(new UserInfo("20002", "阿杰", null));
        gift.getUserInfo().setExtra(JsonUtil.toJson(new ImExtraModel("", 0))); // not full screen
        VoiceRoomSupport.sends("20002", gift);
        ImageView[] effect = new ImageView[1];
        VoiceRoomSupport.awaitAsClockMoves(() -> (effect[0] = ReflectionHelpers.callInstanceMethod(GiftManger.getInstance(), "getGiftEffectView")) != null
                && effect[0].getDrawable() instanceof SVGADrawable); // loaded, and starts
        assertTrue(effect[0].getParent() == VoiceRoomSupport.room().findViewById(R.id.rl_root) && ((SVGAImageView) effect[0]).isAnimating()); // over the room
        VoiceRoomSupport.awaitAsClockMoves(() -> effect[0].getDrawable() == null); // cleared at its end (20 frames at 20 fps), for the next
    }

    /** A member enters the room and opens its gift panel (GiftManger's), its gift pages laid out: the panel. */
    private static View giftPanel(String mobile) throws Exception {
        View screen = VoiceRoomSupport.enter(mobile);
        screen.findViewById(R.id.iv_gift).performClick();
        VoiceRoomSupport.await(() -> GiftManger.getInstance().giftIsShow());
        ViewPager pages = screen.findViewById(R.id.vp_gift);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 400);
        VoiceRoomSupport.pause(); // past the room's double-tap guard
        return (View) pages.getParent();
    }

    /** The gift at a position of the panel's first page. */
    private static View gift(View panel, int position) {
        return ((RecyclerView) ((ViewPager) panel.findViewById(R.id.vp_gift)).getChildAt(0)).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void memberSharesTheRoomToItsGameGroup() throws Exception {
        View screen = VoiceRoomSupport.enter("13800320002");
        VoiceRoomSupport.shareToGameGroup(screen);
        VoiceRoomSupport.await(() -> server.voiceShares().contains(App.getUid() + ">3001"));
    }

    @Test
    public void ownerLocksAnEmptySeatAndOpensIt() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13800320010"); // the account of the host 主播小月 of room 3001
        VoiceRoomSupport.seat(screen, 0).performClick();
        View close = VoiceRoomSupport.shown(SeatOperationDialog.class).findViewById(R.id.tv_close_seat);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(0).getLock() == 1);

        VoiceRoomSupport.pause();
        VoiceRoomSupport.seat(screen, 0).performClick(); // the same entry opens a locked seat again
        VoiceRoomSupport.shown(SeatOperationDialog.class).findViewById(R.id.tv_close_seat).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(0).getLock() == 0);
    }

    @Test
    public void ownerMutesAnEmptySeatAndUnmutesIt() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801540011"); // an account of the host 主播小月 too
        VoiceRoomSupport.tapSeatItem(screen, 0, R.id.tv_mute_seat);
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(0).getMute() == 1);
        VoiceRoomSupport.pause();
        VoiceRoomSupport.tapSeatItem(screen, 0, R.id.tv_mute_seat); // the same item unmutes a muted seat
        VoiceRoomSupport.await(() -> VoiceRoomSupport.seats(screen).get(0).getMute() == 0);
    }

    @Test
    public void memberOnASeatChangesToAnother() throws Exception {
        server.voiceTakeSeat(3001, 1, "13801540103"); // the member took seat 1 before
        View screen = VoiceRoomSupport.enter("13801540103");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRoomSupport.tapSeatItem(screen, 1, R.id.tv_change_seat); // to seat 2
        VoiceRoomSupport.await(() -> App.getUid().equals(VoiceRoomSupport.seats(screen).get(1).getUserId())
                && VoiceRoomSupport.seats(screen).get(0).getUserId() == null);
    }

    @Test
    public void ownerEmptiesTheSeatsCrystals() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13800320011"); // an account of the host 主播小月 too
        VoiceRoomSupport.tapFunItem(screen, 4); // the owner's clean-crystal item
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(CurrencyDialog.class).findViewById(R.id.bind_id).performClick();
        VoiceRoomSupport.await(() -> server.voiceCrystalClears().contains("20001>3001"));
    }

    @Test
    public void ownerOpensTheRoomsManagement() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13800320500"); // an account of the host 主播小月 too
        VoiceRoomSupport.tapFunItem(screen, 5); // the owner's room-management item
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(RoomManagerDialog.class) != null);
    }

    @Test
    public void memberTakesAShareOfTheHostsRedEnvelopeAndOpensTheSendPage() throws Exception {
        server.voiceSendEnvelope(3001, "20001", 100, 5); // the host sends 100 crystals in 5 shares
        View screen = VoiceRoomSupport.enter("13801400001");
        TextView state = screen.findViewById(R.id.tv_envelope_time);
        VoiceRoomSupport.await(() -> screen.getContext().getString(R.string.voice_text_open).contentEquals(state.getText()));
        EnvelopeDialog envelope = VoiceRoomSupport.open(screen, R.id.fl_envelope, EnvelopeDialog.class);
        VoiceRoomSupport.takeShare(envelope, "20");
        VoiceRoomSupport.pause();
        envelope.findViewById(R.id.tv_me_send_too).performClick(); // sending one is the platform's H5 page for the room
        assertTrue(String.valueOf(Shadows.shadowOf(WebUtils.INST().obt()).getLastLoadedUrl())
                .startsWith(String.format(AppConstants.redEnvelopeUrl, 3001, "")));
    }

    @Test
    public void memberOpensTheRechargePage() throws Exception {
        View screen = VoiceRoomSupport.enter("13801400002");
        screen.findViewById(R.id.iv_recharge).performClick(); // an H5 page in the room's bottom sheet
        VoiceRoomSupport.await(() -> String.valueOf(Shadows.shadowOf(WebUtils.INST().obt()).getLastLoadedUrl())
                .startsWith(MoneyRechargeH5Dialog.RECHARGE_URL + "&source=1"));
    }

    @Test
    public void memberOpensTheChestItsTimeInTheRoomEarned() throws Exception {
        server.voicePublishRoomBanner("周末活动", "https://www.voiceapp.example/act"); // the banner strip holds the chest tile
        VoiceRoomSupport.enter("13801400003");
        TextView[] tile = new TextView[1];
        VoiceRoomSupport.await(() -> {
            RoomBannerView strip = VoiceRoomSupport.find(VoiceRoomSupport.room().getWindow().getDecorView(), RoomBannerView.class);
            if (strip != null) {
                strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
                strip.layout(0, 0, strip.getMeasuredWidth(), strip.getMeasuredHeight());
                tile[0] = VoiceRoomSupport.find(strip, TextView.class); // its only text: the chest's countdown
            }
            return tile[0] != null;
        });
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3)); // three minutes in the room earn a chest
        VoiceRoomSupport.await(() -> server.voiceChests(server.voiceUidOf("13801400003")).contains("1:0"));
        tile[0].performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ChestDialog.class) != null);
        RecyclerView chests = VoiceRoomSupport.laidOut(VoiceRoomSupport.shown(ChestDialog.class).findViewById(R.id.rv_chest));
        chests.getLayoutManager().findViewByPosition(0).performClick();
        VoiceRoomSupport.pause(); // the chest spins 1.5 s, then opens
        VoiceRoomSupport.await(() -> server.voiceChests(server.voiceUidOf("13801400003")).contains("1:1"));
        String reward = RuntimeEnvironment.getApplication().getString(R.string.voice_chest_reward, 10,
                RuntimeEnvironment.getApplication().getString(R.string.voice_text_jifen)); // the server's 10 points
        VoiceRoomSupport.await(() -> { // the opened chest shows its reward in the label it shows
            TextView label = VoiceRoomSupport.laidOut(chests).getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_reward_num);
            return label.getVisibility() == View.VISIBLE && reward.equals(label.getText().toString());
        });
    }

    @Test
    public void memberWhoDoesNotFollowTheHostIsAskedToAfterThreeMinutesAndFollows() throws Exception {
        VoiceRoomSupport.enter("13801552001");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3)); // the room asks once the member stayed
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(FollowUserDialog.class) != null);
        VoiceRoomSupport.shown(FollowUserDialog.class).findViewById(R.id.tv_follow).performClick();
        VoiceRoomSupport.await(() -> server.voiceFollowing(App.getUid()).contains("20001")); // 主播小月, the host
    }

    @Test
    public void memberPicksUpAShareLeftInAnOlderEnvelope() throws Exception {
        server.voiceSendEnvelope(3001, "20001", 60, 3);
        server.voiceExpireEnvelopes(3001); // their time ran out with shares left
        View screen = VoiceRoomSupport.enter("13801400004");
        TextView state = screen.findViewById(R.id.tv_envelope_time);
        VoiceRoomSupport.await(() -> "捡漏".contentEquals(state.getText()));
        EnvelopeOldDialog older = VoiceRoomSupport.open(screen, R.id.fl_envelope, EnvelopeOldDialog.class);
        RecyclerView rows = VoiceRoomSupport.laidOut(older.findViewById(R.id.recycler_envelope));
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_receive).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(EnvelopeDialog.class) != null);
        VoiceRoomSupport.takeShare(VoiceRoomSupport.shown(EnvelopeDialog.class), "20"); // each envelope sent here gives 20
    }
}
