/*
 * Drives the in-app web page and the screens around it through Robolectric against the app server
 * of AppServerTest. Three tests reach WebViewActivity by different routes: a settings tap, a
 * decoded camera frame, and a push click relayed by the home screen. Each route is checked by the
 * URL the WebView loads or by the extras of the intent that starts it. Tests that build screens
 * directly call InstrumentationHookRule.restore() first; the others go through
 * SettingActivityTest.startScreen. The remaining tests cover the permission screen the push
 * receiver opens, the picture viewer with its title counter and toolbar actions, and the game
 * login WebView keeping navigation inside itself.
 */
package com.lornelia.cloud.app.webview;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.ScanActivity;
import com.lornelia.cloud.app.gallery.GalleryActivity;
import com.lornelia.cloud.app.gamelogin.GameLoginActivity;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.push.MiPushPermissionActivity;
import com.lornelia.cloud.app.push.MiPushReceiver;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.app.setting.SettingActivityTest;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.scan.ZXingView;
import com.lornelia.cloud.service.SaveImageService;
import com.lornelia.cloud.util.FileHelper;
import com.lornelia.cloud.wiget.adapter.GalleryAdapter;
import com.lornelia.cloud.util.AppConstants;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import android.support.v4.view.ViewPager;
import androidx.appcompat.widget.Toolbar;

/**
 * Web pages: opened from settings, a scanned QR code and a Mi push; the page's calls into the app.
 * Also the Mi push's permission request, the picture viewer and the game's own login page.
 */
