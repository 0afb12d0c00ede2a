/*
 * Runs the host's fan group through three scenarios against the server fixture of AppServerTest,
 * using the VoiceRoomSupport helpers to enter rooms, open dialogs and wait. The owner reaches the
 * naming screen from the audience list and the fan group's member list, types a name, confirms it
 * and finds it stored on the server. The naming screen alone is checked for a refused word, a name
 * already taken and a name that, once given, is fixed. A member joins from the room's fan group
 * offer, and reopening the offer shows the member's info instead.
 */
package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.fanGroup.FanGroupNameActivity;
import com.lanvivia.voicemodel.widget.dialog.FanNameDialog;
import com.lanvivia.voicemodel.widget.dialog.FansGroupMemberDialog;
import com.lanvivia.voicemodel.widget.dialog.OpenFanGroupDialog;
import com.lanvivia.voicemodel.widget.dialog.VoiceRoomUserDialog;
import com.lornelia.cloud.AppServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's fan group from its room: a member joins it; the owner names it (audience list, the fan group's members,
 * the naming screen) and the naming's checks.
 */
@Config(instrumentedPackages = "com.getkeepsafe.relinker")
public class VoiceFanGroupTest extends AppServerTest {
    /**
     * Runs after every test, so a room one test entered is not still open when the next one
     * starts.
     */
    @After
    public void closeRoom() {
        VoiceRoomSupport.closeRoom();
    }

    @Test
    public void ownerNamesTheFanGroupFromItsMembersList() throws Exception {
        View screen = VoiceRoomSupport.enterAsOwner("13801310010"); // an account of the host 主播小月 of room 3001
        RecyclerView users = VoiceRoomSupport.open(screen, R.id.tv_audience_num, VoiceRoomUserDialog.class).findViewById(R.id.rv_user);
        // The list must be measured and laid out before findViewByPosition can work, since a
        // RecyclerView binds its rows only during layout; exact sizes make the first row appear.
        users.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 480, 800);
        // The owner's own row comes first at position 0.
        users.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_fan_group).performClick(); // the owner's row
        VoiceRoomSupport.await(() -> VoiceRoomSupport.shown(FansGroupMemberDialog.class) != null);
        VoiceRoomSupport.pause();
        VoiceRoomSupport.shown(FansGroupMemberDialog.class).findViewById(R.id.tv_title).performClick();
        ShadowActivity room = Shadows.shadowOf(VoiceRoomSupport.room());
        Intent[] started = new Intent[1];
        VoiceRoomSupport.await(() -> {
            // Takes the started intents in order until the naming screen's intent turns up; any
            // other intent is taken and dropped, so a later await pass only sees intents started
            // after it.
            for (Intent next = room.getNextStartedActivity(); next != null && started[0] == null; next = room.getNextStartedActivity()) {
                started[0] = FanGroupNameActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return started[0] != null;
        });

        // Robolectric does not launch started activities itself, so the screen is built here from
        // the captured intent, which keeps its extras.
        FanGroupNameActivity naming = Robolectric.buildActivity(FanGroupNameActivity.class, started[0]).setup().get();
        EditText name = naming.findViewById(R.id.et_fan_name);
        View add = naming.findViewById(R.id.btn_add_name);
        VoiceRoomSupport.await(name::isFocusable); // not named yet: the name may be given
        name.setText("小月星光团");
        TextView rule = naming.findViewById(R.id.tv_name_rule);
        // The add tap waits until the name's check has answered, which shows as the rule text
        // becoming the voice_text_used string.
        VoiceRoomSupport.await(() -> naming.getString(R.string.voice_text_used).contentEquals(rule.getText()));
        VoiceRoomSupport.pause();
        add.performClick();
        VoiceRoomSupport.pause(); // the tap's re-arming of ButterKnife's (static) tap guard runs
        VoiceRoomSupport.shown(FanNameDialog.class).findViewById(R.id.bind_id).performClick();
        // The button turning disabled marks the name as accepted, so the server record is read
        // only after that.
        VoiceRoomSupport.await(() -> !add.isEnabled());
        assertEquals("小月星光团", server.voiceFanGroupName("fans20001"));
        assertFalse(name.isFocusable());
    }

    @Test
    public void namesTheChecksRefuseAreNotKeptAndAGivenNameIsFixed() throws Exception {
        // The name is taken on the server before login, so the naming screen's check finds it in
        // use.
        server.voiceNameFanGroup("20003", "星河家族"); // another host's fan group has this name
        AppServerTest.logInAsMember("13801310011"); // an account of the host 阿杰 of room 3002
        // Built with no intent, unlike the owner's path; the screen loads the logged-in host's
        // group by itself.
        FanGroupNameActivity naming = Robolectric.buildActivity(FanGroupNameActivity.class).setup().get();
        EditText name = naming.findViewById(R.id.et_fan_name);
        TextView rule = naming.findViewById(R.id.tv_name_rule);
        View add = naming.findViewById(R.id.btn_add_name);
        VoiceRoomSupport.await(name::isFocusable);

        name.setText("外挂团"); // a word the content check refuses: the field is emptied
        // The emptying happens after the check answers, so the test waits for it rather than
        // asserting at once.
        VoiceRoomSupport.await(() -> name.length() == 0);
        assertEquals(naming.getString(R.string.voice_text_input_fan_group_name), rule.getText().toString());
        assertFalse(add.isEnabled());

        name.setText("星河家族"); // passes the content check, but another fan group has it
        VoiceRoomSupport.await(() -> "该名称已被使用".contentEquals(rule.getText()));
        assertFalse(add.isEnabled());
        // An empty name on the server shows that neither refused name was stored.
        assertEquals("", server.voiceFanGroupName("fans20002"));

        server.voiceNameFanGroup("20002", "阿杰家族"); // once named, the name stays
        // A fresh screen loads the name that is now set, and the field and button start out
        // locked.
        FanGroupNameActivity again = Robolectric.buildActivity(FanGroupNameActivity.class).setup().get();
        EditText shown = again.findViewById(R.id.et_fan_name);
        VoiceRoomSupport.await(() -> "阿杰家族".contentEquals(shown.getText()));
        assertFalse(shown.isFocusable());
        assertFalse(again.findViewById(R.id.btn_add_name).isEnabled());
    }

    @Test
    public void memberJoinsTheHostsFanGroupFromTheRoom() throws Exception {
        View screen = VoiceRoomSupport.enter("13801310020");
        OpenFanGroupDialog offer = VoiceRoomSupport.open(screen, R.id.tv_fan_group, OpenFanGroupDialog.class);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_join_group).getVisibility());
        VoiceRoomSupport.pause();
        offer.findViewById(R.id.tv_join_group).performClick();
        VoiceRoomSupport.await(() -> !offer.isShowing());

        VoiceRoomSupport.pause();
        // The same button now opens the offer in its member form.
        OpenFanGroupDialog level = VoiceRoomSupport.open(screen, R.id.tv_fan_group, OpenFanGroupDialog.class); // now a member: no join button
        assertEquals(View.GONE, level.findViewById(R.id.tv_join_group).getVisibility());
        assertEquals(View.VISIBLE, level.findViewById(R.id.ll_join_info).getVisibility());
    }
}
