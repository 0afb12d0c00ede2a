package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.lornelia.cloud.util.ImageLoader;

/**
 * The one-off picture the app's socket stored for the home screen: a medal the user earned, or a
 * benefit advert. Shown as the image ad pop-up; tapping the picture or close dismisses it, and the
 * dismiss listener then lets the home screen show its next pop-up. Both kinds are shown alike
 * (medal only tells which one it is).
 */
public class AdvImageDialog extends ImageAdDialog {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final String imageUrl;

    public AdvImageDialog(Context context, String imageUrl, boolean medal, final OnDismissListener listener) {
        super(context);
        this.imageUrl = imageUrl;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        ImageLoader.loadImage(getContext(), getAdImageView(), imageUrl);
    }
}
