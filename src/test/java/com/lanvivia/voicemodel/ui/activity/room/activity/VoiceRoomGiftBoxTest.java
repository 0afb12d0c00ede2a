package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.model.GiftAnimModel;
import com.lanvivia.voicemodel.model.ImExtraModel;
import com.lanvivia.voicemodel.utils.GiftAnimManager;
import com.lanvivia.voicemodel.utils.GiftManger;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.WebUtils;
import com.lanvivia.voicemodel.widget.GiftEffectView;
import com.lanvivia.voicemodel.widget.HitsGiftView;
import com.lanvivia.voicemodel.widget.SmashEffectView;
import com.lanvivia.voicemodel.widget.dialog.LuckyBoxDescDialog;
import com.lanvivia.voicemodel.widget.dialog.LuckyResultDialog;
import com.lanvivia.voicemodel.widget.dialog.SendEnvelopeDialog;
import com.lornelia.cloud.AppServerTest;
import com.opensource.svgaplayer.SVGADrawable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.model.UserInfo;

import pushserver.PushServer;

/**
 * The room's boxes: opening a lucky box from the gift panel's lucky tab and its rules there, and what a box won shows in
 * the room when the platform pushes it (a lucky box, a mystery box); the panel's red envelope tile opens the envelope page.
 * A gift sent from the pack plays its effect once; a smash gift sent from the pack shows its hit; a gift given again in a
 * row shows its combo hits. The pack tab shows its gift's description again after the lucky tab hid it.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomGiftBoxTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
        PushServer.stop();
    }

    @Test
    public void memberOpensALuckyBoxFromTheGiftPanel() throws Exception {
        View screen = openLuckyPage("13801470004");
        screen.findViewById(R.id.tv_open_lucky).performClick(); // once (the count's default), for 20 crystals
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(LuckyResultDialog.class) != null);
        Dialog won = VoiceRoomSupport.shown(LuckyResultDialog.class);
        assertEquals("棒棒糖", ((TextView) won.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("x1", ((TextView) won.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(App.getUid() + ">1 x 1", server.voiceLuckyDraws().get(0));
    }

    @Test
    public void memberOpensTheLuckyBoxRulesFromTheGiftPanel() throws Exception {
        View screen = openLuckyPage("13801470001");
        screen.findViewById(R.id.tv_luck_box_desc).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(LuckyBoxDescDialog.class) != null);
        assertEquals(AppConstants.drawGiftBagUrl, Shadows.shadowOf(WebUtils.INST().obt()).getLastLoadedUrl());
    }

    @Test
    public void memberOpensTheRedEnvelopePageFromTheGiftPanel() throws Exception {
        View screen = openGiftPanel("13801542005");
        ViewGroup firstPage = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.vp_gift)).getChildAt(0);
        VoiceRoomSupport.laidOut((android.support.v7.widget.RecyclerView) firstPage).getChildAt(3).performClick(); // after the 3 gifts: 红包
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(SendEnvelopeDialog.class) != null);
        String page = String.format(java.util.Locale.getDefault(), AppConstants.redEnvelopeUrl, 3001, VoiceRoomSupport.room().getProductCode());
        assertEquals(true, Shadows.shadowOf(WebUtils.INST().obt()).getLastLoadedUrl().startsWith(page)); // the room's envelope page
        assertEquals(false, GiftManger.getInstance().giftIsShow());
    }

    /** A member enters the room and opens the gift panel. */
    private static View openGiftPanel(String mobile) throws Exception {
        View screen = VoiceRoomSupport.enter(mobile);
        screen.findViewById(R.id.iv_gift).performClick();
        VoiceRoomSupport.await(() -> GiftManger.getInstance().giftIsShow());
        VoiceRoomSupport.pause(); // the panel is laid out, its pages in order
        return screen;
    }

    /** A member enters the room, opens the gift panel and its lucky tab: the lucky boxes with the open button. */
    private static View openLuckyPage(String mobile) throws Exception {
        View screen = openGiftPanel(mobile);
        ((ViewGroup) screen.findViewById(R.id.ll_tab)).getChildAt(1).performClick(); // 幸运
        VoiceRoomSupport.pause();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_open_lucky_container).getVisibility());
        return screen;
    }

    @Test
    public void memberSeesALuckyBoxWonInTheRoom() throws Exception {
        View screen = VoiceRoomSupport.enter("13801470002");
        JsonObject gift = new JsonObject();
        gift.addProperty("gift_name", "玫瑰");
        gift.addProperty("qty", 2);
        JsonArray gifts = new JsonArray();
        gifts.add(gift);
        JsonObject won = won("push_pay_chest");
        won.addProperty("pay_name", "幸运宝箱");
        won.add("gifts", gifts);
        VoiceRoomSupport.pushOnAppSocket(won);
        VoiceRoomSupport.awaitChatRow(screen, "哇哦~阿杰在幸运宝箱中开出了玫瑰x2");
    }

    @Test
    public void memberSeesAMysteryBoxWonInTheRoom() throws Exception {
        View screen = VoiceRoomSupport.enter("13801470003");
        JsonObject gift = new JsonObject();
        gift.addProperty("gift_name", "跑车");
        gift.addProperty("crystal", 500);
        JsonObject won = won("mystery-boxes");
        won.addProperty("mystery_boxes_name", "高级盲盒");
        won.addProperty("receive_gift_realname", "主播小月");
        won.add("gift", gift);
        VoiceRoomSupport.pushOnAppSocket(won);
        VoiceRoomSupport.awaitChatRow(screen, "系统通知: 天降祥瑞! 气运冲天 阿杰赠送给主播小月的‘高级盲盒’中开出了“跑车“! ! 速速来围观!!");
    }

    @Test
    public void memberSendsAPackGiftAndItsEffectPlaysOnce() throws Exception {
        View screen = sendPackGift("13801576001", 0); // 烟花: its effect an .svga of 20 frames at 20 fps
        ShadowChoreographer.setPaused(true); // frames come as the clock moves, not at once at each request
        GiftEffectView[] effect = new GiftEffectView[1];
        VoiceRoomSupport.awaitAsClockMoves(() -> (effect[0] = VoiceRoomSupport.find(screen.getRootView(), GiftEffectView.class)) != null
                && effect[0].getDrawable() instanceof SVGADrawable); // the effect is loaded and starts
        frames(500);
        assertEquals(true, effect[0].isAnimating() && ((SVGADrawable) effect[0].getDrawable()).getCurrentFrame() > 0); // playing
        frames(700);
        assertEquals(null, effect[0].getDrawable()); // played once, then cleared
    }

    /** Moves the clock ms on, a frame at a time. */
    private static void frames(int ms) {
        for (int t = 0; t < ms; t += 10) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void memberSendsASmashGiftAndItsHitShows() throws Exception {
        View screen = sendPackGift("13801574001", 1); // 锤子, a smash gift: its picture hits before its effect
        VoiceRoomSupport.await(() -> VoiceRoomSupport.find(screen.getRootView(), SmashEffectView.class) != null);
        assertEquals(true, server.voiceRewards().contains(App.getUid() + ">20001:pack 105 x 1"));
    }

    @Test
    public void memberSeesTheComboHitsOfAGiftSentInARow() throws Exception {
        View screen = VoiceRoomSupport.enter("13801574002");
        DoubleHitModel combo = new DoubleHitModel(); // 阿杰 (20002) gave the host 锤子 three times in a row
        combo.setImgUrl("http://static.example/gifts/105.png");
        combo.setFrequency(3);
        combo.setUsers(Collections.singletonList("20001"));
        combo.setOwnId("20002");
        ImExtraModel extra = new ImExtraModel("", 0);
        extra.setHitMsg(true);
        extra.setHits(combo);
        CustomMessage gift = new CustomMessage(4);
        gift.setObj2("阿杰送了主播小月 3个锤子");
        gift.setUserInfo(new UserInfo("20002", "阿杰", null));
        gift.getUserInfo().setExtra(JsonUtil.toJson(extra));
        List<ViewGroup> counts = new ArrayList<>(); // each hit's count ("x" and its digit), kept as it is added to its hit
        ((ViewGroup) screen).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() { // the hits' view comes on the room's root
            @Override
            public void onChildViewAdded(View parent, View hit) {
                if (hit instanceof HitsGiftView || parent instanceof HitsGiftView) {
                    ((ViewGroup) hit).setOnHierarchyChangeListener(this);
                } else if (parent.getParent() instanceof HitsGiftView && ((ViewGroup) parent).indexOfChild(hit) == 0) {
                    counts.add((ViewGroup) hit);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View hit) {
            }
        });
        VoiceRoomSupport.sends("20002", gift);
        for (int i = 0; i < 1000 && counts.size() < 3; i++) {
            Thread.sleep(10); // the picture's load
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the hits, 1.7 s apart
        }
        frames(1100); // the last one's flight
        List<Integer> shown = new ArrayList<>();
        for (ViewGroup count : counts) {
            assertEquals(View.VISIBLE, count.getVisibility()); // shown once its hit has landed
            shown.add(java.util.Arrays.stream(GiftAnimManager.giftNums).boxed().collect(java.util.stream.Collectors.toList())
                    .indexOf(Shadows.shadowOf(((ImageView) count.getChildAt(1)).getDrawable()).getCreatedFromResId()));
        }
        assertEquals(java.util.Arrays.asList(1, 2, 3), shown.stream().sorted().collect(java.util.stream.Collectors.toList())); // each once
    }

    /** The lucky tab hides the gift description; the pack tab shows its selected gift's again. */
    @Test
    public void packGiftsDescriptionShowsAfterTheLuckyTab() throws Exception {
        String mobile = "13801576003";
        server.voiceGivePack(mobile);
        View screen = openGiftPanel(mobile);
        ViewPager pages = screen.findViewById(R.id.vp_gift);
        VoiceRoomSupport.await(() -> ((RecyclerView) pages.getChildAt(pages.getAdapter().getCount() - 1)).getAdapter().getItemCount() == 2); // the pack's page has come
        ViewGroup tabs = screen.findViewById(R.id.ll_tab);
        tabs.getChildAt(1).performClick(); // 幸运
        VoiceRoomSupport.pause();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_desc).getVisibility());
        tabs.getChildAt(tabs.getChildCount() - 1).performClick(); // 背包
        VoiceRoomSupport.pause();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_desc).getVisibility());
    }

    @Test
    public void memberSeesTheCountOfAGiftFromAMemberWhoseAppSentNoLevel() throws Exception {
        View screen = VoiceRoomSupport.enter("13801574011");
        CustomMessage gift = new CustomMessage(16); // 阿杰 (20002) gave 2 锤子; its app sent no extra (level) with it
        gift.setObj(JsonUtil.toJson(new GiftAnimModel("锤子", "http://static.example/gifts/105.png", "20002", "阿杰", "", 2, false)));
        gift.setUserInfo(new UserInfo("20002", "阿杰", null));
        VoiceRoomSupport.sends("20002", gift);
        VoiceRoomSupport.await(() -> { // the gift's count comes on the room
            for (int i = 0; i < ((ViewGroup) screen).getChildCount(); i++) {
                TextView name = ((ViewGroup) screen).getChildAt(i).findViewById(R.id.tv_gift);
                if (name != null && "锤子".contentEquals(name.getText())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A member given the catalog's pack enters the room held upright, and sends the host the pack's gift at position. */
    private static View sendPackGift(String mobile, int position) throws Exception {
        server.voiceGivePack(mobile);
        View screen = openGiftPanel(mobile);
        ((Activity) screen.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // the manifest's, which Robolectric does not apply
        ViewPager pages = screen.findViewById(R.id.vp_gift);
        VoiceRoomSupport.await(() -> ((RecyclerView) pages.getChildAt(pages.getAdapter().getCount() - 1)).getAdapter().getItemCount() == 2); // the pack's page has come
        ViewGroup tabs = screen.findViewById(R.id.ll_tab);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick(); // 背包
        VoiceRoomSupport.pause();
        VoiceRoomSupport.laidOut((RecyclerView) pages.getChildAt(pages.getCurrentItem())).getLayoutManager().findViewByPosition(position).performClick();
        VoiceRoomSupport.pause();
        screen.findViewById(R.id.tv_send).performClick();
        return screen;
    }

    /** A push of this type: 阿杰 (20002) won something in room 3001. */
    private static JsonObject won(String type) {
        JsonObject won = new JsonObject();
        won.addProperty("type", type);
        won.addProperty("room_id", "3001");
        won.addProperty("user_id", "20002");
        won.addProperty("realname", "阿杰");
        return won;
    }
}
