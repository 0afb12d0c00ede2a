package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.app.serviceinfo.scorsystem.ServiceStatementDialog;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.SharedDialogsTest;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The third detail version (ServiceInfoActivityNew) against the API stand-in: its live banner, its account popup, the statement after a release. */
@Config(instrumentedPackages = "com.getkeepsafe.relinker") // the room entry's library load (ReLinker) stays off the device
public class ServiceInfoActivityNewTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice(); // the login by a password reset goes on from Retrofit's callbacks
    }

    /** A game with voice rooms: the head banner's first page is its first room (host, room id), then its pictures; the room's page enters it. */
    @Test
    public void theBannerShowsTheGamesLiveRoomBeforeItsPictures() throws Exception {
        logInAsMember("13801530001");
        server.offerGame("PRODUCT45", true); // a game with voice rooms (catalog "game_lives")
        server.gamePictures("PRODUCT45", "http://static.example/pictures/p45.png");
        ServiceInfoActivityNew page = ConnectTestSupport.openThirdDetail("PRODUCT45");
        BGABanner banner = page.findViewById(R.id.banner_head);
        await(() -> banner.getItemCount() == 2);
        assertEquals(2, banner.getItemCount()); // the first room, then the game's picture
        View live = ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        assertEquals("主播小月", ((TextView) live.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3001", ((TextView) live.findViewById(R.id.tv_room_id)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // past RoomUtil's 1 s entry guard (a static time; the clock starts low)
        live.performClick();
        assertEquals(3001, SharedDialogsTest.nextStarted(VoiceActivity.class).getIntExtra("room_id", 0));
    }

    /** A game whose assistant offers its official account (the assistant shows before a start, while no machine runs the game): the popup lists it, chosen (the game is rented by default); a tap gives it up. */
    @Test
    public void theAccountPopupOffersTheGamesOfficialAccount() throws Exception {
        ConnectTestSupport.logInAsMemberOnLineOne("13801530002");
        server.launchLabel("g1003", 1, 0);
        server.officialAccounts("g1003");
        ServiceInfoActivityNew page = ConnectTestSupport.openThirdDetail("g1003");
        View assistant = page.findViewById(R.id.flt_account_assistant);
        await(assistant::isShown);
        assertTrue(assistant.isShown());
        assistant.performClick();

        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView accounts = popup.getContentView().findViewById(R.id.pop_serviceinfo_id_recyclerview);
        accounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        accounts.layout(0, 0, 1080, 1920);
        assertEquals(1, accounts.getAdapter().getItemCount());
        View official = accounts.getChildAt(0);
        assertEquals(page.getString(R.string.account_assistant_offical),
                ((TextView) official.findViewById(R.id.item_pop_game_name)).getText().toString());
        assertTrue(official.isSelected());
        assertTrue(SpUtils.getValue("key_rental_number" + "g1003", false));
        official.performClick();
        assertFalse(popup.isShowing());
        assertFalse(SpUtils.getValue("key_rental_number" + "g1003", false));
    }

    /** Opened with its guide, the page shows it until the user taps it away; opened with its guide again, it stays away. */
    @Test
    public void aGuideTappedAwayIsNotShownAgain() throws Exception {
        logInAsMember("13801530004");
        ServiceInfoActivityNew.startFull(Robolectric.buildActivity(Activity.class).setup().get(), "g1001", true); // as a home tab opens it
        InstrumentationHookRule.restore();
        ServiceInfoActivityNew page = Robolectric.buildActivity(ServiceInfoActivityNew.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View guide = page.findViewById(R.id.serviceInfoAct_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        ServiceInfoActivityNew.startFull(page, "g1001", true);
        page = Robolectric.buildActivity(ServiceInfoActivityNew.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.serviceInfoAct_guide).getVisibility());
    }

    /** Releasing the running machine on this page ends the session: its statement shows over the page. */
    @Test
    public void releasingTheMachineShowsTheSessionsStatement() throws Exception {
        String token = ConnectTestSupport.logInAsMemberOnLineOne("13801530003");
        ConnectTestSupport.runningMachine(token, "g1002");
        ServiceInfoActivityNew page = ConnectTestSupport.openThirdDetail("g1002");
        View release = page.findViewById(R.id.serviceInfoAct_logout);
        await(release::isShown);
        release.performClick();
        ConnectTestSupport.awaitDialog(HintDialog.class).findViewById(R.id.dialog_hint_rightBtn).performClick();

        ServiceStatementDialog statement = ConnectTestSupport.awaitDialog(ServiceStatementDialog.class);
        TextView game = statement.findViewById(R.id.tv_used_service);
        await(() -> game.length() > 0);
        assertEquals("Dungeon Tales", game.getText().toString());
    }
}
