package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lornelia.cloud.AppServerTest;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A member in a room sends a chat message; the server content check refuses blocked words. */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceRoomChatTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    /** The user's last text message in the talk list (the room's own notices, such as the user's entry, may come after it). */
    private static String lastText(RecyclerView talk) {
        java.util.List<?> data = ((BaseAdapter<?>) talk.getAdapter()).getData();
        String self = RongIMClient.getInstance().getCurrentUserId();
        for (int i = data.size() - 1; i >= 0; i--) {
            Object item = data.get(i);
            if (item instanceof Message && ((Message) item).getContent() instanceof TextMessage
                    && self.equals(((Message) item).getSenderUserId())) {
                return ((TextMessage) ((Message) item).getContent()).getContent();
            }
        }
        return null;
    }

    @Test
    public void memberSendsAChatMessage() throws Exception {
        logInAsMember("13800000303");
        VoiceActivity room = VoiceRoomSupport.openFirstRoom();
        VoiceRoomSupport.await(() -> ImKit.getInstance().getRoomId() == 3001);
        View screen = room.getSupportFragmentManager().getFragments().get(0).getView();
        EditText input = screen.findViewById(R.id.et_comment);
        RecyclerView talk = screen.findViewById(R.id.rc_talk_data_view);

        input.setText("大家好");
        VoiceRoomSupport.pause();
        screen.findViewById(R.id.tv_send_msg).performClick();
        VoiceRoomSupport.await(() -> "大家好".equals(lastText(talk)));

        // The server's content check refuses a blocked word: the user is told and nothing is sent.
        input.setText("卖外挂");
        VoiceRoomSupport.pause();
        screen.findViewById(R.id.tv_send_msg).performClick();
        VoiceRoomSupport.await(() -> "内容违规".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大家好", lastText(talk));
    }

    @Test
    public void memberSendsAChatMessageWithTheKeyboardsSendKey() throws Exception {
        View screen = VoiceRoomSupport.enter("13800000304");
        screen.findViewById(R.id.iv_text_enter).performClick(); // the input bar
        EditText input = screen.findViewById(R.id.et_comment);
        input.setText("大家好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView talk = screen.findViewById(R.id.rc_talk_data_view);
        VoiceRoomSupport.await(() -> lastText(talk) != null);
        assertEquals("大家好", lastText(talk)); // the whole message
    }
}
