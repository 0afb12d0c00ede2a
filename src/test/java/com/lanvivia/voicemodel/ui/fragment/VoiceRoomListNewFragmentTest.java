package com.lanvivia.voicemodel.ui.fragment;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.ui.activity.ChatRoomActivity;
import com.lanvivia.voicemodel.ui.activity.SocialSupport;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceRoomSupport;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Set;

/** The game detail's second page (VoiceRoomListNewFragment): the game's voice rooms (a tap enters one), its chat groups, and
 * recommended hosts when it has no rooms. */
@Config(instrumentedPackages = "com.getkeepsafe.relinker") // the room's library load goes on (see VoiceRoomSupport)
public class VoiceRoomListNewFragmentTest extends AppServerTest {
    /** A member opens a game's detail and turns to its second page, which loads when shown. */
    static ServiceInfoActivityNew openRoomsPage(String mobile, String game) throws Exception {
        logInAsMember(mobile);
        server.offerGame(game, true);
        InstrumentationHookRule.restore();
        ServiceInfoActivityNew page = Robolectric.buildActivity(ServiceInfoActivityNew.class, new Intent(
                RuntimeEnvironment.getApplication(), ServiceInfoActivityNew.class).putExtra("product_code", game)).setup().get();
        ((ViewPager) page.findViewById(com.lornelia.cloud.R.id.vp_fragment)).setCurrentItem(1);
        return page;
    }

    @Test
    public void theDetailsRoomPageListsTheGamesRooms() throws Exception {
        ServiceInfoActivityNew page = openRoomsPage("13801520001", "PRODUCT45"); // a game with voice rooms (catalog "game_lives")
        RecyclerView rooms = page.findViewById(R.id.rc_room_list);
        await(() -> rooms.getAdapter() != null && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 2);
        assertEquals(2, ((BaseAdapter<?>) rooms.getAdapter()).getData().size());
        assertEquals("夜聊电台", ((TextView) SocialSupport.row(rooms, 0).findViewById(R.id.tv_room_title)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // past RoomUtil's 1 s entry guard
        SocialSupport.row(rooms, 0).performClick();
        VoiceRoomSupport.startRoomStartedBy(page);
        await(() -> ImKit.getInstance().getRoomId() == 3001);
        assertEquals(3001, ImKit.getInstance().getRoomId());
    }

    /** The page's card of the game's chat groups: a tap joins the group and opens its chat. */
    @Test
    public void theDetailsRoomPageJoinsTheGamesGroup() throws Exception {
        ServiceInfoActivityNew page = openRoomsPage("13801544001", "PRODUCT45");
        android.support.v4.view.ViewPager groups = page.findViewById(R.id.banner_im_msg);
        await(() -> groups.getAdapter() != null);
        Intent chat = SocialSupport.startedBy(SocialSupport.laidOut(groups).getChildAt(0)); // a settled page takes taps
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("gf1001", chat.getStringExtra(ChatRoomActivity.KEY_GROUP_CODE));
        assertTrue(server.voiceGroupMember("gf1001", "13801544001"));
    }

    /** A game without rooms: the page offers recommended hosts instead, and a tap follows one. */
    @Test
    public void theDetailsEmptyRoomPageFollowsARecommendedHost() throws Exception {
        ServiceInfoActivityNew page = openRoomsPage("13801544002", "PRODUCT46");
        RecyclerView hosts = page.findViewById(R.id.rc_chat_empty);
        await(() -> hosts.getAdapter() != null && ((BaseAdapter<?>) hosts.getAdapter()).getData().size() > 0);
        TextView follow = SocialSupport.row(hosts, 0).findViewById(R.id.tv_right_button);
        follow.performClick();
        await(() -> page.getString(R.string.voice_text_has_follow).contentEquals(follow.getText()));
        assertEquals(Set.of("20001"), server.voiceFollowing(server.voiceUidOf("13801544002"))); // 主播小月, the host of room 3001
    }
}
