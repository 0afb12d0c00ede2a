package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Subsampling image view that keeps its zoom and position across a saved instance state: the
 * state is saved with the view and applied to the next image set through
 * setImageRestoringSavedState.
 */
public class SaveStateSubsamplingScaleIamgeView extends SubsamplingScaleImageView {

    private static final String KEY_SUPER = "super";
    private static final String KEY_IMAGE_STATE = "image_state";

    private ImageViewState savedImageState;

    public SaveStateSubsamplingScaleIamgeView(Context context) {
        super(context);
    }

    public SaveStateSubsamplingScaleIamgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the image, at the zoom and position saved before if there is one (used once). */
    public void setImageRestoringSavedState(ImageSource source) {
        ImageViewState state = savedImageState;
        savedImageState = null;
        if (state != null) {
            setImage(source, state);
        } else {
            setImage(source);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER, super.onSaveInstanceState());
        ImageViewState state = getState();
        if (state != null) {
            bundle.putSerializable(KEY_IMAGE_STATE, state);
        }
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Object imageState = bundle.getSerializable(KEY_IMAGE_STATE);
            if (imageState instanceof ImageViewState) {
                savedImageState = (ImageViewState) imageState;
            }
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
