/*
 * Decodes frame images sent with the stream and shows them in two image views, one for the video
 * frame and one for touch mode. showFrame decodes on the caller's thread, then posts a UI-thread
 * task that sets view visibility by mode and swaps the new bitmap into both views. Mode 2 data is
 * raw pixels: a BMP header is prepended and near-white pixels are made transparent. Other modes
 * are decoded as given and also publish the frame and video sizes to StreamInputController's
 * static fields.
 */
package com.lornelia.gamestream.core.binding.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.games.communication.dlstream.av.BmpHeader;

public class FrameImageUpdater {
    private final Activity activity;
    private final ImageView ivVideoFrame;
    private final ImageView ivTouchVideoFrame;
    /**
     * Latest decoded bitmap. It is written on the calling thread and read later by the posted UI
     * task, so a newer call can replace it before that task runs.
     */
    private Bitmap mCurrentBitmap;
    private final BmpHeader bmpHeader;

    public FrameImageUpdater(Activity activity, ImageView videoFrame, ImageView touchVideoFrame) {
        this.activity = activity;
        this.ivVideoFrame = videoFrame;
        this.ivTouchVideoFrame = touchVideoFrame;
        // The header bytes are prepared once here and reused for every mode-2 frame.
        this.bmpHeader = new BmpHeader();
        this.bmpHeader.write();
    }

    public void reset() {
    }

    public void showFrame(byte[] data, int reserved, final int mode, int videoWidth, int videoHeight) {
        byte[] bmpData;
        if (ConstantData.IS_TOUCH_MODE) {
            // In touch mode nothing is decoded; the video view is only hidden if it is visible.
            if (this.ivVideoFrame.getVisibility() == View.VISIBLE) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FrameImageUpdater.this.ivVideoFrame.setVisibility(View.INVISIBLE);
                    }
                });
                return;
            }
            return;
        }
        // Example: the 4150-byte buffer is 54 header bytes plus exactly 4096 pixel bytes, so data
        // must hold at least 4096 bytes or arraycopy throws.
        if (mode == 2) {
            // Raw pixel data is prefixed with a 54-byte BMP header before decoding
            byte[] bytes = this.bmpHeader.getBytes();
            bmpData = new byte[4150];
            System.arraycopy(bytes, 0, bmpData, 0, 54);
            System.arraycopy(data, 0, bmpData, 54, 4096);
        } else {
            bmpData = data;
        }
        if (mode == 2) {
            Bitmap decoded = BitmapFactory.decodeByteArray(bmpData, 0, bmpData.length);
            // A failed decode leaves a null bitmap, and the UI task then sets no image.
            this.mCurrentBitmap = makeWhiteTransparent(decoded);
        } else {
            try {
                // Decodes the original data, which bmpData equals in this branch. The frame size
                // is updated only after a successful decode, while the video size is always
                // published.
                this.mCurrentBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (this.mCurrentBitmap != null) {
                    StreamInputController.frameWidth = this.mCurrentBitmap.getWidth();
                    StreamInputController.frameHeight = this.mCurrentBitmap.getHeight();
                }
                StreamInputController.videoWidth = videoWidth;
                StreamInputController.videoHeight = videoHeight;
            } catch (OutOfMemoryError error) {
                // On out-of-memory mCurrentBitmap keeps its previous value, and the UI task below
                // still runs with it.
                Runtime.getRuntime().gc();
            }
        }
        // Views are touched only on the UI thread; mode is final so the posted task can read it.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int currentMode = mode;
                if (currentMode == 3) {
                    if (FrameImageUpdater.this.ivVideoFrame != null && FrameImageUpdater.this.ivVideoFrame.getVisibility() != View.INVISIBLE) {
                        FrameImageUpdater.this.ivVideoFrame.setVisibility(View.INVISIBLE);
                    }
                } else if (currentMode == 4) {
                    if (FrameImageUpdater.this.ivVideoFrame != null && FrameImageUpdater.this.ivVideoFrame.getVisibility() != View.INVISIBLE) {
                        FrameImageUpdater.this.ivVideoFrame.setVisibility(View.INVISIBLE);
                    }
                } else if (currentMode == 1 || currentMode == 2) {
                    // The video view is made visible only when the screen is not small and the
                    // control type is not 3; the bitmap is set in both cases.
                    if (FrameImageUpdater.this.ivVideoFrame != null && FrameImageUpdater.this.ivVideoFrame.getVisibility() != View.VISIBLE && !ConstantData.DL_IS_SMALL_SCREEN && ConstantData.DL_CONTROL_TYPE != 3) {
                        FrameImageUpdater.this.ivVideoFrame.setVisibility(View.VISIBLE);
                    }
                    if (FrameImageUpdater.this.mCurrentBitmap != null) {
                        Bitmap videoFrameBitmap = null;
                        // The old bitmap in each view is recycled before the new one is set,
                        // unless it is the same object as the new bitmap, so setting the same
                        // frame twice never recycles the frame on screen.
                        if (FrameImageUpdater.this.ivVideoFrame.getDrawable() != null && (FrameImageUpdater.this.ivVideoFrame.getDrawable() instanceof BitmapDrawable)) {
                            videoFrameBitmap = ((BitmapDrawable) FrameImageUpdater.this.ivVideoFrame.getDrawable()).getBitmap();
                            if (videoFrameBitmap != null && !videoFrameBitmap.isRecycled() && !videoFrameBitmap.equals(FrameImageUpdater.this.mCurrentBitmap)) {
                                videoFrameBitmap.recycle();
                            }
                        }
                        Bitmap touchFrameBitmap = null;
                        if (FrameImageUpdater.this.ivTouchVideoFrame.getDrawable() != null && (FrameImageUpdater.this.ivTouchVideoFrame.getDrawable() instanceof BitmapDrawable)) {
                            touchFrameBitmap = ((BitmapDrawable) FrameImageUpdater.this.ivTouchVideoFrame.getDrawable()).getBitmap();
                            if (touchFrameBitmap != null && !touchFrameBitmap.isRecycled() && !touchFrameBitmap.equals(FrameImageUpdater.this.mCurrentBitmap)) {
                                touchFrameBitmap.recycle();
                            }
                        }
                        FrameImageUpdater.this.ivVideoFrame.setImageBitmap(FrameImageUpdater.this.mCurrentBitmap);
                        FrameImageUpdater.this.ivTouchVideoFrame.setImageBitmap(FrameImageUpdater.this.mCurrentBitmap);
                    }
                }
            }
        });
    }

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap, setting alpha to 0 where red, green and blue
     * are all 250 or more and keeping the alpha elsewhere. Example: (252,255,251) becomes fully
     * transparent, while (249,255,255) keeps its alpha. The source is recycled, so callers must
     * use only the result.
     */
    private Bitmap makeWhiteTransparent(Bitmap bitmap) {
        int newAlpha;
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int green = Color.green(pixel);
                int red = Color.red(pixel);
                int blue = Color.blue(pixel);
                int alpha = Color.alpha(pixel);
                if (green >= 250 && red >= 250 && blue >= 250) {
                    newAlpha = 0;
                } else {
                    newAlpha = alpha;
                }
                result.setPixel(x, y, Color.argb(newAlpha, red, green, blue));
            }
        }
        bitmap.recycle();
        return result;
    }
}
