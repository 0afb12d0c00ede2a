/*
 * Runs DownloadService's download path under Robolectric against a MockWebServer that serves one
 * fixed body. The service is created and bound directly to reach it through its binder, given the
 * server's URL and the cache folder, and sent the start intent it queued for itself. The main
 * looper is then pumped until the completion callback hands back a file, whose bytes, install
 * intent and provider stream are each checked against the served body.
 */
package com.lornelia.base.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lornelia.base.io.appupdate.UpdateAppBean;
import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * Bound and asked to download, the service fetches the apk over HTTP, writes it to the target folder and hands it to the
 * installer through the app's file provider, which serves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DownloadServiceTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    @Test
    public void downloadWritesTheFile() throws Exception {
        byte[] body = "apk-bytes-0123456789".getBytes("UTF-8");
        MockWebServer server = new MockWebServer();
        // The served body is the 20 UTF-8 bytes above; the written file and the provider stream
        // must match it byte for byte.
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        server.start();
        InstrumentationHookRule.restore(); // the installer's start is read below
        try {
            ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
            // onBind is called directly instead of through bindService, and the cast holds only
            // while it returns a DownloadBinder.
            DownloadService service = ((DownloadService.DownloadBinder) controller.get().onBind(new Intent())).getService();
            UpdateAppBean bean = new UpdateAppBean();
            bean.setApkFileUrl(server.url("/app.apk").toString());
            // With the cache folder as target and app.apk as the URL's last segment, the provider
            // URI asserted below ends in /cache/app.apk.
            bean.setTargetPath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
            AtomicReference<File> done = new AtomicReference<>();
            service.startDownload(bean, new DownloadService.AppUpdateDownloadCallback() {
                public boolean onCompleted(File file) { done.set(file); return true; }
                public void onStart() { }
                public void onProgress(float progress, long completeBytes) { }
                public void setMax(long totalBytes) { }
                public void onError(String msg) { throw new AssertionError(msg); }
            });
            // The system delivers the service's own startService intent (this builds the notification).
            controller.withIntent(shadowOf(service).getNextStartedService()).startCommand(0, 1);
            // Up to 50 rounds of 100 ms give the download about 5 s: idling runs the main-thread
            // callbacks, and the sleep leaves time for the transfer.
            for (int i = 0; i < 50 && done.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertNotNull(done.get());
            assertArrayEquals(body, Files.readAllBytes(done.get().toPath()));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content://com.lornelia.cloud.fileProvider/cache/app.apk", install.getData().toString());
            try (InputStream apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
                assertArrayEquals(body, apk.readAllBytes()); // the installer reads it through the provider
            }
        } finally {
            // In finally, so the server stops even when an assertion fails.
            server.shutdown();
        }
    }
}
