/*
 * Loads an image resource through Fresco's image pipeline and sets the decoded result on a plain
 * ImageView, without a Drawee view. displayImage(ImageView, int) builds a request for the resource
 * id and hands it to showImage, which subscribes to the decoded-image data source on the UI
 * thread. The subscriber turns a static bitmap into a drawable through toDrawable and
 * toBitmapDrawable. It then closes the pipeline's image reference whatever the outcome.
 */
package com.lornelia.cloud.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.loader.IDLImageLoader;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.OrientedDrawable;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageLoader implements IDLImageLoader {

    @Override
    public void displayImage(@NonNull ImageView imageView,  @NonNull String url) {

    }

    @Override
    public void displayGif(ImageView gifImageView, int resId) {

    }
    @Override
    public void displayGifOnce(@NonNull ImageView gifImageView, int resId) {

    }
    @Override
    public void displayImage(@NonNull ImageView imageView, int resId) {
        // The request is addressed by resource id and is decoded by the pipeline like any other
        // image source.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(resId).build();

        showImage(imageRequest, imageView);

    }

    @Override
    public void displayImage(@NonNull ImageView imageView, int resId, int exWidth, int exHeight) {

    }

    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url, int exWidth, int exHeight, IDLImageCallback callback) {

    }

    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url, IDLImageCallback callback) {

    }

    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url, int exWidth, int exHeight) {

    }

    @Override
    public void loadAsBitmap(@NonNull Context context, @NonNull String url, int width, int height, IDLImageCallback callback) {

    }

    private void showImage(ImageRequest imageRequest, final ImageView imageView) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, null);
        // UiThreadImmediateExecutorService delivers the callbacks on the main thread, running them
        // at once if already there, as setImageDrawable requires.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                // getResult hands back a reference the subscriber owns, so it must be closed here.
                // A null result is routed to the failure handler.
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference == null) {
                    onFailureImpl(dataSource);
                    return;
                }
                try {
                    Context context = imageView.getContext();
                    CloseableImage image = imageReference.get();
                    Drawable drawable;
                    // Only support CloseableStaticBitmap.
                    drawable = toDrawable(context, image);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    } else {
                        onFailureImpl(dataSource);
                    }

                } catch (UnsupportedOperationException uoe) {
                    // Animated or other non-static images make toDrawable throw, and that case
                    // ends in the same empty failure handler.
                    onFailureImpl(dataSource);
                } finally {
                    // Releases the pipeline's bitmap on every path. The drawable already set holds
                    // a separate bitmap, so closing here does not blank the view.
                    CloseableReference.closeSafely(imageReference);
                }
            }

            // Left empty, so failures and null results leave the ImageView showing whatever it had
            // before.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }

        }, UiThreadImmediateExecutorService.getInstance());
    }

    private Drawable toDrawable(Context context, CloseableImage image) {
        // Only static bitmaps are handled; any other CloseableImage reaches the throw below.
        if (image instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
            Bitmap underlyingBitmap = closeableStaticBitmap.getUnderlyingBitmap();
            // The drawable gets its own copy, so it stays valid after the reference is closed.
            BitmapDrawable bitmapDrawable = toBitmapDrawable(context, underlyingBitmap.copy(underlyingBitmap.getConfig(), false));
            // 0 and the pipeline's unknown-angle constant both mean no rotation. Any other angle,
            // such as 90, is applied by wrapping the drawable in an OrientedDrawable.
            if (closeableStaticBitmap.getRotationAngle() == 0 || closeableStaticBitmap.getRotationAngle() == EncodedImage.UNKNOWN_ROTATION_ANGLE) {
                return bitmapDrawable;
            } else {
                return new OrientedDrawable(bitmapDrawable, closeableStaticBitmap.getRotationAngle());
            }
        }
        throw new UnsupportedOperationException("Unrecognized image class: " + image);
    }

    private static BitmapDrawable toBitmapDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable drawable;
        // With a context, the drawable uses its resources for density, and on API 21 and above the
        // context theme is applied if the drawable accepts one. Without a context, the drawable is
        // built with null resources.
        if (context != null) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    drawable.canApplyTheme()) {

                drawable.applyTheme(context.getTheme());
            }
        } else {
            drawable = new BitmapDrawable(null, bitmap);
        }


        return drawable;
    }
}
