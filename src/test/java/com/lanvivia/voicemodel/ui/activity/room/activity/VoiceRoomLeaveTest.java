package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lornelia.cloud.AppServerTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A member in a room leaves it from the room menu. */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomLeaveTest extends AppServerTest {
    @Test
    public void memberLeavesTheRoomFromTheMenu() throws Exception {
        logInAsMember("13800000302");
        VoiceActivity room = VoiceRoomSupport.openFirstRoom();
        VoiceRoomSupport.await(() -> ImKit.getInstance().getRoomId() == 3001);
        View screen = room.getSupportFragmentManager().getFragments().get(0).getView();
        VoiceRoomSupport.pause();
        screen.findViewById(R.id.iv_more_fun).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.ll_recycler);
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 400);
        View exit = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (room.getString(R.string.exit_the_room).contentEquals(((TextView) item.findViewById(R.id.fun_tv_type)).getText())) {
                exit = item.findViewById(R.id.fun_ll_item);
            }
        }
        exit.performClick();
        VoiceRoomSupport.await(() -> ImKit.getInstance().getRoomId() == 0);
        assertTrue(!menu.isShowing());
    }
}