public class WebViewActivityTest extends AppServerTest {
    /**
     * Starts the screen an intent asks for, after checking that it really targets WebViewActivity;
     * setup() runs it through create, start and resume. A null intent, or one without a component,
     * fails here with a NullPointerException.
     */
    private static WebViewActivity open(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageCallsTheBridgeAndTheAppDoesWhatItSays() throws Exception {
        InstrumentationHookRule.restore();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        SettingActivityTest.tap(settings.findViewById(R.id.siv_teenager_mode));
        WebViewActivity page = open(Shadows.shadowOf(settings).getNextStartedActivity());
        // The WebView is found as the first child of the fl_webview container, not by an id of its
        // own.
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        // The shadow records the last URL passed to loadUrl, so this shows the teenager-mode
        // switch opened its page.
        assertEquals(AppConstants.TEENAGER_MODE_URL, Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The page's script reaches the app as window.dalong.
        WebViewActivity dalong = (WebViewActivity) Shadows.shadowOf(web).getJavascriptInterface("dalong");
        assertSame(page, dalong);
        // newPage starts another WebViewActivity and does not navigate this one; the next two
        // asserts read its URL and title from the started intent.
        dalong.newPage("活动", "http://web.example/act");
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("http://web.example/act", next.getStringExtra(WebViewActivity.KEY_URL));
        assertEquals("活动", next.getStringExtra(WebViewActivity.KEY_TITLE));
        // Code "3" with an empty second argument sends the user to the settings screen and closes
        // the web page, as the next two asserts check.
        dalong.skipInnerPage("3", "");
        assertEquals(SettingActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void scannedQrCodeWithAnAddressOpensThePage() throws Exception {
        InstrumentationHookRule.restore();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)).setup().get();
        ZXingView scanView = scan.findViewById(R.id.zxingview);
        // The camera hands the view a preview frame showing the code.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        scanView.onPreviewFrame(frameShowing("http://web.example/share?code=42", 320, 240), camera);
        // The decoded result arrives asynchronously, so the test polls until the scanner finishes
        // before looking for the page it started.
        await(scan::isFinishing);

        assertTrue(scan.isFinishing());
        WebViewActivity page = open(Shadows.shadowOf(scan).getNextStartedActivity());
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        assertEquals("http://web.example/share?code=42", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** A grey-scale (YUV 4:2:0) preview frame with the QR code of text in its middle. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code is drawn at 200 by 200, so the frame must be at least that size in both
        // directions; otherwise left or top goes negative and the writes fall outside the array.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // YUV 4:2:0 has a full-size luminance plane followed by half as many chroma bytes. For 320
        // by 240 that is 76800 plus 38400, giving 115200 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Setting every byte to 255 makes the luminance plane white, so only the dark modules
        // written below stand out.
        Arrays.fill(frame, (byte) 255);
        // Centring the code: (320 - 200) / 2 gives a left offset of 60, and (240 - 200) / 2 gives
        // a top offset of 20.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only the luminance plane is written: each dark module becomes a black pixel
                    // at row top + y and column left + x.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void tappedMiPushOpensHomeAndThenItsPage() throws Exception {
        // The home screen that relays the push expects a logged-in member, so the login comes
        // before the click.
        logInAsMember("13800020011");
        InstrumentationHookRule.restore();
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("url", "http://web.example/notice");
        message.getExtra().put("title", "维护公告");
        message.getExtra().put("share", "0");

        new MiPushReceiver().onNotificationMessageClicked(app, message);

        // The receiver starts the home screen from the application context, so the start is
        // recorded on the application's shadow and not on an activity's.
        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivityNew.class.getName(), home.getComponent().getClassName());
        // Fresco has to be initialised before the home screen is built, because its setup loads
        // images through it.
        FrescoLoader.getInstance().init(app);
        HomePageActivityNew homePage = Robolectric.buildActivity(HomePageActivityNew.class, home).setup().get();
        // The home screen forwards the push's URL and title by starting the web page itself, so
        // the page intent is taken from the home activity.
        Intent page = Shadows.shadowOf(homePage).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.example/notice", page.getStringExtra(WebViewActivity.KEY_URL));
        assertEquals("维护公告", page.getStringExtra(WebViewActivity.KEY_TITLE));
        assertTrue(page.getBooleanExtra(WebViewActivity.KEY_IS_SHARE, false));
    }

    @Test
    public void miPushPermissionsAreAskedForAndTheScreenCloses() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        InstrumentationHookRule.restore();
        Application app = RuntimeEnvironment.getApplication();
        new MiPushReceiver().onRequirePermissions(app, permissions);

        Intent ask = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MiPushPermissionActivity.class.getName(), ask.getComponent().getClassName());
        MiPushPermissionActivity screen = Robolectric.buildActivity(MiPushPermissionActivity.class, ask).setup().get();
        // The permission screen requests exactly the permissions the receiver was handed, in the
        // same order.
        assertEquals(Arrays.asList(permissions),
                Arrays.asList(Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        // Answering with a grant for the pending request code is enough to make the screen finish.
        screen.onRequestPermissionsResult(Shadows.shadowOf(screen).getLastRequestedPermission().requestCode,
                permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void galleryOpensAtTheTappedPictureAndCountsThePages() {
        // As the detail page's picture list opens it: the pictures and the one tapped.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(
                "http://static.example/pic/1.jpg", "http://static.example/pic/2.jpg", "http://static.example/pic/3.jpg"));
        // startImageList receives the index of the tapped picture: index 1 of three pictures.
        GalleryActivity gallery = SettingActivityTest.startScreen(
                from -> GalleryActivity.startImageList(from, 1, pictures), GalleryActivity.class);
        ViewPager pager = gallery.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The title is the page index plus one over the page count: index 1 of 3 gives "2/3", and
        // after moving to index 2 it becomes "3/3".
        assertEquals("2/3", gallery.getTitle().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", gallery.getTitle().toString());
        // The toolbar's home button closes the viewer.
        Shadows.shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryOfOnePictureWithALabelIsTitledByIt() {
        GalleryActivity gallery = SettingActivityTest.startScreen(from -> GalleryActivity.startSingleImageWithOptions(
                from, "http://static.example/pic/avatar.jpg", false, "头像"), GalleryActivity.class);
        // With a label, the single picture's title is the label and not a counter such as "1/1".
        assertEquals("头像", gallery.getTitle().toString());
    }

    @Test
    public void galleryToolbarSavesAndSharesTheShownPicture() throws Exception {
        Glide.tearDown(); // its disk cache would stay in an earlier test's folder, which the share's FileProvider does not serve
        GalleryActivity gallery = SettingActivityTest.startScreen(
                from -> GalleryActivity.startSingleImage(from, "http://static.example/pic/shot.jpg"), GalleryActivity.class);
        Menu menu = ((Toolbar) gallery.findViewById(R.id.toobar_gallery)).getMenu();
        // The save action only appears enabled once the picture has loaded, so the test waits for
        // that before reading the adapter's file.
        await(() -> menu.findItem(R.id.action_save) != null && menu.findItem(R.id.action_save).isEnabled());
        // getFile(0) gives the on-disk file behind the first and only page; the saved copy is
        // compared against it byte for byte.
        File shown = ((GalleryAdapter) ((ViewPager) gallery.findViewById(R.id.viewPager)).getAdapter()).getFile(0);

        // Granted once the screen is up: its start puts back the instrumentation that holds the grants.
        Shadows.shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(menu.performIdentifierAction(R.id.action_save, 0));
        // Robolectric records the service start without running it, so the test builds the service
        // from the recorded intent and delivers the start command itself.
        Robolectric.buildService(SaveImageService.class, Shadows.shadowOf(gallery).getNextStartedService()).create().startCommand(0, 1);
        // The saved file keeps the base name from the picture URL with a .png extension:
        // "shot.jpg" becomes "shot.png".
        File saved = FileHelper.getPictureFile("shot.png");
        await(() -> ShadowToast.showedToast(gallery.getString(R.string.gallery_save_successful)));
        assertArrayEquals(Files.readAllBytes(shown.toPath()), Files.readAllBytes(saved.toPath()));

        assertTrue(menu.performIdentifierAction(R.id.action_share, 0));
        // Sharing opens the system chooser and does not target any one app directly.
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void gameLoginPageLoadsTheGamesLoginAndKeepsItsLinksInside() {
        GameLoginActivity page = SettingActivityTest.startScreen(
                from -> GameLoginActivity.start(from, "http://h5.cloudplay.example/game/login"), GameLoginActivity.class);
        WebView web = page.findViewById(R.id.webView_game_login);
        assertEquals("http://h5.cloudplay.example/game/login", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // Returning true means the client handles the link itself: it loads the link in the same
        // WebView, as the next assert shows, instead of handing it to a browser.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://h5.cloudplay.example/game/authorize"));
        assertEquals("http://h5.cloudplay.example/game/authorize", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
