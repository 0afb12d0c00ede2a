/*
 * Shows a full-screen promotional image with a close icon and reports a tap on either one to an
 * AdClickListener before dismissing. Both taps go through a no-double-click listener, so quick
 * repeat taps are filtered out. The image view exists only after onCreate, which runs on the first
 * show, so sizing calls must come after that; showWithSize handles this by showing first.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

/**
 * 活动图片广告弹框
 */
public class ImageAdDialog extends Dialog {

    private ImageView adImageView;
    /**
     * Cached on first use, so later resizes reuse the same layout params object.
     */
    private ViewGroup.LayoutParams imageLayoutParams;
    private WindowManager.LayoutParams windowParams;

    private AdClickListener listener;

    public ImageAdDialog(@NonNull Context context) {
        super(context, R.style.Medal_dailog);
    }

    private void initViews() {
        adImageView = findViewById(R.id.dialog_ad_id_pic);
        ImageView closeImageView = findViewById(R.id.dialog_ad_id_close);
        closeImageView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(listener != null) {
                    listener.onCloseClick();
                }
                dismiss();
            }
        });
        adImageView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_ad);
        if(getWindow() != null) {
            getWindow().setWindowAnimations(R.style.style_queue_page_dialog);
        }
        initViews();
    }

    @Override
    public void show() {
        super.show();
        if(getWindow() != null) {
            // The window attributes are read once and kept. Each show runs after super.show(), so
            // the window exists, and it forces the window to fill the screen with no decor
            // padding.
            if(windowParams == null) {
                windowParams = getWindow().getAttributes();
            }
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0,0,0,0);
            getWindow().setAttributes(windowParams);
        }
    }

    public ImageView getAdImageView() {
        return adImageView;
    }

    /**
     * Needs onCreate to have run, because adImageView stays null until the first show.
     */
    public void setImageSize(int width, int height) {
        if(imageLayoutParams == null) {
            imageLayoutParams = adImageView.getLayoutParams();
        }
        imageLayoutParams.width = width;
        imageLayoutParams.height = height;
        adImageView.setLayoutParams(imageLayoutParams);
    }

    /**
     * Shows first so that onCreate has bound adImageView, then applies the given pixel width and
     * height the same way setImageSize does.
     */
    public void showWithSize(int width, int height) {
        this.show();
        if(imageLayoutParams == null) {
            imageLayoutParams = adImageView.getLayoutParams();
        }
        imageLayoutParams.width = width;
        imageLayoutParams.height = height;
        adImageView.setLayoutParams(imageLayoutParams);
    }

    public void setListener(AdClickListener listener) {
        this.listener = listener;
    }

    public interface AdClickListener {
        void onAdClick();
        void onCloseClick();
    }
}
