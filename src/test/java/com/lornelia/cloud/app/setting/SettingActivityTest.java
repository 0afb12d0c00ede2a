/*
 * Robolectric tests that drive the settings screen and the screens its rows start, against the
 * server that AppServerTest provides, and check both the UI and what the server ends up holding.
 * openSettings builds the settings activity. tap spaces clicks more than a second apart and then
 * drains the main looper. startRow and openRow tap a row, check which activity it started and
 * build that activity from the same intent, so each test walks the app's own screen path. The
 * static lastTap is shared by every tap in the JVM. The Dalvik property is set once before any
 * test so that Retrofit callbacks arrive on the main looper.
 */
package com.lornelia.cloud.app.setting;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.AboutUsActivity;
import com.lornelia.cloud.app.debug.OpenDebugActivity;
import com.lornelia.cloud.app.debug.UseFixedIpActivity;
import com.lornelia.cloud.app.about.activity.FeedbackActivity;
import com.lornelia.cloud.app.privilegemanagement.PrivilegeManagementActivity;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.setting.avoidpasswordtopay.AvoidPasswordToPayActivity;
import com.lornelia.cloud.util.NotificationUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.UpdateAppDialog;
import com.lornelia.cloud.wiget.view.SimpleItemView;

import com.alipay.sdk.app.OpenAuthTask;
import com.lornelia.base.db.SPController;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.games.preferences.StreamSettingsActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;


