package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.widget.BannerViewPager;
import com.lanvivia.voicemodel.widget.RoomBannerView;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.widget.dialog.ForbiddenDialog;
import com.lanvivia.voicemodel.widget.dialog.InviteMicDialog;
import com.lanvivia.voicemodel.widget.NamingUnAvailableView;
import com.lanvivia.voicemodel.widget.dialog.NamingSeatDialog;
import com.lanvivia.voicemodel.widget.dialog.NoticeEditDialog;
import com.lanvivia.voicemodel.widget.dialog.PkDrawDialog;
import com.lanvivia.voicemodel.widget.dialog.RoomRechargeSuccessDialog;
import com.lanvivia.voicemodel.widget.dialog.ReportDialog;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.widget.dialog.ScratchDialog;
import com.lanvivia.voicemodel.widget.dialog.SignInDialog;
import com.lanvivia.voicemodel.widget.dialog.CrystalTipsDialog;
import com.lanvivia.voicemodel.widget.dialog.ExchangeDialog;
import com.lanvivia.voicemodel.widget.dialog.ExchangeRecordDialog;
import com.lanvivia.voicemodel.widget.dialog.ExchangeStateDialog;
import com.lanvivia.voicemodel.widget.dialog.ExchangeWearDialog;
import com.lanvivia.voicemodel.widget.dialog.MusicDeleteDialog;
import com.lanvivia.voicemodel.widget.dialog.ShareRoomSuccessDialog;
import com.lanvivia.voicemodel.widget.dialog.ShaveDescDialog;
import com.lanvivia.voicemodel.widget.dialog.ShavePurchaseDialog;
import com.lanvivia.voicemodel.widget.dialog.ShaveSettingDialog;
import com.lanvivia.voicemodel.widget.dialog.ShaveSwankDialog;
import com.lanvivia.voicemodel.widget.dialog.VictoryLoadingDialog;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.model.MusicModel;
import com.lanvivia.voicemodel.ui.activity.ChatRoomActivity;
import com.lanvivia.voicemodel.ui.activity.MusicPlayerActivity;
import com.lanvivia.voicemodel.utils.DbUtils;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.WebUtils;
import android.support.v7.widget.RecyclerView;
import org.robolectric.Robolectric;
import com.lornelia.cloud.AppServerTest;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The room's notice, which its owner edits and publishes; the menu a long press on a chat message opens: a member
 * reports it, the owner mutes its sender; a member reports the host from its card; the day's check-in from the room's
 * banner strip, after yesterday's; a member takes the seat the owner invites it to; a PK that ends in a draw (and its animation, which
 * closes itself); the naming seat's need; the scratch card and its win's chat line ("only mine" hides other members'
 * wins), scratches bought until the crystals run short or in a number of the member's own, its show-off page and its
 * mall (its help, a weekly ware exchanged and its record, a timed ware of the crystal shop, the member's crystals shown
 * and paid for a ware, a ware the member cannot pay); the recharge thanks a system message brings; the room shared to
 * its game's group, whose chat the success dialog opens; the owner deleting a song of the room's music.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomWidgetsTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
        server.voiceRoomGame(3001, 0); // as the catalog has it
    }

    @Test
    public void ownerPublishesTheRoomsNotice() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801470010"); // an account of the host 主播小月 of room 3001
        NoticeEditDialog notice = VoiceRoomSupport.open(screen, R.id.tv_room_notice, NoticeEditDialog.class);
        ((EditText) notice.findViewById(R.id.et_input)).setText("今晚八点开黑");
        VoiceRoomSupport.pause();
        notice.findViewById(R.id.tv_commit).performClick();
        VoiceRoomSupport.await(() -> !notice.isShowing());
        assertEquals("今晚八点开黑", server.voiceRoomNotice(3001));
    }

    @Test
    public void memberReportsAChatMessage() throws Exception {
        View screen = VoiceRoomSupport.enter("13801470005");
        longPressAJiesMessage(screen, "加我私聊买外挂").findViewById(R.id.tv_report).performClick();
        ReportDialog report = VoiceRoomSupport.shown(ReportDialog.class);
        report.findViewById(R.id.tv_report_submit).performClick(); // the first reason
        VoiceRoomSupport.await(() -> server.voiceReports().contains(App.getUid() + ">20002:色情低俗 加我私聊买外挂"));
    }

    @Test
    public void memberReportsTheHostFromItsCardForTheReasonPicked() throws Exception {
        View screen = VoiceRoomSupport.enter("13801579002");
        RoomUserInfoDialog card = VoiceRoomSupport.open(screen, R.id.iv_room_owner_icon, RoomUserInfoDialog.class);
        VoiceRoomSupport.pause();
        card.findViewById(R.id.tv_report).performClick();
        ReportDialog report = VoiceRoomSupport.shown(ReportDialog.class);
        VoiceRoomSupport.laidOut(report.findViewById(R.id.rv_report_type)).getChildAt(1).performClick(); // 政治敏感
        report.findViewById(R.id.tv_report_submit).performClick();
        VoiceRoomSupport.await(() -> server.voiceReports().contains(App.getUid() + ">20001:政治敏感 "));
    }

    @Test
    public void ownerMutesAChatterForTenMinutes() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801470011"); // an account of the host 主播小月 too
        longPressAJiesMessage(screen, "刷屏刷屏刷屏").findViewById(R.id.tv_mute).performClick();
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(ForbiddenDialog.class).findViewById(R.id.tv_option1).performClick();
        VoiceRoomSupport.await(() -> server.voiceMutes().contains("3001:20002 600"));
    }

    @Test
    public void memberChecksInFromTheRoomsStrip() throws Exception {
        server.voicePublishRoomBanner("签到周", "https://www.voiceapp.example/sign"); // the strip shows, its check-in tile first
        server.voiceCheckedIn("13801470006", 1); // yesterday
        VoiceRoomSupport.enter("13801470006");
        BannerViewPager[] strip = new BannerViewPager[1];
        VoiceRoomSupport.await(() -> {
            RoomBannerView tiles = VoiceRoomSupport.find(VoiceRoomSupport.room().getWindow().getDecorView(), RoomBannerView.class);
            strip[0] = tiles == null ? null : VoiceRoomSupport.find(tiles, BannerViewPager.class);
            return strip[0] != null;
        });
        ((View) strip[0].getAdapter().instantiateItem(strip[0], 1)).performClick(); // the check-in page (the strip turns by itself every few seconds)
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(SignInDialog.class) != null);
        SignInDialog sign = VoiceRoomSupport.shown(SignInDialog.class);
        assertEquals("已连续签到1天", ((TextView) sign.findViewById(R.id.tv_activity)).getText().toString());
        assertEquals(sign.getContext().getString(R.string.sign_received), ((TextView) sign.findViewById(R.id.tv_sign1)).getText().toString());
        VoiceRoomSupport.pause();
        TextView button = sign.findViewById(R.id.tv_sign_in);
        button.performClick();
        VoiceRoomSupport.await(() -> sign.getContext().getString(R.string.stepped_on).contentEquals(button.getText()));
    }

    @Test
    public void memberAcceptsTheOwnersSeatInvite() throws Exception {
        View screen = VoiceRoomSupport.enter("13801510001");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        CustomMessage invite = new CustomMessage(1, App.getUserBean().getRealName(), "2"); // the owner invites to seat 2
        invite.setObj2(App.getUid());
        RongIMClient.receive(Message.obtain("3001", Conversation.ConversationType.CHATROOM, invite));
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(InviteMicDialog.class) != null);
        VoiceRoomSupport.shown(InviteMicDialog.class).findViewById(R.id.tv_submit).performClick();
        VoiceRoomSupport.await(() -> App.getUid().equals(VoiceRoomSupport.seats(screen).get(1).getUserId()));
    }

    @Test
    public void memberIsNotOfferedTheSeatTheOwnerInvitesAnotherMemberOfTheSameNameTo() throws Exception {
        View screen = VoiceRoomSupport.enter("13801510011");
        CustomMessage invite = new CustomMessage(1, App.getUserBean().getRealName(), "3"); // to seat 3: 阿杰 (20002), of the member's name
        invite.setObj2("20002");
        RongIMClient.receive(Message.obtain("3001", Conversation.ConversationType.CHATROOM, invite));
        TextMessage text = TextMessage.obtain("我来了"); // then 阿杰 speaks
        text.setUserInfo(new UserInfo("20002", "阿杰", null));
        Message said = Message.obtain("3001", Conversation.ConversationType.CHATROOM, text);
        said.setSenderUserId("20002");
        RongIMClient.receive(said);
        VoiceRoomSupport.awaitChatRow(screen, "我来了");
        assertNull(VoiceRoomSupport.shown(InviteMicDialog.class));
    }

    @Test
    public void memberStaysInTheRoomWhenAMemberWhoseAppSentNoLevelJoins() throws Exception {
        View screen = VoiceRoomSupport.enter("13801510012");
        java.util.List<Throwable> crashes = new java.util.ArrayList<>(); // what RxJava would hand the thread: on a phone, the app's end
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            CustomMessage joined = new CustomMessage(2); // 阿杰 (20002) enters; its app sent no extra (level) with it
            joined.setUserInfo(new UserInfo("20002", "阿杰", null));
            VoiceRoomSupport.sends("20002", joined);
            RecyclerView talk = screen.findViewById(R.id.rc_talk_data_view);
            VoiceRoomSupport.await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) talk.getAdapter()).getData().stream()
                    .anyMatch(m -> m instanceof Message && ((Message) m).getContent() == joined));
            Thread.sleep(500); // the room asks for 阿杰's entry effect
            VoiceRoomSupport.await(() -> com.lanvivia.voicemodel.client.ApiClient.getHttpClient().dispatcher().runningCallsCount() == 0);
            VoiceRoomSupport.pause(); // and shows what came (no effect: 阿杰 has none)
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(java.util.Collections.emptyList(), crashes);
    }

    @Test
    public void memberSeesAPkEndInADraw() throws Exception {
        VoiceRoomSupport.enter("13801510003");
        CustomMessage end = new CustomMessage(CustomMessage.ROOM_PK_STATE); // the PK ended even, 30 crystals a side
        end.setObj("{\"type\":2,\"data\":{\"winner\":2,\"redCrystal\":30,\"blueCrystal\":30}}");
        VoiceRoomSupport.systemSends(end);
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(PkDrawDialog.class) != null);
        assertEquals("30", ((TextView) VoiceRoomSupport.shown(PkDrawDialog.class).findViewById(R.id.tv_pk_value)).getText().toString());
        android.app.Dialog drawn = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream() // the draw's animation, shown over it
                .filter(d -> d instanceof VictoryLoadingDialog).findFirst().orElseThrow();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8)); // closed when played, in 8 s at most
        assertEquals(false, drawn.isShowing());
    }

    @Test
    public void memberWhoGaveNothingSeesWhatTheNamingSeatNeeds() throws Exception {
        View screen = VoiceRoomSupport.enter("13801510004");
        NamingSeatDialog naming = VoiceRoomSupport.open(screen, R.id.iv_naming_seat, NamingSeatDialog.class);
        NamingUnAvailableView[] page = new NamingUnAvailableView[1]; // the pager's first page, once laid out
        VoiceRoomSupport.await(() -> (page[0] = VoiceRoomSupport.find(naming.getWindow().getDecorView(), NamingUnAvailableView.class)) != null);
        assertEquals("还需要520水晶", ((TextView) page[0].findViewById(R.id.tv_naming_need)).getText().toString());
        assertNull(page[0].findViewById(R.id.tv_apply_mic)); // no applying yet
    }

    @Test
    public void memberScratchesTheScratchCard() throws Exception {
        View screen = VoiceRoomSupport.enter("13801510005"); // voice uid 20005 (catalog "voice_host_accounts"): the scratch's chat line needs a numeric uid
        ScratchDialog card = VoiceRoomSupport.open(screen, R.id.iv_scratch, ScratchDialog.class); // the event's card, 3 scratches left
        assertEquals("剩余次数：3", ((TextView) card.findViewById(R.id.tv_frequency)).getText().toString());
        VoiceRoomSupport.pause(); // laid out
        View prize = card.findViewById(R.id.iv_prize);
        int[] at = new int[2];
        prize.getLocationInWindow(at);
        float x = at[0] + prize.getWidth() / 2f, y = at[1] + prize.getHeight() / 2f;
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0)); // a finger drawn over the card
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        TextView won = card.findViewById(R.id.tv_gift_name);
        VoiceRoomSupport.await(() -> "玫瑰".contentEquals(won.getText()));
        assertEquals(1, server.voiceScratches(App.getUid()));
        VoiceRoomSupport.awaitChatRow(screen, App.getRealName() + ":刮刮乐赠送了玫瑰"); // the win's line in the room's chat
    }

    @Test
    public void onlyMineHidesOtherMembersScratchWinsAndKeepsTheMembersOwn() throws Exception {
        View screen = VoiceRoomSupport.enter("13801560002");
        ScratchDialog card = VoiceRoomSupport.open(screen, R.id.iv_scratch, ScratchDialog.class);
        VoiceRoomSupport.pause();
        card.findViewById(R.id.iv_set).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ShaveSettingDialog.class) != null);
        VoiceRoomSupport.shown(ShaveSettingDialog.class).findViewById(R.id.switch_view1).performClick(); // only mine
        winInChat("20002", "阿杰:刮刮乐赠送了玫瑰");
        winInChat(App.getUid(), App.getRealName() + ":刮刮乐赠送了玫瑰"); // the member's own win, told by the room
        VoiceRoomSupport.awaitChatRow(screen, App.getRealName() + ":刮刮乐赠送了玫瑰");
        RecyclerView talk = screen.findViewById(R.id.rc_talk_data_view);
        assertEquals(false, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) talk.getAdapter()).getData().stream().anyMatch(m -> m instanceof Message
                && ((Message) m).getContent() instanceof CustomMessage && "阿杰:刮刮乐赠送了玫瑰".equals(((CustomMessage) ((Message) m).getContent()).getObj())));
    }

    @Test
    public void memberWhoseRechargeTheRoomAnnouncesIsThankedAndKeepsWatching() throws Exception {
        View screen = VoiceRoomSupport.enter("13801560003");
        CustomMessage joined = new CustomMessage(0);
        joined.setObj("{\"user_id\": \"" + App.getUid() + "\", \"real_name\": \"" + App.getRealName() + "\", \"content\": \"恭喜" + App.getRealName() + "加入游戏\"}");
        VoiceRoomSupport.sends("system", joined);
        VoiceRoomSupport.awaitChatRow(screen, "恭喜" + App.getRealName() + "加入游戏");
        RoomRechargeSuccessDialog thanks = VoiceRoomSupport.shown(RoomRechargeSuccessDialog.class);
        assertEquals("主播小月 感谢你的支持", ((TextView) thanks.findViewById(R.id.tv_recharge_title)).getText().toString());
        thanks.findViewById(R.id.tv_keep_watch).performClick();
        assertNull(VoiceRoomSupport.shown(RoomRechargeSuccessDialog.class));
    }

    @Test
    public void memberBuysTenScratchesAndIsToldWhenItsCrystalsRunShort() throws Exception {
        ScratchDialog card = openTheScratchCard("13801542006"); // 100 crystals; a scratch costs 10
        card.findViewById(R.id.tv_shave2).performClick(); // 十连
        card.findViewById(R.id.tv_purchase).performClick();
        TextView left = card.findViewById(R.id.tv_frequency);
        VoiceRoomSupport.await(() -> "剩余次数：13".contentEquals(left.getText()));
        card.findViewById(R.id.tv_purchase).performClick(); // ten more: 100 crystals more than the member has
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(CrystalTipsDialog.class) != null);
        assertEquals("剩余次数：13", left.getText().toString());
    }

    @Test
    public void memberBuysAChosenNumberOfScratches() throws Exception {
        ScratchDialog card = openTheScratchCard("13801579001"); // 100 crystals; a scratch costs 10
        card.findViewById(R.id.tv_shave3).performClick(); // a number of one's own
        ShavePurchaseDialog custom = VoiceRoomSupport.shown(ShavePurchaseDialog.class);
        ((EditText) custom.findViewById(R.id.et_number)).setText("4");
        assertEquals(card.getContext().getString(R.string.price, 40), ((TextView) custom.findViewById(R.id.tv_price)).getText().toString());
        custom.findViewById(R.id.tv_purchase).performClick();
        VoiceRoomSupport.await(() -> "剩余次数：7".contentEquals(((TextView) card.findViewById(R.id.tv_frequency)).getText()));
        assertEquals(60, server.voiceCrystals(App.getUid()));
    }

    @Test
    public void memberExchangesTheMallsWeeklyGiftAndSeesItInTheRecords() throws Exception {
        ScratchDialog card = openTheScratchMall("13801542001");
        exchange(card, 0); // 每周福利玫瑰: free, once a week
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ExchangeStateDialog.class) != null);
        assertEquals(java.util.List.of("1 x 1"), server.voiceMallOrders(App.getUid()));
        assertEquals(false, mallRow(card, 0).findViewById(R.id.tv_redeem_now).isEnabled()); // this week's one is taken

        card.findViewById(R.id.iv_mall).performClick(); // the exchange records
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ExchangeRecordDialog.class) != null);
        View record = VoiceRoomSupport.laidOut(VoiceRoomSupport.shown(ExchangeRecordDialog.class).findViewById(R.id.recycler_record)).getChildAt(0);
        assertEquals("每周福利玫瑰", ((TextView) record.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void memberExchangesAnAvatarFrameOfTheCrystalShopForSevenDays() throws Exception {
        ScratchDialog card = openTheScratchMall("13801542008");
        openTheCrystalShop(card);
        exchange(card, 0); // 星光头像框, free once a week
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ExchangeWearDialog.class) != null);
        ExchangeWearDialog won = VoiceRoomSupport.shown(ExchangeWearDialog.class);
        assertEquals("恭喜成功兑换“星光头像框”(头像框)7天*1", ((TextView) won.findViewById(R.id.tv_exchange_cont)).getText().toString());
        VoiceRoomSupport.pause();
        won.findViewById(R.id.tv_bind).performClick(); // to wear it: the wear page's avatar-frame tab
        assertEquals("dalong://wear?tab_position=0", Shadows.shadowOf(VoiceRoomSupport.room()).getNextStartedActivity().getDataString());
    }

    @Test
    public void memberSeesItsCrystalsInTheMallAndPaysAWareOfTheCrystalShopWithThem() throws Exception {
        ScratchDialog card = openTheScratchMall("13801560001"); // 100 crystals
        VoiceRoomSupport.await(() -> "100".equals(mallCount(card, 1)));
        openTheCrystalShop(card);
        exchange(card, 1); // 水晶玫瑰, 30 crystals
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ExchangeStateDialog.class) != null);
        assertEquals(java.util.List.of("4 x 1"), server.voiceMallOrders(App.getUid()));
        assertEquals(70, server.voiceCrystals(App.getUid()));
        VoiceRoomSupport.pause();
        assertEquals("70", mallCount(card, 1));
    }

    @Test
    public void memberWithoutDragonCoinsIsToldSoAndExchangesNothing() throws Exception {
        ScratchDialog card = openTheScratchMall("13801542002");
        mallRow(card, 1).findViewById(R.id.tv_redeem_now).performClick(); // 跑车, 500 dragon coins
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ExchangeStateDialog.class) != null);
        assertEquals(card.getContext().getString(R.string.voice_scratch_exchange_error_for_not_enough_longbi),
                ((TextView) VoiceRoomSupport.shown(ExchangeStateDialog.class).findViewById(R.id.tv_exchange_cont)).getText().toString());
        assertNull(VoiceRoomSupport.shown(ExchangeDialog.class));
        assertEquals(java.util.List.of(), server.voiceMallOrders(App.getUid()));
    }

    @Test
    public void memberOpensTheScratchCardsShowOff() throws Exception {
        ScratchDialog card = openTheScratchCard("13801542003");
        card.findViewById(R.id.iv_swank).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ShaveSwankDialog.class) != null);
        assertEquals(AppConstants.guagualeUrl, Shadows.shadowOf(WebUtils.INST().obt()).getLastLoadedUrl());
    }

    @Test
    public void memberSharesTheRoomToItsGameGroupAndGoesToTheGroupChat() throws Exception {
        server.voiceRoomGame(3001, 1001); // the room serves Sky Racer, whose group it is shared to
        View screen = VoiceRoomSupport.enter("13801542004");
        VoiceRoomSupport.shareToGameGroup(screen);
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ShareRoomSuccessDialog.class) != null);
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(ShareRoomSuccessDialog.class).findViewById(R.id.tv_go_chat).performClick();
        android.content.Intent chat = Shadows.shadowOf(VoiceRoomSupport.room()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("gf1001", chat.getStringExtra(ChatRoomActivity.KEY_GROUP_CODE)); // the game's group (catalog "voice_groups")
    }

    @Test
    public void ownerDeletesASongFromTheRoomsMusicPlayer() throws Exception {
        DbUtils.getInstance().insert(new MusicModel(null, "晴天", "/sdcard/Music/qingtian.mp3", "周杰伦", 1L, 269, 0L)); // added earlier
        View screen = VoiceRoomSupport.enterAsOwner("13801542010"); // an account of the host 主播小月 of room 3001
        screen.findViewById(R.id.rl_music_play).performClick();
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                Shadows.shadowOf(VoiceRoomSupport.room()).getNextStartedActivity()).setup().get();
        VoiceRoomSupport.laidOut(player.findViewById(R.id.rc_music_list)).getChildAt(0).findViewById(R.id.rl_fun).performClick(); // the song's delete
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(MusicDeleteDialog.class).findViewById(R.id.tv_delete).performClick();
        assertEquals(0, ((RecyclerView) player.findViewById(R.id.rc_music_list)).getAdapter().getItemCount());
        assertEquals(0, DbUtils.getInstance().searchAll().size());
    }

    @Test
    public void afterDeletingAnEarlierSongNextPlaysTheSongAfterTheOnePlaying() throws Exception {
        for (String name : new String[]{"晴天", "七里香", "稻香"}) {
            DbUtils.getInstance().insert(new MusicModel(null, name, "/sdcard/Music/" + name + ".mp3", "周杰伦", 1L, 269, 0L));
        }
        View screen = VoiceRoomSupport.enterAsOwner("13801542010"); // an account of the host 主播小月 of room 3001
        screen.findViewById(R.id.rl_music_play).performClick();
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                Shadows.shadowOf(VoiceRoomSupport.room()).getNextStartedActivity()).setup().get();
        RecyclerView songs = VoiceRoomSupport.laidOut(player.findViewById(R.id.rc_music_list));
        songs.getChildAt(2).performClick(); // 稻香 plays
        songs.getChildAt(0).findViewById(R.id.rl_fun).performClick(); // 晴天's delete
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(MusicDeleteDialog.class).findViewById(R.id.tv_delete).performClick();
        VoiceRoomSupport.pause();
        player.findViewById(R.id.iv_music_next).performClick();
        String next = RtcLiveManager.getInstance().getCurrentMusic().getName();
        DbUtils.getInstance().deleteAll(); // as the other tests find it
        assertEquals("七里香", next); // the list wraps round: 七里香, 稻香
    }

    @Test
    public void theMallsHelpExplainsTheMallNotTheScratchCard() throws Exception {
        ScratchDialog card = openTheScratchMall("13801542007");
        card.findViewById(R.id.iv_problem).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ShaveDescDialog.class) != null);
        assertEquals(AppConstants.guagualeType2Url, Shadows.shadowOf(WebUtils.INST().obt()).getLastLoadedUrl());
    }

    /** A member enters and opens the scratch card (laid out). */
    private static ScratchDialog openTheScratchCard(String mobile) throws Exception {
        ScratchDialog card = VoiceRoomSupport.open(VoiceRoomSupport.enter(mobile), R.id.iv_scratch, ScratchDialog.class);
        VoiceRoomSupport.pause();
        return card;
    }

    /** A member enters, opens the scratch card and turns to its mall, whose dragon-coin wares have come. */
    private static ScratchDialog openTheScratchMall(String mobile) throws Exception {
        ScratchDialog card = openTheScratchCard(mobile);
        card.findViewById(R.id.iv_scratch_mall).performClick();
        RecyclerView wares = card.findViewById(R.id.recycler_shop);
        VoiceRoomSupport.await(() -> wares.getAdapter() != null && wares.getAdapter().getItemCount() == 2);
        VoiceRoomSupport.pause();
        return card;
    }

    /** Taps the mall ware's exchange, and confirms the count the exchange dialog offers. */
    private static void exchange(ScratchDialog card, int position) throws InterruptedException {
        mallRow(card, position).findViewById(R.id.tv_redeem_now).performClick();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ExchangeDialog.class) != null);
        VoiceRoomSupport.shown(ExchangeDialog.class).findViewById(R.id.tv_bind).performClick();
    }

    /** Turns to the mall's 水晶 tab, whose wares have come: 星光头像框, 水晶玫瑰. */
    private static void openTheCrystalShop(ScratchDialog card) throws InterruptedException {
        mallTab(card, 1).performClick();
        VoiceRoomSupport.await(() -> "星光头像框".contentEquals(((TextView) mallRow(card, 0).findViewById(R.id.tv_gift_name)).getText()));
        VoiceRoomSupport.pause();
    }

    /** The mall's currency tab at position (0 龙币, 1 水晶, 2 积分), laid out. */
    private static View mallTab(ScratchDialog card, int position) {
        return VoiceRoomSupport.laidOut(card.findViewById(R.id.view_mall_tab)).getLayoutManager().findViewByPosition(position);
    }

    /** The balance that tab shows. */
    private static String mallCount(ScratchDialog card, int position) {
        return ((TextView) mallTab(card, position).findViewById(R.id.tv_number)).getText().toString();
    }

    /** The mall's ware at position, laid out. */
    private static View mallRow(ScratchDialog card, int position) {
        return VoiceRoomSupport.laidOut(card.findViewById(R.id.recycler_shop)).getLayoutManager().findViewByPosition(position);
    }

    /** The room tells of a scratch win of uid (the flag the winner's card sends), as the chat line the card wrote. */
    private static void winInChat(String uid, String line) {
        CustomMessage win = new CustomMessage(35);
        win.setObj(line);
        win.setFlag(Integer.parseInt(uid));
        win.setUserInfo(new UserInfo(uid, line.substring(0, line.indexOf(':')), null));
        VoiceRoomSupport.sends(uid, win);
    }

    /** 阿杰 (20002) says text in the room; a long press on it opens the message menu, whose view this returns. */
    private static View longPressAJiesMessage(View screen, String said) throws InterruptedException {
        TextMessage text = TextMessage.obtain(said);
        text.setUserInfo(new UserInfo("20002", "阿杰", null));
        Message message = Message.obtain("3001", Conversation.ConversationType.CHATROOM, text);
        message.setSenderUserId("20002");
        RongIMClient.receive(message);
        VoiceRoomSupport.awaitChatRow(screen, said).performLongClick();
        VoiceRoomSupport.pause(); // the menu is shown (its taps re-arm ButterKnife's tap guard from there)
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
