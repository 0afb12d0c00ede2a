/*
 * Runs the older app's start under Robolectric against the shared CloudPcApi server `pc`. It
 * covers a first launch leading to the login and its guide, a wrong password followed by a
 * remembered login into the MainActivity tabs, launcher ads, and update installs. Each ad test
 * runs the launcher twice. The first run leads to the login while the ad package `pc` published is
 * fetched and saved, as `AppPreferences.loadLauncherAds` shows. Saving `firstLauncher400` then
 * makes the second launcher show the saved ad instead of taking the first-start path. Each install
 * step ends in an intent for another app, identified by its package-archive MIME type and by the
 * bytes written to external storage.
 */
package com.lornelia.cloud.olderpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.HelpActivity;
import com.lornelia.cloud.LauncherActivity;
import com.lornelia.cloud.LoginActivity;
import com.lornelia.cloud.MainActivity;
import com.lornelia.cloud.R;
import com.lornelia.cloud.YunComputerActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.entities.ArticleInfo;
import com.lornelia.util.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The start of the older version: the launcher and its ad, the login with its update check. */
public class LauncherAndLoginTest extends CloudPcScreens {

    /**
     * Only fills the two fields. The caller clicks login, so the same screen can be tried again
     * with other values.
     */
    private static void typeLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_screen_id_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_screen_id_password)).setText(password);
    }

    @Test
    public void loginOnceWithAWrongPasswordThenRememberedIntoTheTabs() throws Exception {
        pc.addUser("pcuser", "secret", "13800000001", "pcuser@mail.example");
        LauncherActivity launcher = open(LauncherActivity.class, new Intent());
        LoginActivity login = open(LoginActivity.class, next(launcher, LoginActivity.class));
        // `next` reads the login screen's own started intents, so the guide must come from the
        // login screen, not from the launcher.
        next(login, HelpActivity.class); // the guide of a first start

        typeLogin(login, "pcuser", "wrong");
        login.findViewById(R.id.loginscreen_id_login).performClick();
        // While the request runs, the latest dialog is the login's ProgressDialog. Waiting for one
        // that is not a ProgressDialog skips it and catches the error dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        // A wrong password leaves the login screen running, so the second attempt below uses the
        // same screen.
        assertFalse(login.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        typeLogin(login, "pcuser", "secret");
        ((CheckBox) login.findViewById(R.id.loginscreen_id_remember_password)).setChecked(true);
        login.findViewById(R.id.loginscreen_id_login).performClick();
        // The screen finishes only after the right password's reply. The MainActivity intent is
        // read after that.
        await(login::isFinishing);
        MainActivity tabs = open(MainActivity.class, next(login, MainActivity.class));
        // The tab specs are read through the ShadowTabHost. The tabs are only inspected, and their
        // content screens are not started.
        ShadowTabHost host = Shadow.extract(tabs.tabHost);
        assertEquals("tabYunpc", tabs.tabHost.getCurrentTabTag());
        Intent home = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getCurrentTabSpec())).getContentAsIntent();
        assertEquals(YunComputerActivity.class.getName(), home.getComponent().getClassName());
        Intent menu = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag("tabMenu"))).getContentAsIntent();
        assertEquals("", menu.getStringExtra("updateFromeLogin")); // the main menu checks for updates itself

        // the next start skips the login: the remembered account goes straight to the tabs
        LauncherActivity again = open(LauncherActivity.class, new Intent());
        // The account remembered by the checkbox above is what lets this second launcher offer the
        // skip button.
        Button skip = again.findViewById(R.id.launcher_screen_skip);
        // The skip button becomes visible only after a delay, so its visibility is polled.
        await(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        next(again, MainActivity.class);
    }

    @Test
    public void theLauncherShowsTheAdPackageItDownloaded() throws Exception {
        // Builds the ad package in memory as a zip. It holds info.xml, which names its item, and
        // an entry under that same name.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("info.xml"));
            // The index id "spring" is the name that ad events are recorded under. With action
            // "1", the actionUrl is opened in WebViewActivity later in this test.
            out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><index id=\"spring\" rtime=\"1\" etime=\"2\" action=\"1\""
                    + " actionUrl=\"http://www.cloudpc.example/spring.html\"><item type=\"jpg\" showtime=\"3\" skip=\"1\">spring.png</item>"
                    + "</index></root>").getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("spring.png"));
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mP438AARwzEcQB+ohfxtaDPigAAAABJRU5ErkJggg=="));
        }
        // The package goes to `pc` together with a version string, and the launcher fetches it
        // from there.
        pc.publishLauncherAds(zip.toByteArray(), "20261201");

        LauncherActivity first = open(LauncherActivity.class, new Intent());
        next(first, LoginActivity.class);
        // The first launcher must finish saving the ad list before the second launcher is opened.
        await(() -> !AppPreferences.loadLauncherAds(RuntimeEnvironment.getApplication()).isEmpty());
        // Saving the key with its own name as the value marks the first start as done.
        AppPreferences.savePref(AppPreferences.firstLauncher400, AppPreferences.firstLauncher400, RuntimeEnvironment.getApplication());

        LauncherActivity launcher = open(LauncherActivity.class, new Intent());
        ImageView ad = launcher.findViewById(R.id.launcher_screen_img);
        // The ad picture is set as the ImageView's background once it has been decoded into a
        // BitmapDrawable.
        await(() -> ad.getBackground() instanceof BitmapDrawable);
        Button skip = launcher.findViewById(R.id.launcher_screen_skip);
        // Only the end of the skip text is checked, so any text before the skip label is allowed.
        await(() -> skip.getText().toString().endsWith(string(R.string.launcher_screen_skip)));
        // `pc` records ad events as index id, colon and event name, so showing the "spring" ad
        // gives "spring:display".
        assertTrue(pc.adEvents().contains("spring:display"));
        ad.performClick();
        Intent web = next(launcher, WebViewActivity.class);
        assertEquals("http://www.cloudpc.example/spring.html", web.getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test
    public void anAdOfAnAppDownloadsItAndOffersTheInstall() throws Exception {
        byte[] apk = "an advertised app".getBytes("UTF-8");
        // `publishFile` returns the URL `pc` serves the bytes at. That URL becomes the ad's
        // actionUrl, so clicking the ad downloads these exact bytes.
        String url = pc.publishFile("/launcher/advertised.apk", apk);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("info.xml"));
            // Action "2", unlike the web ad's "1", leads to a download and an install offer
            // instead of a web page.
            out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><index id=\"app\" rtime=\"1\" etime=\"2\" action=\"2\""
                    + " actionUrl=\"" + url + "\"><item type=\"jpg\" showtime=\"5\" skip=\"1\">app.png</item></index></root>").getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("app.png"));
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mP438AARwzEcQB+ohfxtaDPigAAAABJRU5ErkJggg=="));
        }
        pc.publishLauncherAds(zip.toByteArray(), "20261202");
        next(open(LauncherActivity.class, new Intent()), LoginActivity.class);
        await(() -> !AppPreferences.loadLauncherAds(RuntimeEnvironment.getApplication()).isEmpty());
        AppPreferences.savePref(AppPreferences.firstLauncher400, AppPreferences.firstLauncher400, RuntimeEnvironment.getApplication());

        LauncherActivity launcher = open(LauncherActivity.class, new Intent());
        ImageView ad = launcher.findViewById(R.id.launcher_screen_img);
        await(() -> ad.getBackground() instanceof BitmapDrawable);
        ad.performClick();
        // A null type skips the component check, because the intent is for the system installer
        // rather than one of the app's screens.
        Intent install = next(launcher, null); // the download's progress reached the screen, then its end
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The ad's app is saved as launcher/LAUNCHER_AD.apk under external storage, and its
        // content must equal the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "launcher/LAUNCHER_AD.apk").toPath()));
    }

    @Test
    public void anAdOfAnotherTypeLeavesTheLauncherForTheLogin() throws Exception {
        // This ad is saved straight into the preferences without `pc`. Its only field is the
        // category "gif".
        ArticleInfo gif = new ArticleInfo();
        gif.setCategory("gif");
        AppPreferences.saveLauncherAds(java.util.Collections.singletonList(gif), RuntimeEnvironment.getApplication());
        next(open(LauncherActivity.class, new Intent()), LoginActivity.class); // the first start
        AppPreferences.savePref(AppPreferences.firstLauncher400, AppPreferences.firstLauncher400, RuntimeEnvironment.getApplication());
        LauncherActivity launcher = open(LauncherActivity.class, new Intent());
        // With such an ad saved, the second launcher must go on to the login at once and finish
        // itself.
        next(launcher, LoginActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void theLoginOffersANewVersionAndInstallsIt() throws Exception {
        byte[] apk = "a new version".getBytes("UTF-8");
        // The message text is what the update dialog must show, and the bytes are what the
        // download must save.
        pc.publishUpdate(100000, "修复了若干问题", false, apk);
        // Marks the first start as done so the login opens without its first-start guide.
        AppPreferences.savePref(AppPreferences.firstLauncher400, AppPreferences.firstLauncher400, RuntimeEnvironment.getApplication());
        LoginActivity login = open(LoginActivity.class, new Intent());
        awaitDialog(R.id.dlg_message, "修复了若干问题").findViewById(R.id.dlg_btn_update).performClick();

        // The update is saved under this fixed name in the download folder of external storage.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "download/DL_CLOUD_COMPUTER.apk");
        Intent install = next(login, null);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // `pc` is started once for the whole class, so the update is withdrawn to keep it from
        // being offered in later tests.
        pc.withdrawUpdate();
    }
}
