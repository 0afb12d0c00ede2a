// Stand-in for uCrop (com.yalantis:ucrop, not served): shows the source picture with the crop frame (the largest
// centred area of the chosen aspect ratio); cropAndSaveImage() cuts that area out, scales it within the maximum
// size, saves it as JPEG to the output Uri and tells the hosting UCropFragmentCallback.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {
    public static final String TAG = "UCropFragment";

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            this.mResultCode = resultCode;
            this.mResultData = data;
        }
    }

    private UCropFragmentCallback callback;
    private Bitmap source;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context.toString() + " must implement UCropFragmentCallback");
        }
    }

    private float aspect() {
        Bundle args = getArguments();
        float x = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        return x > 0 && y > 0 ? x / y : 0;
    }

    /** The crop area of the source: the largest centred rectangle of the aspect ratio. */
    private Rect cropRect(int width, int height) {
        float aspect = aspect();
        if (aspect <= 0) {
            return new Rect(0, 0, width, height);
        }
        int w = width;
        int h = Math.round(w / aspect);
        if (h > height) {
            h = height;
            w = Math.round(h * aspect);
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        // This view shows a fixed centred frame that cannot be moved or resized, and the
        // free-style and hide-bottom-controls options are ignored; uCrop's fragment instead lets
        // the user pan, zoom and rotate the picture.
        final ImageView imageView = new ImageView(inflater.getContext()) {
            private final Paint shade = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                if (source == null || getDrawable() == null) {
                    return;
                }
                // the picture is shown fit-centre; darken what lies outside the crop frame
                float scale = Math.min(getWidth() / (float) source.getWidth(), getHeight() / (float) source.getHeight());
                float dx = (getWidth() - source.getWidth() * scale) / 2;
                float dy = (getHeight() - source.getHeight() * scale) / 2;
                Rect r = cropRect(source.getWidth(), source.getHeight());
                shade.setColor(0x99000000);
                float l = dx + r.left * scale;
                float t = dy + r.top * scale;
                float rr = dx + r.right * scale;
                float b = dy + r.bottom * scale;
                canvas.drawRect(0, 0, getWidth(), t, shade);
                canvas.drawRect(0, b, getWidth(), getHeight(), shade);
                canvas.drawRect(0, t, l, b, shade);
                canvas.drawRect(rr, t, getWidth(), b, shade);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callback.loadingProgress(true);
        // The picture is decoded at full size on the calling thread, whereas uCrop loads it in the
        // background.
        source = decode((Uri) getArguments().getParcelable(UCrop.EXTRA_INPUT_URI));
        callback.loadingProgress(false);
        if (source != null) {
            imageView.setImageBitmap(source);
        }
        return root;
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The crop runs synchronously, so onCropFinish is called before this returns; uCrop crops in a
     * background task and reports later.
     */
    public void cropAndSaveImage() {
        Bundle args = getArguments();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (source == null || output == null) {
            // The error Intent carries no "com.yalantis.ucrop.Error" extra, unlike uCrop, which
            // puts the cause there.
            callback.onCropFinish(new UCropResult(UCrop.RESULT_ERROR, new Intent()));
            return;
        }
        callback.loadingProgress(true);
        try {
            Rect r = cropRect(source.getWidth(), source.getHeight());
            Bitmap cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
            int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
                float scale = Math.min(maxX / (float) cropped.getWidth(), maxY / (float) cropped.getHeight());
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                        Math.max(1, Math.round(cropped.getHeight() * scale)), true);
            }
            int quality = args.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
            try (OutputStream out = requireContext().getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // The result has no crop aspect ratio or offset extras, which uCrop also returns.
            Intent data = new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra("com.yalantis.ucrop.ImageWidth", cropped.getWidth())
                    .putExtra("com.yalantis.ucrop.ImageHeight", cropped.getHeight());
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(Activity.RESULT_OK, data));
        } catch (Exception e) {
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e)));
        }
    }
}
