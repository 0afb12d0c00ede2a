/*
 * Covers the cloud PC's machine settings and system reset, along with the user's system,
 * account-info and phone-binding screens. Each test seeds users, VDIs or machine counters through
 * the pc field, logs in, drives the screen by clicks, and then checks the pc objects and
 * AppPreferences. Several checks read values that the screens store in AppPreferences, such as the
 * reset count, the invite code and the bound phone.
 */
package com.lornelia.cloud.olderpc;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloud.AccountInfoActivity;
import com.lornelia.cloud.BindPhoneActivity;
import com.lornelia.cloud.MainMenuActivity;
import com.lornelia.cloud.R;
import com.lornelia.cloud.SettingActivity;
import com.lornelia.cloud.SystemActivity;
import com.lornelia.cloud.SystemResetActivity;
import com.lornelia.util.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.CloudPcApi;

/** The cloud PC's settings and system reset, the user's system page, account info and phone. */
public class SettingsAndAccountTest extends CloudPcScreens {

    @Test
    public void theSettingsOfAVdiPackageBootItsMachine() throws Exception {
        pc.addUser("setuser1", "pw1", "13700000031", "");
        CloudPcApi.Vdi vdi = pc.addVdi("setuser1", "S3101", "vdi31", "vdipass", "自定义版");
        loggedIn("setuser1", "pw1");
        // The extras name the VDI package and its server id, S3101, added just above.
        SettingActivity settings = open(SettingActivity.class, new Intent().putExtra("statestyle", "vdi").putExtra("serverid", "S3101"));
        settings.findViewById(R.id.lnrlytBoot).performClick();
        // Confirming the boot tip with its first button must set the VDI's power to 2, which is
        // read from the same Vdi object seeded above.
        awaitDialog(R.id.tvMessage, string(R.string.boot_vdi_tip)).findViewById(R.id.btnFirst).performClick();
        awaitToast(string(R.string.vdi_to_boot));
        assertEquals("2", vdi.power);
    }

    @Test
    public void theSystemResetScreenCountsTheResetsLeft() throws Exception {
        pc.addUser("setuser2", "pw2", "13700000032", "");
        loggedIn("setuser2", "pw2");
        pc.machine("setuser2").restoresLeft = 2;
        SystemResetActivity reset = open(SystemResetActivity.class, new Intent());
        TextView left = reset.findViewById(R.id.tvRestoreSurplusTime);
        // The label is the surplus-time text, then the count, then the unit text, so two resets
        // left reads as prefix + 2 + suffix.
        String two = string(R.string.reset_surplustime) + "2" + string(R.string.system_reset_time);
        await(() -> two.equals(left.getText().toString()));
        reset.findViewById(R.id.btnReset).performClick();
        // Confirming the reset and then dismissing the success dialog must lower the shown count
        // from 2 to 1 and record one reset on the machine.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelDialogSure).performClick();
        awaitDialog(R.id.tvContent, string(R.string.system_reset_success_tips)).findViewById(R.id.btnDialogOk).performClick();
        String one = string(R.string.reset_surplustime) + "1" + string(R.string.system_reset_time);
        await(() -> one.equals(left.getText().toString()));
        assertEquals(1, pc.machine("setuser2").resets);
    }

    @Test
    public void aNegativeResetCountIsStoredAsNoneLeft() throws Exception {
        pc.addUser("setuser9", "pw9", "13700000039", "");
        loggedIn("setuser9", "pw9");
        // A negative count of -1 must be shown as 0, and 0 is also the value that gets stored.
        pc.machine("setuser9").restoresLeft = -1;
        SystemResetActivity reset = open(SystemResetActivity.class, new Intent());
        TextView left = reset.findViewById(R.id.tvRestoreSurplusTime);
        String none = string(R.string.reset_surplustime) + "0" + string(R.string.system_reset_time);
        await(() -> none.equals(left.getText().toString()));
        // the next opening shows this stored count until a fresh one arrives
        assertEquals("0", AppPreferences.getPref("system_restore_surplus_time", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theSystemPageShowsTheUsersPointsAndPhone() throws Exception {
        CloudPcApi.User user = pc.addUser("setuser3", "pw3", "13712345678", "");
        user.points = 320;
        loggedIn("setuser3", "pw3");
        // The activation state is set to 1 before the menu is opened.
        AppPreferences.savePref("intivating_state", "1", RuntimeEnvironment.getApplication());
        MainMenuActivity menu = open(MainMenuActivity.class, new Intent());
        android.widget.GridView grid = menu.findViewById(R.id.grid_view);
        // Grid position 1 opens SystemActivity.
        grid.performItemClick(null, 1, 1);
        SystemActivity system = open(SystemActivity.class, next(menu, SystemActivity.class));
        TextView points = system.findViewById(R.id.integral_remainder);
        await(() -> "320".equals(points.getText().toString()));
        // The phone 13712345678 is masked so that only its first three and last three digits stay:
        // 137*****678.
        assertEquals("137*****678", ((TextView) system.findViewById(R.id.account_info_screen_phone)).getText().toString());
        // The user's invite code is saved to preferences once the page has loaded.
        assertEquals(user.inviteCode(), AppPreferences.getPref("user_invite_code", RuntimeEnvironment.getApplication()));

        // the first menu row is named for the job its tap does
        ListView rows = system.findViewById(R.id.system_screen_id_listview);
        assertEquals("账号信息", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_system_menu)).getText().toString());
        rows.performItemClick(null, 0, 0);
        next(system, AccountInfoActivity.class);
    }

    @Test
    public void theAccountInfoBindsAnEmail() throws Exception {
        // The user starts with no phone and no email.
        pc.addUser("setuser4", "pw4", "", "");
        loggedIn("setuser4", "pw4");
        AccountInfoActivity info = open(AccountInfoActivity.class, new Intent());
        info.findViewById(R.id.account_info_screen_id_email_rltlyt).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.dlg_edittext)).setText("setuser4@mail.example");
        bind.findViewById(R.id.dlg_btn_confirm).performClick();
        // The test waits separately for the email to reach the user record and for the dialog to
        // stop showing.
        await(() -> "setuser4@mail.example".equals(pc.user("setuser4").email()));
        await(() -> !bind.isShowing());
    }

    @Test
    public void aPhoneIsBoundWithItsSmsCode() throws Exception {
        pc.addUser("setuser5", "pw5", "", "");
        loggedIn("setuser5", "pw5");
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent());
        ((EditText) bind.findViewById(R.id.bindphone_screen_id_input_phonenum_mob)).setText("13700000035");
        bind.findViewById(R.id.bindphone_screen_id_send_verify).performClick();
        await(() -> pc.smsCode("bind", "13700000035") != null);
        ((EditText) bind.findViewById(R.id.bindphone_screen_id_input_verify_code)).setText(pc.smsCode("bind", "13700000035"));
        bind.findViewById(R.id.bindphone_screen_id_confirm).performClick();
        // A correct bind code finishes the screen; the phone is then both on the user record and
        // in the reg_phone preference.
        await(bind::isFinishing);
        assertEquals("13700000035", pc.user("setuser5").phone());
        assertEquals("13700000035", AppPreferences.getPref("reg_phone", RuntimeEnvironment.getApplication()));
    }
}
