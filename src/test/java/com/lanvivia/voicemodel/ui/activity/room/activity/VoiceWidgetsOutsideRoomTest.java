package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.fragment.Voice.VoiceCategoryPagerFragment;
import com.lanvivia.voicemodel.widget.dialog.FriendsCardDialog;
import com.lanvivia.voicemodel.widget.dialog.ObsLiveDialog;
import com.lanvivia.voicemodel.widget.dialog.WealthLevelDialog;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.app.home.HomePageActivityNewTest;
import com.lornelia.cloud.app.home.fragment.MineTabFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Voice widgets opened outside a room: the mine tab's level card, the build screen's notice to one pushing with OBS, a
 * user's card that a web page asks for.
 */
public class VoiceWidgetsOutsideRoomTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the home's update check).
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void closeVoiceTab() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void memberOpensItsWealthLevelFromTheMineTab() throws Exception {
        logInAsMember("13801542020");
        View rich = HomePageActivityNewTest.awaitView(HomePageActivityNewTest.openTab(HomePageActivityNewTest.openHome(), 2),
                MineTabFragment.class, R.id.rl_rich, v -> true);
        VoiceRoomSupport.await(() -> { // the tap opens the card once the user's levels have come
            rich.performClick();
            return VoiceRoomSupport.shown(WealthLevelDialog.class) != null;
        });
        TextView kind = VoiceRoomSupport.shown(WealthLevelDialog.class).findViewById(R.id.tv_level_des);
        assertEquals(kind.getContext().getString(R.string.wealth_level_des), kind.getText().toString()); // the wealth card, not the anchor's
    }

    @Test
    public void memberPushingWithObsIsToldSoOnTheBuildScreen() throws Exception {
        logInAsMember("13801542030");
        server.voiceObsPushing(server.voiceUidOf("13801542030"));
        VoiceCategoryPagerFragment tab = VoiceRoomSupport.showVoiceTab();
        VoiceRoomSupport.pause();
        tab.getView().findViewById(R.id.iv_fun).performClick(); // the voice tab's build button
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_build_voice).performClick();
        Robolectric.buildActivity(BuildRoomActivity.class, Shadows.shadowOf(tab.getActivity()).getNextStartedActivity()).setup();
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(ObsLiveDialog.class) != null);
    }

    @Test
    public void aWebPageOpensAUsersCard() throws Exception {
        logInAsMember("13801578004");
        InstrumentationHookRule.restore();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, "http://web.example/rank")).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        ((WebViewActivity) Shadows.shadowOf(web).getJavascriptInterface("dalong")).socialInfobox("20002"); // the page's window.dalong.socialInfobox
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(FriendsCardDialog.class) != null);
        TextView room = VoiceRoomSupport.shown(FriendsCardDialog.class).findViewById(R.id.tv_room_id);
        VoiceRoomSupport.await(() -> "3002".contentEquals(room.getText())); // 阿杰's card, its info come
        assertEquals("阿杰", ((TextView) VoiceRoomSupport.shown(FriendsCardDialog.class).findViewById(R.id.tv_name)).getText().toString());
    }
}
