package com.lornelia.cloud.app.serviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.HomePageActivityNewTest;
import com.lornelia.cloud.app.serviceinfo.allcomments.AllCommentsActivityTest;
import com.lornelia.cloud.app.serviceinfo.commentdetail.CommentDetailActivity;
import com.lornelia.cloud.app.serviceinfo.durationrank.ServiceDurationRankActivity;
import com.lornelia.cloud.app.serviceinfo.scorsystem.ServiceStatementDialog;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.DurationRankBean;
import com.lornelia.cloud.receiver.AppBroadCastReceiver;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.gamestream.core.bean.QualityDelayTime;
import com.lornelia.gamestream.core.config.SupportForApp;
import com.lornelia.gamestream.core.utils.GSCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;


/** The game detail screen, opened the way NewServiceInfoActivity.start opens it, against the API stand-in. */
public class NewServiceInfoActivityTest extends AppServerTest {
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static NewServiceInfoActivity open(String productCode) {
        NewServiceInfoActivity.start(RuntimeEnvironment.getApplication(), productCode);
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NewServiceInfoActivity.class, started).setup().get();
    }

    @Test
    public void detailShowsTheGameFromTheServer() throws Exception {
        logInByCode("13800000101");
        NewServiceInfoActivity activity = open("g1001");
        TextView name = activity.findViewById(R.id.tv_game_name);
        await(() -> "Sky Racer".contentEquals(name.getText()));
        assertEquals("Sky Racer", name.getText().toString());
    }

    /** The head shows the game's score (out of 10, from its raters) and its players; the opening checks show no error. */
    @Test
    public void theDetailHeadShowsTheScoreAndPlayers() throws Exception {
        AllCommentsActivityTest.comment("13803580001", "g1003"); // three stars
        logInByCode("13803580002");
        NewServiceInfoActivity activity = open("g1003");
        await(() -> activity.findViewById(R.id.tv_player) != null && ((TextView) activity.findViewById(R.id.tv_player)).length() > 0);
        assertEquals("80+人玩过", ((TextView) activity.findViewById(R.id.tv_player)).getText().toString());
        assertEquals("6.0", ((TextView) activity.findViewById(R.id.tv_total_score)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailShowsTheGamesCommentsAndATapOpensOne() throws Exception {
        AllCommentsActivityTest.comment("13801410006", "g1001");
        logInByCode("13801410005");
        NewServiceInfoActivity activity = open("g1001");
        RecyclerView rows = activity.findViewById(R.id.rv_service);
        RecyclerView[] comments = new RecyclerView[1];
        HomePageActivityNewTest.await(() -> {
            comments[0] = activity.findViewById(R.id.rv_comment);
            if (comments[0] == null) {
                rows.scrollBy(0, 200); // the comments come below the game's details
            }
            return comments[0] != null && comments[0].getChildCount() > 0;
        });
        comments[0].getChildAt(0).findViewById(R.id.rl_comment).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theDetailShowsItsHotActivityAndRelatedGamesAndATapOpensThem() throws Exception {
        logInByCode("13801440001");
        NewServiceInfoActivity activity = open("g1002");
        RecyclerView rows = activity.findViewById(R.id.rv_service);
        RecyclerView[] related = new RecyclerView[1];
        BGABanner[] hot = new BGABanner[1];
        await(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the related games come last
            related[0] = activity.findViewById(R.id.rv_relate);
            hot[0] = activity.findViewById(R.id.bn_service_hot);
            return related[0] != null && related[0].getChildCount() == 2 && hot[0] != null
                    && ((ViewGroup) hot[0].getChildAt(0)).getChildCount() == 1; // the banner's pager holds its page
        });
        assertEquals(1, hot[0].getItemCount());
        assertEquals("Sky Racer", ((TextView) related[0].getChildAt(0).findViewById(R.id.tv_game_name)).getText().toString());
        HomePageActivityNewTest.waitOutTapWindow(); // taps of an earlier test may be within the app's rapid-tap window
        related[0].getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("g1003", next.getStringExtra(NewServiceInfoActivity.EXTRA_PRODUCT_CODE));

        // the hot activity (click_type 1) opens its web page
        HomePageActivityNewTest.waitOutTapWindow();
        ((ViewGroup) hot[0].getChildAt(0)).getChildAt(0).performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://wapess.cloudplay.example/act/g1002", next.getStringExtra(WebViewActivity.KEY_URL));
    }

    /** The stream's end of a session (its quit broadcast with the session's pay code) shows the session's statement on the detail; its score goes to the server, whose answer clears the session's quality delays. */
    @Test
    public void theEndOfASessionShowsItsStatementOnTheDetail() throws Exception {
        logInByCode("13801490002");
        server.played("13801490002", "g1002", 75); // the session that just ended
        open("g1002");
        Application app = RuntimeEnvironment.getApplication();
        GSCache.init(app); // the session's picture-quality delays, as the stream's GameView keeps them
        GSCache.putQualityDelayTimes("g1002", Collections.singletonList(new QualityDelayTime(2, 40)));
        // as GameViewPresenter's onLogoutService sends it
        app.sendBroadcast(new Intent(AppBroadCastReceiver.ACTION_QUIT_SESSION)
                .setComponent(new ComponentName(app, AppBroadCastReceiver.class))
                .putExtra(AppBroadCastReceiver.KEY_QUIT_SESSION_ORDER_ID, "pc1490002"));
        await(() -> ShadowDialog.getLatestDialog() instanceof ServiceStatementDialog);
        ServiceStatementDialog statement = (ServiceStatementDialog) ShadowDialog.getLatestDialog();
        assertTrue(statement.isShowing());
        assertEquals("pc1490002", statement.getMOrderId());
        // the session, the reasons a low score may name (2 kinds, 3 reasons) and the games to try next (its related games)
        TextView time = statement.findViewById(R.id.tv_used_time);
        RecyclerView reasons = statement.findViewById(R.id.rv_issue), next = statement.findViewById(R.id.rv_recommend);
        await(() -> time.length() > 0 && reasons.getAdapter().getItemCount() == 5 && next.getAdapter().getItemCount() == 2);
        assertEquals("1时15分", time.getText().toString());
        assertEquals("Dungeon Tales", ((TextView) statement.findViewById(R.id.tv_used_service)).getText().toString());
        assertEquals(5, reasons.getAdapter().getItemCount());
        assertEquals(2, next.getAdapter().getItemCount());

        // five stars, submitted
        View stars = statement.findViewById(R.id.rb_stars);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth(), 1, 0));
        statement.findViewById(R.id.tv_submit).performClick();
        await(() -> !server.scores().isEmpty());
        assertTrue(server.scores().get(0), server.scores().get(0).startsWith("pc1490002:5:"));
        assertFalse(statement.isShowing());
        // the upload's answer, after the statement has closed, clears the delays the score carried
        await(() -> SupportForApp.getInstance().getQualityDelayTime("g1002") == null);
        assertNull(SupportForApp.getInstance().getQualityDelayTime("g1002"));
    }

    /** A line break typed into the middle of a three-line description on the statement is taken back; the text after it stays. */
    @Test
    public void aFourthLineTypedIntoTheStatementsDescriptionIsTakenBack() throws Exception {
        EditText desc = openTheStatementsDescription();
        desc.setText("画面\n卡顿\n掉线");
        desc.getText().insert(4, "\n"); // after "画面\n卡"
        assertEquals("画面\n卡顿\n掉线", desc.getText().toString());
        assertEquals(4, desc.getSelectionEnd());
    }

    /** A long list pasted into the description on the statement keeps its first lines up to three; the text after the cursor stays. */
    @Test
    public void aLongListPastedIntoTheStatementsDescriptionKeepsItsFirstLines() throws Exception {
        EditText desc = openTheStatementsDescription();
        desc.setText("画面卡顿");
        desc.getText().insert(2, "\n掉线".repeat(1000)); // after "画面"
        assertEquals("画面\n掉线\n掉线卡顿", desc.getText().toString());
        assertEquals(8, desc.getSelectionEnd());
    }

    /** Ends a session of g1002 from its detail screen; the statement that shows holds the description box. */
    private EditText openTheStatementsDescription() throws Exception {
        logInByCode("13801490003");
        server.played("13801490003", "g1002", 75);
        open("g1002");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(AppBroadCastReceiver.ACTION_QUIT_SESSION)
                .setComponent(new ComponentName(app, AppBroadCastReceiver.class))
                .putExtra(AppBroadCastReceiver.KEY_QUIT_SESSION_ORDER_ID, "pc1490003"));
        await(() -> ShadowDialog.getLatestDialog() instanceof ServiceStatementDialog);
        EditText desc = ShadowDialog.getLatestDialog().findViewById(R.id.et_desc);
        return desc;
    }

    @Test
    public void theRankRowOpensTheGamesPlayTimeRanking() throws Exception {
        // players of Dungeon Tales (a game showing its rank): 9, 8, 7 and (later) 6 hours
        for (int i = 1; i <= 3; i++) {
            smsLogin("1380107001" + i);
            server.played("1380107001" + i, "g1002", 60 * (10 - i));
        }
        logInByCode("13801070010");
        NewServiceInfoActivity three = open("g1002");
        await(() -> three.findViewById(R.id.ll_duration_rank) != null && three.findViewById(R.id.ll_duration_rank).hasOnClickListeners());
        // each of the three shows an avatar (its placeholder while it loads)
        assertNotNull(((ImageView) three.findViewById(R.id.iv_third)).getDrawable());
        smsLogin("13801070014");
        server.played("13801070014", "g1002", 60 * 6);

        NewServiceInfoActivity activity = open("g1002");
        // the row takes taps once the rank (used/rank) has come
        await(() -> activity.findViewById(R.id.ll_duration_rank) != null && activity.findViewById(R.id.ll_duration_rank).hasOnClickListeners());
        View rank = activity.findViewById(R.id.ll_duration_rank);
        assertNotNull(rank);
        rank.performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDurationRankActivity.class.getName(), next.getComponent().getClassName());
        ServiceDurationRankActivity ranking = Robolectric.buildActivity(ServiceDurationRankActivity.class, next).setup().get();
        // the first three on the podium, the rest in the list
        assertEquals("用户0011", ((TextView) ranking.findViewById(R.id.tv_first_name)).getText().toString());
        assertEquals("8小时", ((TextView) ranking.findViewById(R.id.tv_second_duration)).getText().toString());
        assertEquals("用户0013", ((TextView) ranking.findViewById(R.id.tv_third_name)).getText().toString());
        BaseRecyclerAdapter<?, ?> rest = (BaseRecyclerAdapter<?, ?>) ((RecyclerView) ranking.findViewById(R.id.base_recycler)).getAdapter();
        assertEquals(1, rest.getData().size());
        assertEquals("用户0014", ((DurationRankBean) rest.getData().get(0)).getRealname());
        assertEquals("http://static.example/avatars/13801070014.png", ((DurationRankBean) rest.getData().get(0)).getAvatar()); // a picture of its own
    }
}
