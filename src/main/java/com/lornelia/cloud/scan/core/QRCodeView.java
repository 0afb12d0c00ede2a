/*
 * Shows a camera preview on a SurfaceView with an optional aiming square on top, and hands preview
 * frames to the subclass's decode on a background HandlerThread while spotting is on. The camera
 * and the surface can become ready in either order, so startCamera and surfaceCreated each start
 * the preview only once the other is there. The camera callback and the decode thread share the
 * spotting and decoding flags: decoding allows one frame in flight, and the first non-null result
 * clears spotting before it is posted. onDestroy releases the camera and ends the decode thread.
 */
package com.lornelia.cloud.scan.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A camera preview that looks for a code in its frames while spotting is on. Frames are decoded
 * one at a time on a background thread by the subclass; the first text found goes to the
 * delegate on the main thread and spotting stops. A camera that can't be opened is reported
 * through onCameraError.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface ScanResultDelegate {
        void onScanResult(String result);

        void onCameraError();
    }

    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    /**
     * Delegate calls are posted here so they run on the main thread; onDestroy clears its queue so
     * nothing posted earlier is delivered afterwards.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Camera camera;
    private ScanResultDelegate delegate;
    private boolean surfaceReady;
    /**
     * volatile because the decode thread reads and clears spotting while the camera callback and
     * the public methods set it.
     */
    private volatile boolean spotting;
    /**
     * True from the moment a frame is handed to the decode thread until decode returns or throws;
     * frames arriving meanwhile are dropped.
     */
    private volatile boolean decoding;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        // Added after the SurfaceView, so it comes later in the FrameLayout's drawing order; it
        // stays hidden until startSpotAndShowRect.
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(ScanResultDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Decodes one preview frame (luminance first, width x height) and returns its text, or null.
     */
    protected abstract String decode(byte[] data, int width, int height);

    public void startCamera() {
        if (camera != null) {
            return;
        }
        // Camera.open throws when the camera is busy or not permitted and returns null when there
        // is no back-facing camera; both end in onCameraError.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            notifyCameraError();
            return;
        }
        if (surfaceReady) {
            startPreview();
        }
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            try {
                // The callback is cleared before stopPreview and release so no frame arrives for a
                // released camera; a RuntimeException while stopping is ignored so release still
                // runs.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        if (decodeThread == null) {
            decodeThread = new HandlerThread("QRCodeDecode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        spotting = true;
        // With no camera yet, startPreview attaches the callback later because spotting is already
        // set.
        if (camera != null) {
            camera.setPreviewCallback(this);
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
        // A decode already running can no longer deliver its result, because the decode task
        // checks spotting again before posting.
        spotting = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            // Only the on-screen preview is rotated; frame bytes keep the camera's own
            // orientation, so decode gets the unrotated preview size.
            camera.setDisplayOrientation(90);
            if (spotting) {
                camera.setPreviewCallback(this);
            }
            camera.startPreview();
        } catch (Exception e) {
            notifyCameraError();
        }
    }

    private void notifyCameraError() {
        mainHandler.post(() -> {
            if (delegate != null) {
                delegate.onCameraError();
            }
        });
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Drops frames while not spotting, while an earlier frame is still decoding, or when there
        // is no decode thread (before startSpot or after onDestroy).
        if (!spotting || decoding || decodeHandler == null || data == null || cam == null) {
            return;
        }
        Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // Set before posting, so the next frame is rejected even if the decode task has not
        // started yet.
        decoding = true;
        decodeHandler.post(() -> {
            String result = null;
            try {
                result = decode(data, width, height);
            } finally {
                decoding = false;
            }
            // Clearing spotting here means this is the only result delivered for this spotting
            // run; later frames fail the first check.
            if (result != null && spotting) {
                spotting = false;
                final String text = result;
                mainHandler.post(() -> {
                    if (delegate != null) {
                        delegate.onScanResult(text);
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open; the next surfaceCreated restarts the preview on it.
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * The square the user aims the code into, drawn over the preview.
     */
    static class ScanBoxView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect box = new Rect();

        ScanBoxView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Example: a 1080 x 1920 view gives side 720, left 180 and top 600, a centred square
            // two thirds of the shorter edge.
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            box.set(left, top, left + side, top + side);
            canvas.drawRect(box, paint);
        }
    }
}
