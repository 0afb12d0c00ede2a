/*
 * Drives the cloud-PC list of YunComputerActivity against the fake server in the pc field of
 * CloudPcScreens. Each test seeds a user and packages on that server, opens the list logged in as
 * the user, and works rows through tapRow or through menu. menu opens a row's popup and picks an
 * entry by position. Results are then checked both on the server's recorded state and on what the
 * app shows, stores or starts. Rows can only be found after the list has been measured and laid
 * out, which row does on every call, so it also reflects later changes.
 */
package com.lornelia.cloud.olderpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.YunComputerActivity;
import com.lornelia.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.CloudPcApi;

/** The cloud-PC list of the main screen: its VIP and VDI packages, their menus and the test package. */
public class CloudPcListTest extends CloudPcScreens {

    /** The remote-desktop viewer the list connects through is installed, in the version it works with. */
    @Before
    public void viewerInstalled() {
        // The list looks for this viewer package, so it is installed before any test. Both version
        // fields are set to 1 so either way of reading the version sees the same value.
        PackageInfo viewer = new PackageInfo();
        viewer.packageName = "com.lornelia.rdc.android";
        viewer.setLongVersionCode(1);
        viewer.versionCode = 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(viewer);
    }

    private static YunComputerActivity list(String uname, String password) {
        loggedIn(uname, password);
        return Robolectric.buildActivity(YunComputerActivity.class).setup().get();
    }

    /** The row of the package (group 0 VIP, 1 VDI; child) as the list lays it out. */
    private static View row(YunComputerActivity screen, int group, int child) {
        // Expanding, then measuring at 1080 wide and up to 4000 tall, then laying out creates the
        // row views; without layout the list has no children to return.
        ExpandableListView list = screen.findViewById(R.id.yuncomputer_screen_id_expandablelist);
        list.expandGroup(group);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Converts group and child to the flat adapter position. With group 0 expanded, its header
        // is at flat 0 and child 0 is at flat 1; subtracting the first visible position turns that
        // into a child index of the list view.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private static void tapRow(YunComputerActivity screen, int group, int child) {
        ExpandableListView list = screen.findViewById(R.id.yuncomputer_screen_id_expandablelist);
        View row = row(screen, group, child);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The click goes through the list's item click listener with the row, its flat position
        // and its id, the same as a real tap.
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
    }

    /** Opens the package's menu (its row's menu button) and taps the menu's row position. */
    private static void menu(YunComputerActivity screen, int group, int child, int position) {
        row(screen, group, child).findViewById(R.id.yuncomputer_item_menu).performClick();
        // The menu is a popup window, found through the application shadow's latest popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = menu.findViewById(R.id.menuscreen_id_listview);
        // Menu entries are picked by position with no view; the positions used by the tests (boot,
        // restart, optimise, reset, info, server change) are those of the menu's list.
        items.performItemClick(null, position, position);
    }

    private static String rdpFile() throws Exception {
        // Reads data.rdp from external storage, the connection file the list writes before
        // starting the viewer.
        return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "data.rdp").toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void aVipPackageConnectsThroughTheViewer() throws Exception {
        pc.addUser("listuser1", "pw1", "13800000011", "");
        pc.activate("listuser1");
        CloudPcApi.Vip vip = pc.addVip("listuser1", "vip1001", "vippass", "VIP标准版");
        YunComputerActivity screen = list("listuser1", "pw1");
        tapRow(screen, 0, 0);
        // The viewer is started with a custom MIME type and no explicit class, so the check is on
        // the type.
        Intent viewer = next(screen, null);
        assertEquals("application/dlrdp", viewer.getType());
        assertTrue(rdpFile().contains("username:i:vip1001"));
        // The session is registered on the server asynchronously, so the test waits for it.
        await(() -> vip.sessions.contains("listuser1"));
    }

    @Test
    public void anotherUserOnTheVipMachineIsAskedToLeave() throws Exception {
        pc.addUser("listuser2", "pw2", "13800000012", "");
        pc.activate("listuser2");
        CloudPcApi.Vip vip = pc.addVip("listuser2", "vip1002", "vippass", "VIP标准版");
        vip.sessions.add("someoneelse");
        YunComputerActivity screen = list("listuser2", "pw2");
        tapRow(screen, 0, 0);
        // When another user is already on the machine, the list shows a dialog naming them before
        // connecting.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_tuser_list) != null);
        Dialog users = ShadowDialog.getLatestDialog();
        ListView names = users.findViewById(R.id.dlg_tuser_list);
        assertEquals("someoneelse", names.getAdapter().getItem(0));
        // Confirming ends the other session and then connects, as the next two asserts check.
        users.findViewById(R.id.dlg_tuser_confirm).performClick();
        assertEquals("application/dlrdp", next(screen, null).getType());
        assertTrue(!vip.sessions.contains("someoneelse"));
    }

