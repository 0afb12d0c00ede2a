package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.utils.GiftManger;
import com.lanvivia.voicemodel.utils.WebUtils;
import com.lanvivia.voicemodel.widget.dialog.LuckyBoxDescDialog;
import com.lanvivia.voicemodel.widget.dialog.LuckyResultDialog;
import com.lanvivia.voicemodel.widget.dialog.SendEnvelopeDialog;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import pushserver.PushServer;

/**
 * The room's boxes: opening a lucky box from the gift panel's lucky tab and its rules there, and what a box won shows in
 * the room when the platform pushes it (a lucky box, a mystery box); the panel's red envelope tile opens the envelope page.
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
