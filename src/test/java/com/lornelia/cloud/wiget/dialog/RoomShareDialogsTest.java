package com.lornelia.cloud.wiget.dialog;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceRoomSupport;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.ConnectTestSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** The shared dialogs a voice room opens: its share sheet's secret password. */
@Config(instrumentedPackages = "com.getkeepsafe.relinker") // the room entry's library load (ReLinker) stays off the device
public class RoomShareDialogsTest extends AppServerTest {
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    /**
     * The room's owner shares the room: the share sheet offers the room's password (the owner's invite code); its
     * WeChat button copies the password in the form the home screen's clipboard check reads, and opens WeChat.
     */
    @Test
    public void theOwnersShareCopiesTheRoomsPasswordAndOpensWeChat() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801450010"); // an account of the host 20001 of room 3001
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addIntentFilterForActivity(weChat, launcher);
        ConnectTestSupport.await(() -> ReflectionHelpers.getField(screen.getContext(), "inviteCode") != null);

        screen.findViewById(R.id.iv_share).performClick();
        awaitDialog(ShareDialog.class).findViewById(R.id.ll_secret).performClick();
        SecretPasswordShareDialog secret = awaitDialog(SecretPasswordShareDialog.class);
        assertEquals("20001", ((TextView) secret.findViewById(R.id.tv_secret)).getText().toString());
        secret.findViewById(R.id.iv_wechat).performClick();
        assertFalse(secret.isShowing());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制口令打开云电脑APP查看~20001~", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(weChat, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
