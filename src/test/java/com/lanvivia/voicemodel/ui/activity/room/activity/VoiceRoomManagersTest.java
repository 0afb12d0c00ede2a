/*
 * The room's host account (20001) gets two fans, enters as owner and collects the object of each
 * type-25 custom message its listener sees. From the room management it opens the manager dialog,
 * waits for the fan list to reload, selects both rows and confirms. The test then checks that the
 * server lists two managers and that the messages named exactly those two ids. The teardown also
 * quits the IM room, so the next test does not start inside 3001.
 */
package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.widget.dialog.ManagerDialog;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The owner makes several fans room managers at once from the room management: the room hears of each. */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomManagersTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
        ImKit.getInstance().quitRoom();
        VoiceRoomSupport.pause();
    }

    @Test
    public void ownerMakesTwoFansManagersAtOnceAndTheRoomHearsOfBoth() throws Exception {
        server.voiceFollow(server.voiceUidOf("13801562007"), "20001"); // two fans of 主播小月
        server.voiceFollow(server.voiceUidOf("13801562008"), "20001");
        View screen = VoiceRoomSupport.enterAsOwner("13801562014"); // 主播小月
        // A set, so a repeated message for one user counts once; the final assert needs exactly
        // the two expected ids.
        Set<String> told = new HashSet<>(); // the users the owner's screen tells the room are managers now (type 25)
        ImKit.getInstance().addMessageListener((ok, message) -> {
            if (message.getContent() instanceof CustomMessage && ((CustomMessage) message.getContent()).getType() == 25) {
                told.add(((CustomMessage) message.getContent()).getObj());
            }
        });
        ManagerDialog managers = VoiceRoomSupport.open(VoiceRoomSupport.roomManagement(screen).getWindow().getDecorView(),
                R.id.tv_manager_count, ManagerDialog.class);
        RecyclerView fans = managers.findViewById(R.id.rc_fans);
        VoiceRoomSupport.await(() -> fans.getAdapter().getItemCount() == 2); // loaded with the dialog
        List<?> listed = ((BaseAdapter<?>) fans.getAdapter()).getData();
        // The adapter's list object stays the same when it reloads, so only a new first item shows
        // that the second load has come.
        Object first = listed.get(0);
        managers.findViewById(R.id.tv_right_click).performClick(); // 添加: the owner's fans, loaded again
        VoiceRoomSupport.await(() -> listed.size() == 2 && listed.get(0) != first);
        // Both positions must be selected before confirming; with one row picked, the server would
        // never reach two managers.
        VoiceRoomSupport.laidOut(fans).getLayoutManager().findViewByPosition(0).performClick();
        VoiceRoomSupport.laidOut(fans).getLayoutManager().findViewByPosition(1).performClick();
        managers.findViewById(R.id.tv_right_click).performClick(); // 确定
        VoiceRoomSupport.await(() -> server.voiceManagers(3001).size() == 2);
        // The server count and the heard messages are awaited separately, and both must reach two
        // before the set is compared.
        VoiceRoomSupport.await(() -> told.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("1562007", "1562008")), told);
    }
}
