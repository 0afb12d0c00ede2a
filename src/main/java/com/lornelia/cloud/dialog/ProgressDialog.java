/*
 * Shows a progress layer in a wrap-content LayerDialog, sized to fit either a message or just a
 * spinner. showWithMessage sets the layer size and then shows the dialog through LayerDialog. show
 * with no argument takes the spinner-only path. The back key cancels it, but outside touches do
 * not.
 */
package com.lornelia.cloud.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lornelia.cloud.core.common.component.dialoglayer.DLProgressbarLayer;
import com.lornelia.cloud.support.AppHelper;
import com.lornelia.gamestream.core.utils.GSLog;

public class ProgressDialog extends LayerDialog {

    private static final String TAG = "CustomProgressDialog";

    private final DLProgressbarLayer progressLayer;

    public ProgressDialog(@NonNull Activity activity) {
        super(activity, null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layer is built after the super call, with null content passed up, since a field
        // cannot be used before super returns.
        this.progressLayer = new DLProgressbarLayer(getContext());
        setContent(progressLayer);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private static final int TEXT_WIDTH = 150;
    private static final int TEXT_HEIGHT = 90;

    private static final int SPINNER_SIZE = 75;

    public void showWithMessage(String message) {
        // While the dialog is showing, a new message is ignored and the size is left as it is.
        if (isShowing()) {
            return;
        }
        // With text the layer is 150 by 90 dp; with a null or empty message it is a 75 dp square.
        if (!TextUtils.isEmpty(message)) {
            progressLayer.setText(message);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    AppHelper.dpToPx(getContext(), (float) TEXT_WIDTH),
                    AppHelper.dpToPx(getContext(), (float) TEXT_HEIGHT));
            progressLayer.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    AppHelper.dpToPx(getContext(), (float) SPINNER_SIZE),
                    AppHelper.dpToPx(getContext(), (float) SPINNER_SIZE));
            progressLayer.setLayoutParams(layoutParams);
        }
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            GSLog.info(TAG + " e: " + e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // An empty message selects the spinner-only size.
        showWithMessage("");
    }

}