import java.io.InputStream;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Settings, opened from the mine tab as it opens it, and the screens its rows and the mine tab open (permission management and about among them). */
public class SettingActivityTest extends AppServerTest {
    /**
     * Runs once before the first test. The system property then stays set for the rest of the JVM
     * process, so later test classes in the same JVM also see it.
     */
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the
        // update check shows its dialog from one).
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Restores the instrumentation hook before building. setup() takes the activity through
     * create, start, resume and visible, so its views exist and its startup requests have been
     * sent before the test reads anything.
     */
    private static SettingActivity openSettings() {
        InstrumentationHookRule.restore();
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    /**
     * Time of the last tap in wall-clock milliseconds. It starts at 0, so the first tap in a JVM
     * goes at once; it is static, so the spacing also holds across tests.
     */
    private static long lastTap;

    /**
     * A tap a second after the last one: the screens drop taps within a second (wall clock) of the
     * last. The main looper then runs what the tap posted (the click guard's re-enabling among it).
     */
    public static void tap(View view) throws InterruptedException {
        // Sleeps in 50 ms steps until 1100 ms have passed, a 100 ms margin over the one-second
        // guard. For example, a call 300 ms after the last tap sleeps about 800 ms before
        // clicking.
        while (System.currentTimeMillis() - lastTap < 1100) {
            Thread.sleep(50);
        }
        // Recorded before the click, so the next tap is measured from the moment this one starts.
        lastTap = System.currentTimeMillis();
        view.performClick();
        // The main looper is paused under Robolectric, so without idle() the click's posted work,
        // including the guard's re-enabling, would not run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the screen and opens the screen it starts. */
    private static <T extends Activity> T openRow(Activity from, int row, Class<T> type)
            throws InterruptedException {
        // Returns only the built activity. Use startRow instead when the test must pause and
        // resume the screen later.
        return startRow(from, row, type).get();
    }

    /**
     * Returns the controller, so a test can run pause().resume() on the opened screen, as the
     * payment and permission tests do.
     */
    private static <T extends Activity> ActivityController<T> startRow(Activity from, int row, Class<T> type)
            throws InterruptedException {
        tap(from.findViewById(row));
        // getNextStartedActivity removes the intent from the recorded queue, so two starts need
        // two reads.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the recorded intent carries over any extras the row put on it.
        return Robolectric.buildActivity(type, next).setup();
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLogin() throws Exception {
        logInAsMember("13800000211");
        // The token is read while still logged in, so after logout it can be sent back to the
        // server to prove it was revoked.
        String token = SpUtils.getValue("UserToken", "");
        SettingActivity activity = openSettings();

        tap(activity.findViewById(R.id.tv_logout));
        // Logout finishes the screen only after its request returns, so the test waits before
        // asserting.
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), next.getComponent().getClassName());
        // The local membership flag is cleared as well as the server session.
        assertFalse(UserPrefs.isMember());
        // The server no longer takes the old token.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://apiess.cloudplay.example/api/tech/userdetail.php")
                .post(new FormBody.Builder().add("uname", "13800000211").add("token", token).build())
                .build()).execute()) {
            // The server's reply to the old token contains its "login expired" message.
            assertTrue(r.body().string().contains("登录已失效"));
        }
    }

    @Test
    public void autoSelectionSwitchIsChangedOnTheServerAfterConfirming() throws Exception {
        logInAsMember("13800020001");
        SettingActivity activity = openSettings();
        CheckBox auto = activity.findViewById(R.id.settingAct_intelligent_selection_checkBox);
        SimpleItemView district = activity.findViewById(R.id.settingAct_district_service);
        // The server's setting (auto selection) is shown.
        await(auto::isChecked);
        assertTrue(auto.isChecked());

        // The tap only opens a confirmation dialog; the checkbox keeps its state until the dialog
        // is answered.
        tap(auto);
        // Nothing changes before the user confirms.
        assertTrue(auto.isChecked());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's right button confirms; the checkbox turns off only once the server call
        // returns, hence the await.
        confirm.findViewById(R.id.dialog_hint_rightBtn).performClick();
        await(() -> !auto.isChecked());

        assertFalse(auto.isChecked());
        assertFalse(UserPrefs.isAutoSelectIdc());
        // The district row's tip shows the manual-selection string after the switch turns off.
        assertEquals(activity.getString(R.string.unAuto), district.getTipText().getText().toString());
        // The server keeps it: settings opened again read manual selection back.
        UserPrefs.setAutoSelectIdc(true);
        openSettings();
        await(() -> !UserPrefs.isAutoSelectIdc());
        assertFalse(UserPrefs.isAutoSelectIdc());
    }

    @Test
    public void notificationSwitchesAreStoredAndNeedTheSystemPermission() throws Exception {
        logInAsMember("13800020002");
        SettingActivity settings = openSettings();
        // The notification screen reads the current switch states when it is created, so it is
        // opened fresh for each situation.
        NotificationManagerActivity screen = openRow(settings, R.id.settingAct_notification_manager,
                NotificationManagerActivity.class);
        CheckBox activityPush = screen.findViewById(R.id.cb_activity);
        assertTrue(activityPush.isChecked());

        // Turning off the activity push leaves the service notifications on; the two switches are
        // stored separately.
        tap(activityPush);
        assertFalse(NotificationUtils.isPushEnabled());
        assertTrue(NotificationUtils.isServiceEnabled());

        // With the app's notifications turned off in the system, both switches are off and turning
        // one on offers the system settings.
        Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Opened again from the same settings screen; tap's spacing lets the second tap on the row
        // through the guard.
        NotificationManagerActivity off = openRow(settings, R.id.settingAct_notification_manager,
                NotificationManagerActivity.class);
        CheckBox service = off.findViewById(R.id.cb_game_notification);
        assertFalse(service.isChecked());
        assertFalse(NotificationUtils.isServiceEnabled());
        // With system notifications off, the label offers to turn them on rather than showing a
        // state.
        assertEquals("去开启", ((TextView) off.findViewById(R.id.tv_close_open)).getText().toString());
        tap(service);
        // The tap does not turn the switch on; it only opens the dialog that offers the system
        // settings.
        assertFalse(service.isChecked());
        // The dialog's right button (from the dlbaselib layout) accepts and starts the system
        // page.
        ShadowDialog.getLatestDialog().findViewById(com.lornelia.dlbaselib.R.id.tv_right_btn).performClick();
        Intent system = Shadows.shadowOf(off).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The system page is the details page of this app, addressed as "package:" plus its
        // package name.
        assertEquals("package:" + off.getPackageName(), system.getDataString());
    }

    @Test
    public void feedbackReachesTheServerAndClosesTheScreen() throws Exception {
        // The screen is built directly with an explicit intent; the hook is restored first, as
        // openSettings does.
        logInByResettingThePassword("13800020004"); // the feedback sends the password the reset stores
        InstrumentationHookRule.restore();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        TextView submit = screen.findViewById(R.id.tv_submit);
        // The picture counter starts at 0 of 3 attached.
        assertEquals("已添加0/3张", ((TextView) screen.findViewById(R.id.tv_pic_count)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_text_info)).setText("画面卡顿");
        // Submitting needs a type as well as the text.
        assertFalse(submit.isEnabled());
        // Choosing the black-screen type, with text already entered, is what enables submit.
        screen.findViewById(R.id.rb_black_screen).performClick();
        ((EditText) screen.findViewById(R.id.et_qq_num)).setText("10001");
        assertTrue(submit.isEnabled());

        tap(submit);
        await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        // Exactly one feedback reached the server, so one submit sent one request.
        assertEquals(1, server.feedbacks().size());
        Map<String, String> sent = server.feedbacks().get(0);
        assertEquals("13800020004", sent.get("uname"));
        assertEquals("画面卡顿", sent.get("desc"));
        // The black-screen type goes to the server as question_type "7".
        assertEquals("7", sent.get("question_type"));
        assertEquals("10001", sent.get("contact"));
    }

    @Test
    public void noPasswordPayAgreementGoesToAlipayAndStaysUnsignedWithoutIt() throws Exception {
        String mobile = "13800350001";
        logInAsMember(mobile);
        // Kept as a controller so the screen can be paused and resumed as if coming back from
        // Alipay.
        ActivityController<AvoidPasswordToPayActivity> pay = startRow(openSettings(),
                R.id.siv_avoid_password_to_pay, AvoidPasswordToPayActivity.class);
        CheckBox signed = pay.get().findViewById(R.id.cb_ali_pay);

        // The tap target is the view over the checkbox, not the checkbox itself.
        tap(pay.get().findViewById(R.id.v_click));
        // The server's agreement parameters go to Alipay as a deduction agreement.
        await(() -> OpenAuthTask.lastParams() != null);
        assertEquals(OpenAuthTask.BizType.Deduct, OpenAuthTask.lastBizType());
        // The sign parameters carry an external agreement number from the server's agreement data.
        assertTrue(OpenAuthTask.lastParams().get("sign_params").contains("external_agreement_no="));
        // Back from Alipay (not installed here): the server has no agreement, and the screen says so.
        pay.pause().resume();
        await(() -> "已取消免密签约".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("已取消免密签约", ShadowToast.getTextOfLatestToast());
        assertFalse(signed.isChecked());
        // The server holds no agreement for this member after the cancelled signing.
        assertFalse(server.secretPay(mobile));
    }

    @Test
    public void signedNoPasswordPayIsEndedAfterConfirming() throws Exception {
        String mobile = "13800350002";
        logInAsMember(mobile);
        // The member starts with a signed agreement on the server, so the screen should load it as
        // checked.
        server.setSecretPay(mobile, true);
        AvoidPasswordToPayActivity pay = openRow(openSettings(), R.id.siv_avoid_password_to_pay,
                AvoidPasswordToPayActivity.class);
        CheckBox signed = pay.findViewById(R.id.cb_ali_pay);
        // The checkbox state arrives from the server after the screen opens.
        await(signed::isChecked);
        assertTrue(signed.isChecked());

        tap(pay.findViewById(R.id.v_click));
        ShadowDialog.getLatestDialog().findViewById(com.lornelia.dlbaselib.R.id.tv_left_btn).performClick(); // 确认关闭
        // The checkbox clears only after the server confirms the termination.
        await(() -> !signed.isChecked());

        assertFalse(signed.isChecked());
        assertEquals("支付宝免密解约成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.secretPay(mobile));
    }

    @Test
    public void permissionRowsOpenTheirSystemPagesAndShowWhatWasAllowedThere() throws Exception {
        logInAsMember("13801050003");
        ActivityController<PrivilegeManagementActivity> permissions = startRow(openSettings(),
                R.id.siv_permission_manage, PrivilegeManagementActivity.class);
        View camera = permissions.get().findViewById(R.id.privilege_management_item_camera);
        View floating = permissions.get().findViewById(R.id.privilege_management_item_floating);
        TextView cameraState = camera.findViewById(R.id.privilege_management_item_open_status);
        TextView floatingState = floating.findViewById(R.id.privilege_management_item_open_status);
        String toSetting = permissions.get().getString(R.string.action_to_setting);
        // With nothing granted, both rows offer to go to the settings page.
        assertEquals(toSetting, cameraState.getText().toString());
        assertEquals(toSetting, floatingState.getText().toString());

        tap(camera);
        // The camera row's start is read from the application's record of started activities, and
        // the overlay row's from the activity's.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        tap(floating);
        // Overlay permission has its own system page, separate from the app details page.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Shadows.shadowOf(permissions.get()).getNextStartedActivity().getAction());
        // Allowed there, both read as open when the user comes back.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        // The rows re-read the permission state on resume, so pause then resume makes them
        // refresh.
        permissions.pause().resume();
        String open = permissions.get().getString(R.string.already_opened);
        assertEquals(open, cameraState.getText().toString());
        assertEquals(open, floatingState.getText().toString());
    }

    @Test
    public void aboutChecksForAnUpdateAndInstallsTheNewerRelease() throws Exception {
        logInAsMember("13801050004");
        // A newer release is published with its notes and the flag given as false; the cancel
        // button check below relies on that flag.
        server.releaseApp("9.9.9", "修复已知问题", false);
        AboutUsActivity about = openRow(openSettings(), R.id.siv_about_us, AboutUsActivity.class);

        tap(about.findViewById(R.id.tv_check_update));
        // The update check answers asynchronously, so the test waits for the dialog type rather
        // than any dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateAppDialog && update.isShowing());
        // The version is shown with a "V" prefix.
        assertEquals("V9.9.9", ((TextView) update.findViewById(R.id.upadate_dialog_app_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.update_dialog_content)).getText().toString());
        assertTrue(update.findViewById(R.id.update_dialog_cancelBtn).isEnabled()); // not a forced update

        // Confirmed, with storage allowed and mounted as on a phone: FileDownloader's service fetches the release, and
        // the installer is handed it through the app's file provider.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the download service's binder before the confirm tap, so the bind the download
        // makes connects to a real service instance.
        bindsAsDeclared(new Intent(about, FileDownloadService.SeparateProcessService.class));
        tap(update.findViewById(R.id.update_dialog_confirmBtn));
        // The dialog closes once the download has run its course; the install intent is checked
        // only after that.
        await(() -> !update.isShowing());
        Intent install = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The URI is built from the file provider authority, its external_files path and a file
        // name that includes the version, 9.9.9 here.
        assertEquals("content://com.lornelia.clouddev.fileProvider/external_files/download/cloudplay-9.9.9.apk",
                install.getData().toString());
        try (InputStream apk = about.getContentResolver().openInputStream(install.getData());
             InputStream released = getClass().getClassLoader().getResourceAsStream("apiserver/release.apk")) {
            // The bytes read through the content resolver must equal the release file the server
            // offered, byte for byte.
            assertArrayEquals(released.readAllBytes(), apk.readAllBytes());
        }
    }

    /** The system's part in a bind: a service the manifest declares is created, and its binder handed to the binder. */
    private static void bindsAsDeclared(Intent bind) {
        // resolveService returns null unless the manifest declares a service matching the intent,
        // so a missing declaration fails here instead of as a silent failed bind.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0));
        // create() runs the service's onCreate so its onBind can hand out a working binder.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        // After this, bindService with an equal intent gets this component name and binder
        // delivered to its ServiceConnection.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), service.onBind(bind));
    }

    /** Starts a screen of the app by its own start method from a screen, as its callers do. */
    public static <T extends Activity> T startScreen(Consumer<Activity> start, Class<T> type) {
        // The hook is restored before building, as openSettings does.
        InstrumentationHookRule.restore();
        // A bare Activity stands as the caller, so only the app's static start method decides the
        // intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The screen is built from the intent that start produced, so its extras reach it.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void debugPageTurnsOnDebugLoggingOnlyWithAnIssuedCode() throws Exception {
        // Only this code is issued, so any other code should be refused.
        server.issueActivationCode("DBG-7731");
        OpenDebugActivity debug = startScreen(
                OpenDebugActivity::start, OpenDebugActivity.class);
        EditText code = debug.findViewById(R.id.et_activation_code);

        code.setText("DBG-0000");
        tap(debug.findViewById(R.id.btn_open_debug));
        // The wrong code brings the activation-failed toast and leaves the page open.
        await(() -> ShadowToast.showedToast("激活失败"));
        assertTrue(ShadowToast.showedToast("激活失败"));
        assertFalse(debug.isFinishing());

        code.setText("DBG-7731");
        tap(debug.findViewById(R.id.btn_open_debug));
        // The page finishes only after the server accepts the code.
        await(debug::isFinishing);
        assertTrue(ShadowToast.showedToast("激活成功"));
        // A successful activation sets key_log_debug in the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(debug).getBoolean("key_log_debug", false));
    }

    @Test
    public void fixedIpPageKeepsThePortsWhenOneIsTooLargeANumber() throws Exception {
        UseFixedIpActivity page = startScreen(
                UseFixedIpActivity::start, UseFixedIpActivity.class);
        // The form only appears after the switch is turned on.
        tap(page.findViewById(R.id.sb_use_fixed_ip));
        ((EditText) page.findViewById(R.id.et_input_ip)).setText("10.0.0.8");
        ((EditText) page.findViewById(R.id.et_input_control_port)).setText("7000");
        ((EditText) page.findViewById(R.id.et_video_port)).setText("70010000000");
        ((EditText) page.findViewById(R.id.et_audio_port)).setText("7002");
        ((EditText) page.findViewById(R.id.et_cusor_port)).setText("7003");
        ((EditText) page.findViewById(R.id.et_speed_port)).setText("7004");
        tap(page.findViewById(R.id.btn_use_fixed_ip));
        // One bad port stops the whole save with an "Invalid Port" toast.
        assertTrue(ShadowToast.showedToast("Invalid Port"));
        assertFalse(page.isFinishing());
        // Nothing is stored: the control port, although valid, still reads the default 0.
        assertEquals(0, SPController.getInstance().getIntValue(UseFixedIpActivity.KEY_CONTROL_PORT, 0));
    }

    @Test
    public void fixedIpPageSavesTheAddressAndPortsAndOpensTheStreamSettings() throws Exception {
        UseFixedIpActivity page = startScreen(
                UseFixedIpActivity::start, UseFixedIpActivity.class);
        View form = page.findViewById(R.id.ll_use_fixed_ip);
        // The address and port form is hidden until the switch is turned on.
        assertEquals(View.GONE, form.getVisibility());

        tap(page.findViewById(R.id.sb_use_fixed_ip));
        assertEquals(View.VISIBLE, form.getVisibility());
        // The switch's state is stored as soon as it is tapped, before any save.
        assertTrue(SPController.getInstance().getBooleanValue(UseFixedIpActivity.KEY_USE_FIXED_IP, false));
        ((EditText) page.findViewById(R.id.et_input_ip)).setText("10.0.0.8");
        ((EditText) page.findViewById(R.id.et_input_control_port)).setText("7000");
        ((EditText) page.findViewById(R.id.et_video_port)).setText("7001");
        ((EditText) page.findViewById(R.id.et_audio_port)).setText("7002");
        // Without the cursor port nothing is saved.
        tap(page.findViewById(R.id.btn_use_fixed_ip));
        // With the cursor port empty, saving stops at that field and shows its own prompt.
        assertTrue(ShadowToast.showedToast("Input Cursor Port"));
        assertEquals(0, SPController.getInstance().getIntValue(UseFixedIpActivity.KEY_CONTROL_PORT, 0));

        ((EditText) page.findViewById(R.id.et_cusor_port)).setText("7003");
        ((EditText) page.findViewById(R.id.et_speed_port)).setText("7004");
        tap(page.findViewById(R.id.btn_use_fixed_ip));
        // A full, valid form saves and closes the page.
        assertTrue(page.isFinishing());
        assertEquals("10.0.0.8", SPController.getInstance().getString(UseFixedIpActivity.KEY_FIXED_IP, ""));
        assertEquals(7000, SPController.getInstance().getIntValue(UseFixedIpActivity.KEY_CONTROL_PORT, 0));
        assertEquals(7003, SPController.getInstance().getIntValue(UseFixedIpActivity.KEY_CURSOR_PORT, 0));

        // The debug connect button opens the stream settings screen.
        tap(page.findViewById(R.id.btn_debug_connect));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(StreamSettingsActivity.class.getName(), next.getComponent().getClassName());

        // the stream settings show what the stream reads, and keep what the user changes
        ActivityController<StreamSettingsActivity> controller = Robolectric.buildActivity(StreamSettingsActivity.class, next).setup();
        StreamSettingsActivity settings = controller.get();
        EditText fps = settings.findViewById(R.id.et_stream_fps);
        // The frame-rate field shows the stored stream setting, 60 here.
        assertEquals("60", fps.getText().toString());
        fps.setText("30");
        tap(settings.findViewById(R.id.rb_stream_h265_off));
        tap(settings.findViewById(R.id.cb_stream_unlock_fps));
        // Pausing stores the edits; readPreferences then reads them back as the stream reads them.
        controller.pause();
        PreferenceConfiguration stream = PreferenceConfiguration.readPreferences(settings);
        assertEquals(30, stream.fps);
        // Choosing the H.265-off radio is stored as FORCE_H265_OFF.
        assertEquals(PreferenceConfiguration.FORCE_H265_OFF, stream.videoFormat);
        assertTrue(stream.unlockFps);
    }
}
