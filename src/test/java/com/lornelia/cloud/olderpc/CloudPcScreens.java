package com.lornelia.cloud.olderpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lornelia.util.AppPreferences;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CloudPcApi;

/**
 * Base of the older cloud-PC screens' tests: the API stand-in (its cloud-PC platform, CloudPcApi)
 * runs, and the steps the tests share: waiting for the screens' worker threads, the next screen
 * started, the latest message.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's https (JDK TLS) cannot start under Conscrypt
public abstract class CloudPcScreens {
    protected static CloudPcApi pc;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
        pc = CloudPcApi.get();
    }

    /**
     * On WiFi (the default network of the tests is mobile data, for which the screens ask first), with
     * shared storage mounted (as on a phone; the tests' default is none).
     */
    @Before
    public void onWifi() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The screen from started next, which must be of class type (null: an intent for another app). */
    static Intent next(Activity from, Class<? extends Activity> type) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        if (type != null) {
            assertNotNull(started.getComponent());
            assertEquals(type.getName(), started.getComponent().getClassName());
        }
        return started;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for a toast saying text. */
    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a showing dialog with a view of id saying text. */
    static Dialog awaitDialog(int id, String text) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The account is logged in as the login screen leaves it (its reply kept, the password remembered). */
    static void loggedIn(String uname, String password) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        AppPreferences.savePref("rem_password", "1", c);
        AppPreferences.savePref("channel_id", "", c);
        com.lornelia.util.CloudUtils.saveUserInfo(com.lornelia.util.CloudUtils.login(uname, password, ""), c);
    }
}
