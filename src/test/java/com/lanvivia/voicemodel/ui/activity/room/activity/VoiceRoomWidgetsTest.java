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
import com.lanvivia.voicemodel.widget.dialog.ReportDialog;
import com.lanvivia.voicemodel.widget.dialog.ScratchDialog;
import com.lanvivia.voicemodel.widget.dialog.SignInDialog;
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
 * reports it, the owner mutes its sender; the day's check-in from the room's banner strip; a member takes the seat
 * the owner invites it to; a PK that ends in a draw; the naming seat's need; the scratch card.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomWidgetsTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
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
        VoiceRoomSupport.enter("13801470006");
        BannerViewPager[] strip = new BannerViewPager[1];
        VoiceRoomSupport.await(() -> {
            RoomBannerView tiles = VoiceRoomSupport.find(VoiceRoomSupport.room().getWindow().getDecorView(), RoomBannerView.class);
            strip[0] = tiles == null ? null : VoiceRoomSupport.find(tiles, BannerViewPager.class);
            return strip[0] != null;
        });
        ((View) strip[0].getAdapter().instantiateItem(strip[0], strip[0].getCurrentItem())).performClick(); // the page shown
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(SignInDialog.class) != null);
        SignInDialog sign = VoiceRoomSupport.shown(SignInDialog.class);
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
    public void memberSeesAPkEndInADraw() throws Exception {
        VoiceRoomSupport.enter("13801510003");
        CustomMessage end = new CustomMessage(CustomMessage.ROOM_PK_STATE); // the PK ended even, 30 crystals a side
        end.setObj("{\"type\":2,\"data\":{\"winner\":2,\"redCrystal\":30,\"blueCrystal\":30}}");
        VoiceRoomSupport.systemSends(end);
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(PkDrawDialog.class) != null);
        assertEquals("30", ((TextView) VoiceRoomSupport.shown(PkDrawDialog.class).findViewById(R.id.tv_pk_value)).getText().toString());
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
