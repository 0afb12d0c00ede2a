package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.widget.BannerViewPager;
import com.lanvivia.voicemodel.widget.RoomBannerView;
import com.lanvivia.voicemodel.widget.dialog.ForbiddenDialog;
import com.lanvivia.voicemodel.widget.dialog.NoticeEditDialog;
import com.lanvivia.voicemodel.widget.dialog.ReportDialog;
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
 * reports it, the owner mutes its sender; the day's check-in from the room's banner strip.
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
