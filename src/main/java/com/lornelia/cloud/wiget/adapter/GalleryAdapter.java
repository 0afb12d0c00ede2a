/*
 * Pages through a list of image URIs, and each page runs three stages. loadPage downloads the
 * image to a file while showing byte progress. Its target caches the file by position, notifies
 * the listener and calls loadImageSize, which reads the file's dimensions and MIME type. That
 * callback calls showImage, which picks a subsampling view for big, elongated non-GIF images and a
 * zoomable PhotoView otherwise. A failure at any stage swaps the progress bar for an error text.
 * destroyView clears the page's requests and targets so late results are not delivered to a
 * removed page.
 */
package com.lornelia.cloud.wiget.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.utils.LocalImageLoader;
import com.lornelia.cloud.support.ProgressUtils;
import com.lornelia.cloud.core.utils.ViewVisibilityUtils;
import com.lornelia.cloud.wiget.view.SaveStateSubsamplingScaleIamgeView;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.glide.ImageRequestManager;
import com.lanvivia.voicemodel.glide.imagesize.ImageSize;
import com.lanvivia.voicemodel.glide.progress.ProgressListener;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends ViewStatePagerAdapter {
    private final List<Uri> uris;
    private final OnGalleryActionListener listener;
    /**
     * Holds downloaded files keyed by page position, filled when a page's file arrives and read
     * through getFile. destroyView does not remove entries, so a file stays available after its
     * page is gone.
     */
    private final SparseArrayCompat<File> cachedFiles = new SparseArrayCompat<>();

    public GalleryAdapter(List<Uri> uris, OnGalleryActionListener listener) {
        this.uris = uris;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return uris == null ? 0 : uris.size();
    }

    @NonNull
    @Override
    protected View createView(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_gallery, container, false);

        final GalleryViewHolder holder = new GalleryViewHolder();
        holder.photoView = (PhotoView) view.findViewById(R.id.pv_image);
        holder.errorText = (TextView) view.findViewById(R.id.tv_error);
        holder.largeImage = (SaveStateSubsamplingScaleIamgeView) view.findViewById(R.id.large_image);
        holder.progress = (ProgressBar) view.findViewById(R.id.progress);
        // The holder is kept as the view's tag so destroyView can find the targets it must clear.
        view.setTag(holder);

        // Both image views forward taps to the same callback, so the host gets one tap event
        // whichever view ends up showing the image.
        holder.photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (listener != null) {
                    listener.onImageTap();
                }
            }
        });

        holder.largeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageTap();
                }
            }
        });

        loadPage(position, holder);

        container.addView(view);
        return view;
    }

    /**
     * First stage: shows the progress bar and loads the URI as a file, reporting download progress
     * on the bar.
     */
    private void loadPage(final int position, final GalleryViewHolder holder) {
        ViewVisibilityUtils.show(holder.progress);
        ImageRequestManager.withContext(holder.progress.getContext())
                .asFile()
                .load(uris.get(position))
                .progressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long expectedLength, boolean isDone) {
                        // A length of zero or less means the total is unknown, and dividing by it
                        // would give no usable fraction, so the bar is left as it is.
                        if (expectedLength <= 0) {
                            return;
                        }
                        float progress = (float) bytesRead / expectedLength;
                        GSLog.info("-onProgress-> " +progress );
                        // Scales the fraction to the bar's max. With 300 of 1200 bytes read and a
                        // max of 100, progress is 0.25 and the bar value is 25.
                        int progressValue = Math.round(progress * holder.progress.getMax());
                        ProgressUtils.setProgress(holder.progress, progressValue, true);
                    }
                })
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        showError(e, R.string.gallery_network_error, holder);
                        // Returning false lets Glide continue its normal failure handling on the
                        // target after the error text is shown.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.fileTarget = new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // The file is cached before measuring, so getFile returns it even if a
                        // later stage fails.
                        cachedFiles.put(position, resource);
                        if (listener != null) {
                            // The listener's onPageSelected is called here, when this page's file
                            // has finished downloading.
                            listener.onPageSelected(position);
                        }
                        // Measuring reports no byte progress, so the bar switches to indeterminate
                        // until an image is shown.
                        holder.progress.setIndeterminate(true);
                        loadImageSize(resource, holder);
                    }
                });
    }

    /**
     * Second stage: decodes only the image's size and MIME type from the downloaded file, then
     * hands both with the file to showImage.
     */
    private void loadImageSize(final File resource, final GalleryViewHolder holder) {
        ImageRequestManager.withContext(holder.progress.getContext())
                .asImageSize()
                .load(resource)
                .listener(new RequestListener<ImageSize>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<ImageSize> target, boolean isFirstResource) {
                        showError(e, R.string.gallery_load_error, holder);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(ImageSize imageSize, Object model, Target<ImageSize> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.sizeTarget = new SimpleTarget<ImageSize>() {
                    @Override
                    public void onResourceReady(ImageSize imageSize, Transition<? super ImageSize> transition) {
                        showImage(resource, imageSize, holder);
                    }
                });
    }

    /**
     * Third stage: picks a display view for the file by its measured size and loads the file into
     * it.
     */
    private void showImage(File file, ImageSize imageSize, final GalleryViewHolder holder) {
        if (shouldUseLargeImageView(imageSize)) {
            holder.largeImage.setDoubleTapZoomDuration(300);
            holder.largeImage.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            ViewVisibilityUtils.setVisible(holder.largeImage, true);
            // The large view starts fully transparent so a half-prepared image is not seen;
            // onReady swaps it in for the progress bar.
            holder.largeImage.setAlpha(0f);
            holder.largeImage.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onImageLoadError(Exception e) {
                    e.printStackTrace();
                    showError(e, R.string.gallery_load_error, holder);
                }

                @Override
                public void onReady() {
                    // Computes a double-tap zoom that fills the view along the side needing more
                    // scale. With a 1080x1920 content area and a 1000x6000 image, scaleX is 1.08
                    // and scaleY 0.32, so the zoom is 1.08 and a double tap fills the width.
                    int containerWidth = holder.largeImage.getWidth() - holder.largeImage.getPaddingLeft() - holder.largeImage.getPaddingRight();
                    int containerHeight = holder.largeImage.getHeight() - holder.largeImage.getPaddingTop() - holder.largeImage.getPaddingBottom();
                    int orientation = holder.largeImage.getAppliedOrientation();
                    // An EXIF rotation of 90 or 270 swaps the source width and height, so they are
                    // exchanged before the scales are computed.
                    boolean isRotated = orientation == 90 || orientation == 270;
                    int photoWidth = isRotated ? holder.largeImage.getSHeight() : holder.largeImage.getSWidth();
                    int photoHeight = isRotated ? holder.largeImage.getSWidth() : holder.largeImage.getSHeight();

                    float scaleX = (float) containerWidth / photoWidth;
                    float scaleY = (float) containerHeight / photoHeight;

                    float zoom = Math.max(scaleX, scaleY);
                    holder.largeImage.setDoubleTapZoomScale(zoom);
                    ViewVisibilityUtils.swap(holder.progress, holder.largeImage);
                }
            });
            // The event listener is set before the source, so the onReady and error callbacks for
            // this load reach it.
            holder.largeImage.setImageRestoringSavedState(ImageSource.uri(Uri.fromFile(file)));
        } else {
            // Regular-size and GIF images go to the PhotoView; on success the progress is hidden.
            ViewVisibilityUtils.setVisible(holder.photoView, true);
            LocalImageLoader.loadFile(holder.photoView, file, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    showError(e, R.string.gallery_load_error, holder);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ViewVisibilityUtils.hide(holder.progress);
                    ViewVisibilityUtils.setVisible(holder.photoView, true);
                    return false;
                }
            });
        }
    }

    /**
     * GIFs and images with an unknown size never use the large view. Others use it only when a
     * side exceeds 2048 and the width/height ratio is below 0.5 or above 2. For example, 1000x4000
     * has ratio 0.25 and uses the large view, 3000x2000 has ratio 1.5 and uses PhotoView, and
     * 1500x1500 has no side over 2048 and uses PhotoView.
     */
    private boolean shouldUseLargeImageView(ImageSize imageSize) {
        GSLog.info("-shouldUseLargeImageView--> mimeType = " + imageSize.mimeType +" ,width = " + imageSize.width +" ,height = " + imageSize.height );
        if (TextUtils.equals(imageSize.mimeType, "image/gif")) {
            return false;
        }

        if (imageSize.width > 0 && imageSize.height > 0) {
            // only a large image that is also a long picture uses the large image view
            if (imageSize.width > 2048 || imageSize.height > 2048) {
                float widthHeightRatio = (float) imageSize.width / imageSize.height;
                if (widthHeightRatio < 0.5 || widthHeightRatio > 2) {
                    return true;
                }
            }

            // using common image view
            return false;
        }

        return false;
    }

    /**
     * A failure reported without an exception gets a substitute one, so a stack trace is still
     * printed before the error text replaces the progress bar.
     */
    private void showError(@Nullable Exception e, int errorTip, GalleryViewHolder holder) {
        if (e == null) {
            e = new NullPointerException();
        }

        e.printStackTrace();
        holder.errorText.setText(errorTip);
        ViewVisibilityUtils.swap(holder.progress, holder.errorText);
    }

    @NonNull
    @Override
    protected void destroyView(@NonNull ViewGroup container, int position, @NonNull View view) {
        // The tag set in createView gives the holder. Its photo view request and both stored
        // targets are cleared, the targets through the application context's request manager.
        GalleryViewHolder holder = (GalleryViewHolder) view.getTag();
        ImageRequestManager.withView(holder.photoView).clear(holder.photoView);
        Glide.with(view.getContext().getApplicationContext()).clear(holder.fileTarget);
        Glide.with(view.getContext().getApplicationContext()).clear(holder.sizeTarget);
        container.removeView(view);
    }

    /**
     * Returns null for a position whose file has not been downloaded yet, since
     * SparseArrayCompat.get returns null for a missing key.
     */
    public File getFile(int position) {
        return cachedFiles.get(position);
    }

    /**
     * Holds one page's views and the two in-flight targets, so they can be reached from callbacks
     * and cleared in destroyView.
     */
    static class GalleryViewHolder {
        public PhotoView photoView;
        public TextView errorText;
        public SaveStateSubsamplingScaleIamgeView largeImage;
        ProgressBar progress;
        SimpleTarget<File> fileTarget;
        SimpleTarget<ImageSize> sizeTarget;
    }

    /**
     * Callbacks to the host: a tap on either image view, and a page's file being ready.
     */
    public interface OnGalleryActionListener {
        void onImageTap();

        void onPageSelected(int page);
    }
}