    @Test
    public void aVdiPackageBootsAndRestarts() throws Exception {
        pc.addUser("listuser3", "pw3", "13800000013", "");
        pc.activate("listuser3");
        CloudPcApi.Vdi vdi = pc.addVdi("listuser3", "S3001", "vdi3", "vdipass", "自定义版");
        YunComputerActivity screen = list("listuser3", "pw3");
        menu(screen, 1, 0, 1); // boot
        awaitToast(string(R.string.setting_screen_boot_ok));
        // After a boot the server reports the power state as "2".
        assertEquals("2", vdi.power);
        menu(screen, 1, 0, 2); // restart
        awaitToast(string(R.string.setting_screen_restart_OK));
        assertEquals(1, vdi.restarts);
    }

    @Test
    public void aVipMachineIsOptimisedAndResetWhileResetsAreLeft() throws Exception {
        pc.addUser("listuser4", "pw4", "13800000014", "");
        pc.activate("listuser4");
        pc.addVip("listuser4", "vip1004", "vippass", "VIP标准版");
        CloudPcApi.Machine machine = pc.machine("vip1004");
        machine.restoresLeft = 1;
        YunComputerActivity screen = list("listuser4", "pw4");

        menu(screen, 0, 0, 3); // desktop optimization
        // Each operation first asks for confirmation in a message dialog; the success message
        // follows the confirm button.
        awaitDialog(R.id.dlg_message, string(R.string.dlg_software_reparie)).findViewById(R.id.dlg_btn_update).performClick();
        awaitDialog(R.id.dlg_message, string(R.string.systemreset_screen_optimization_success_need_login_again));
        assertEquals(1, machine.optimizations);

        menu(screen, 0, 0, 4); // system reset: one left
        awaitDialog(R.id.dlg_message, string(R.string.dlg_system_reset)).findViewById(R.id.dlg_btn_update).performClick();
        awaitDialog(R.id.dlg_message, string(R.string.systemreset_screen_reset_success_need_login_again));
        // The reset uses up the single remaining reset on the server.
        assertEquals(0, machine.restoresLeft);
        assertEquals("1", AppPreferences.getPref("system_restore_surplus_time", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aPackageIsRenamedInTheList() throws Exception {
        pc.addUser("listuser5", "pw5", "13800000015", "");
        pc.activate("listuser5");
        CloudPcApi.Vip vip = pc.addVip("listuser5", "vip1005", "vippass", "VIP标准版");
        YunComputerActivity screen = list("listuser5", "pw5");
        row(screen, 0, 0).findViewById(R.id.yuncomputer_item_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuscreen_id_rename_lnrlyt).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dlg_edittext)).setText("我的办公电脑");
        rename.findViewById(R.id.dlg_btn_confirm).performClick();
        await(() -> "我的办公电脑".equals(vip.label));
        await(() -> "我的办公电脑".equals(((TextView) row(screen, 0, 0).findViewById(R.id.yuncomputer_item_name)).getText().toString()));
    }

    @Test
    public void aVipPackagesDetailsAreShown() throws Exception {
        pc.addUser("listuser7", "pw7", "13800000017", "");
        pc.activate("listuser7");
        pc.addVip("listuser7", "vip1007", "vippass", "VIP高配版");
        YunComputerActivity screen = list("listuser7", "pw7");
        menu(screen, 0, 0, 6); // package info
        // Package info opens a separate screen, built here from the intent the list started.
        com.lornelia.cloud.VipPackageInfoActivity info = open(com.lornelia.cloud.VipPackageInfoActivity.class,
                next(screen, com.lornelia.cloud.VipPackageInfoActivity.class));
        assertEquals("VIP高配版", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("vip1007", ((TextView) info.findViewById(R.id.account_info_screen_username)).getText().toString());
        assertEquals(CloudPcApi.MACHINE_HOST, ((TextView) info.findViewById(R.id.account_info_screen_id_server)).getText().toString());
    }

    @Test
    public void theTestPackageMovesToAnotherServer() throws Exception {
        CloudPcApi.User user = pc.addUser("listuser6", "pw6", "13800000016", "");
        pc.activate("listuser6");
        // Giving the user test hours is what makes the test-package row appear, which the test
        // waits for before using its menu.
        user.testHours = 2;
        YunComputerActivity screen = list("listuser6", "pw6");
        await(() -> screen.findViewById(R.id.yuncomputer_screen_id_test_package).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.yuncomputer_screen_id_test_menu).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuscreen_id_listview);
        // Entry 5 of the test package's menu asks to move to another server; after confirming, the
        // new server host is stored in preferences.
        items.performItemClick(null, 5, 5);
        awaitDialog(R.id.dlg_message, string(R.string.yuncomputer_screen_exchange_server_tips)).findViewById(R.id.dlg_btn_update).performClick();
        awaitToast(string(R.string.yuncomputer_screen_exchange_server_success));
        assertEquals("vm2.cloudpc.example", AppPreferences.getPref("testAccountServer", RuntimeEnvironment.getApplication()));
    }
}
