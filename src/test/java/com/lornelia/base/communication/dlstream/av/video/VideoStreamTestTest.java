/*
 * Starts a VideoStreamTest against the loopback address and against a host that cannot resolve,
 * waits for its failure callback, then checks that each thread whose name begins with "VideoTest -
 * " has ended.
 */
package com.lornelia.base.communication.dlstream.av.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoStreamTestTest {

    @Test
    public void aTimedOutTestEndsBothItsThreads() throws Exception {
        assertATestOfEndsBothItsThreads("127.0.0.1");
    }

    @Test
    public void aTestOfAHostThatDoesNotResolveEndsBothItsThreads() throws Exception {
        // The .invalid top-level domain is reserved and never resolves.
        assertATestOfEndsBothItsThreads("no-such-host.invalid");
    }

    private static void assertATestOfEndsBothItsThreads(String host) throws Exception {
        final CountDownLatch failed = new CountDownLatch(1);
        new VideoStreamTest(host, new VideoStreamTest.OnVideoStreamTestListener() {
            @Override public void onTestSuccess(float lossRate) {
            }

            @Override public void onTestFailed(String code) {
                failed.countDown();
            }
        }).startVideoStreamTest();
        // A false after 10 s means onTestFailed never ran.
        assertTrue(failed.await(10, TimeUnit.SECONDS));

        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("VideoTest - ")) {
                // Each such thread gets up to 3 s to end before the alive check.
                t.join(3000);
                assertFalse(t.getName(), t.isAlive());
            }
        }
    }
}
