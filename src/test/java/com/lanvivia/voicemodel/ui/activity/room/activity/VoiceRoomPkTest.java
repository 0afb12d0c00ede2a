package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.widget.dialog.InputTimeDialog;
import com.lanvivia.voicemodel.widget.dialog.PkContributeRankDialog;
import com.lanvivia.voicemodel.widget.dialog.PkOptionDialog;
import com.lanvivia.voicemodel.widget.dialog.PkStartLoadDialog;
import com.lanvivia.voicemodel.widget.dialog.PkVictoryDialog;
import com.lanvivia.voicemodel.widget.dialog.SeatOperationDialog;
import com.lanvivia.voicemodel.widget.dialog.VictoryLoadingDialog;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/**
 * A room's PK: the owner starts one (of listed or typed minutes); a member sees its start and then its panel, the sides'
 * progress, the contribution rank, takes a seat from the panel; a seated member's PK ends when its time runs out (the
 * app's end-play, the result); the punishment stage follows the result.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomPkTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
        server.voiceEndBattle(3001); // a PK a test started is over before the next test enters the room
    }

    @Test
    public void ownerStartsAPkOfFiveMinutes() throws Exception {
        PkOptionDialog options = VoiceRoomSupport.openPkOptions(VoiceRoomSupport.enterAsOwner("13801400010")); // an account of the host 主播小月 too
        RecyclerView times = VoiceRoomSupport.laidOut(options.findViewById(R.id.pk_recycler));
        times.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_duration).performClick(); // 5分钟
        ((EditText) options.findViewById(R.id.et_content)).setText("唱一首歌");
        options.findViewById(R.id.tv_launch_pk).performClick(); // the text is checked, then the PK starts
        VoiceRoomSupport.await(() -> server.voiceBattles().contains("20001>3001:5/3 唱一首歌"));
        VoiceRoomSupport.await(() -> !options.isShowing());
    }

    @Test
    public void ownerStartsAPkOfMinutesItTypes() throws Exception {
        PkOptionDialog options = VoiceRoomSupport.openPkOptions(VoiceRoomSupport.enterAsOwner("13801400010"));
        VoiceRoomSupport.laidOut(options.findViewById(R.id.pk_recycler)).getLayoutManager().findViewByPosition(3)
                .findViewById(R.id.tv_duration).performClick(); // 自定义
        InputTimeDialog input = VoiceRoomSupport.shown(InputTimeDialog.class);
        ((EditText) input.findViewById(R.id.et_timer)).setText("12");
        input.findViewById(R.id.tv_ok).performClick();
        ((EditText) options.findViewById(R.id.et_content)).setText("讲个笑话");
        options.findViewById(R.id.tv_launch_pk).performClick();
        VoiceRoomSupport.await(() -> server.voiceBattles().contains("20001>3001:12/3 讲个笑话"));
    }

    @Test
    public void ownersPkMinutesTypedBeforeADigitStayWithinFifteen() throws Exception {
        PkOptionDialog options = VoiceRoomSupport.openPkOptions(VoiceRoomSupport.enterAsOwner("13801400010"));
        VoiceRoomSupport.laidOut(options.findViewById(R.id.pk_recycler)).getLayoutManager().findViewByPosition(3)
                .findViewById(R.id.tv_duration).performClick(); // 自定义
        EditText minutes = VoiceRoomSupport.shown(InputTimeDialog.class).findViewById(R.id.et_timer);
        minutes.setText("1");
        minutes.getText().insert(0, "2"); // typed before the 1: 21 minutes, over the 15 allowed
        assertEquals("1", minutes.getText().toString());
    }

    @Test
    public void ownersPkTextWithABlockedWordStartsNoPk() throws Exception {
        PkOptionDialog options = VoiceRoomSupport.openPkOptions(VoiceRoomSupport.enterAsOwner("13801400010"));
        ((EditText) options.findViewById(R.id.et_content)).setText("开外挂");
        options.findViewById(R.id.tv_launch_pk).performClick(); // the server's text check refuses it
        VoiceRoomSupport.await(() -> RuntimeEnvironment.getApplication().getString(R.string.voice_content_has_invalid_words)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.voiceBattles().stream().noneMatch(b -> b.endsWith("开外挂")) && options.isShowing());
    }

    @Test
    public void memberSeesAPkStartAndThenItsPanel() throws Exception {
        View screen = VoiceRoomSupport.enter("13801540104");
        VoiceRoomSupport.pkState(1, "{\"battle\":" + server.voiceStartBattle(3001, "5", "3", "唱一首歌") + "}"); // the owner started a PK
        VoiceRoomSupport.await(() -> screen.findViewById(R.id.tv_punish_content) != null); // the PK's panel
        assertEquals("唱一首歌", ((TextView) screen.findViewById(R.id.tv_punish_content)).getText().toString());
        // it shows once the start's loading has played its animation and closed
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PkStartLoadDialog && !d.isShowing()));
    }

    @Test
    public void memberOpensTheRunningPksContributionRankFromItsPanel() throws Exception {
        server.voiceStartBattle(3001, "5", "3", "唱一首歌"); // the owner started a PK
        server.voiceGive(3001, "20002", "20001", "102", 2); // 阿杰 gives the host two roses in it
        View screen = VoiceRoomSupport.enter("13801540101"); // the room's info carries the PK: its panel shows
        PkContributeRankDialog rank = VoiceRoomSupport.open(screen, R.id.tv_pk_contribute, PkContributeRankDialog.class);
        View first = VoiceRoomSupport.laidOut(rank.findViewById(R.id.rv_rank)).getLayoutManager().findViewByPosition(0);
        assertEquals("阿杰 20", ((TextView) first.findViewById(R.id.tv_name)).getText() + " " + ((TextView) first.findViewById(R.id.tv_crystal)).getText());
    }

    @Test
    public void memberSeesTheSidesProgressAfterGiftsInThePk() throws Exception {
        server.voiceStartBattle(3001, "5", "3", "唱一首歌");
        server.voiceTakeSeat(3001, 1, "13801564001"); // the red side
        server.voiceTakeSeat(3001, 5, "13801564002"); // the blue side
        server.voiceGive(3001, "20002", server.voiceUidOf("13801564001"), "102", 1); // a rose to the red side: 10
        server.voiceGive(3001, "20002", server.voiceUidOf("13801564002"), "102", 3); // three to the blue side: 30
        View screen = VoiceRoomSupport.enter("13801564003"); // the panel asks for the PK's sides (inner-room)
        VoiceRoomSupport.await(() -> screen.findViewById(R.id.progress_view) != null
                && ((ProgressBar) screen.findViewById(R.id.progress_view)).getProgress() == 25 // red's share
                && "30".equals(((TextView) VoiceRoomSupport.laidOut(screen.findViewById(R.id.rv_user_right)).getLayoutManager()
                        .findViewByPosition(0).findViewById(R.id.tv_crystal)).getText().toString())); // seat 5's crystals in the PK, once the seats have come (each seat update asks for the sides again)
    }

    @Test
    public void memberTakesASeatFromTheRunningPksPanel() throws Exception {
        server.voiceStartBattle(3001, "5", "3", "唱一首歌"); // while its panel shows, the room's seats take no taps
        View screen = VoiceRoomSupport.enter("13801564005");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRoomSupport.laidOut(screen.findViewById(R.id.rv_user_right)).getLayoutManager().findViewByPosition(3).performClick(); // seat 8
        VoiceRoomSupport.shown(SeatOperationDialog.class).findViewById(R.id.tv_take_seat).performClick();
        VoiceRoomSupport.await(() -> App.getUid().equals(VoiceRoomSupport.seats(screen).get(7).getUserId()));
    }

    @Test
    public void seatedMembersPkEndsWhenItsTimeRunsOut() throws Exception {
        server.voiceStartBattle(3001, "1", "1", "唱一首歌"); // a PK of one minute
        server.voiceTakeSeat(3001, 2, "13801564004"); // the member sits on the red side
        server.voiceGive(3001, "20002", server.voiceUidOf("13801564004"), "102", 2); // 阿杰 gives it two roses
        VoiceRoomSupport.enter("13801564004");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(68)); // its minute and 7 s: the app ends it (end-play)
        VoiceRoomSupport.await(() -> server.voiceBattleResult(3001) != null);
        assertEquals(1, server.voiceBattleResult(3001).get("winner").getAsInt()); // by score: red
        VoiceRoomSupport.pkState(2, server.voiceBattleResult(3001).toString()); // the system tells the room
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(PkVictoryDialog.class) != null);
        assertEquals("阿杰", ((TextView) VoiceRoomSupport.shown(PkVictoryDialog.class).findViewById(R.id.tv_mvp_name)).getText().toString());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VictoryLoadingDialog)); // and its animation
    }

    @Test
    public void memberSeesThePkResultThenItsPunishmentStage() throws Exception {
        server.voiceStartBattle(3001, "5", "3", "唱一首歌");
        View screen = VoiceRoomSupport.enter("13801430001");
        String ranking = "[{\"user_id\":\"20001\",\"realname\":\"主播小月\",\"crystal\":\"50\"}]";
        VoiceRoomSupport.pkState(2, "{\"winner\":1,\"winnerList\":" + ranking + ",\"awardList\":" + ranking + "}"); // the red side won
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(PkVictoryDialog.class) != null);
        assertEquals("主播小月", ((TextView) VoiceRoomSupport.shown(PkVictoryDialog.class).findViewById(R.id.tv_mvp_name)).getText().toString());
        View panel = screen.findViewById(R.id.ll_pk_brace);
        assertEquals(View.GONE, panel.getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18)); // then the punishment stage: its animation
        VoiceRoomSupport.await(() -> panel.getVisibility() == View.VISIBLE); // played, the panel is back
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_punish_time).getVisibility()); // with the punishment's time
    }
}
