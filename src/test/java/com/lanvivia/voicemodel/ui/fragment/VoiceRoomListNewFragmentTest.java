package com.lanvivia.voicemodel.ui.fragment;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.ui.activity.SocialSupport;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The game detail's second page (VoiceRoomListNewFragment): the game's voice rooms. */
public class VoiceRoomListNewFragmentTest extends AppServerTest {
    @Test
    public void theDetailsRoomPageListsTheGamesRooms() throws Exception {
        logInAsMember("13801520001");
        server.offerGame("PRODUCT45", true); // a game with voice rooms (catalog "game_lives")
        InstrumentationHookRule.restore();
        ServiceInfoActivityNew page = Robolectric.buildActivity(ServiceInfoActivityNew.class, new Intent(
                RuntimeEnvironment.getApplication(), ServiceInfoActivityNew.class).putExtra("product_code", "PRODUCT45")).setup().get();
        ((ViewPager) page.findViewById(com.lornelia.cloud.R.id.vp_fragment)).setCurrentItem(1); // the page loads when shown
        RecyclerView rooms = page.findViewById(R.id.rc_room_list);
        await(() -> rooms.getAdapter() != null && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 2);
        assertEquals(2, ((BaseAdapter<?>) rooms.getAdapter()).getData().size());
        assertEquals("夜聊电台", ((TextView) SocialSupport.row(rooms, 0).findViewById(R.id.tv_room_title)).getText().toString());
    }
}
