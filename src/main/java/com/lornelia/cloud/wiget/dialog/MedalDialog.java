/*
 * Shows a medal image, loaded from a URL, in a dialog that cannot be closed by touching outside.
 * All views are found and wired in the constructor, so the dialog is ready as soon as it is built.
 * The showExtras flag reveals the bottom layout and close button, and it also decides what a tap
 * on the medal image does: open the medal list page, or show a success toast on the activity. Each
 * of the three buttons passes a rapid-click check, then dismisses the dialog and notifies
 * DismissListener.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennevia.util.AppLog;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.GlideImageLoader;

public class MedalDialog extends Dialog implements View.OnClickListener {
    private final ImageView closeButton;
    private final LinearLayout bottomLayout;
    private final ImageView medalImage;
    private final Activity activity;
    /**
     * Holds the icon URL given to the constructor; it is logged and passed to GlideImageLoader.
     */
    private final String message;
    /**
     * Separate from Dialog's own dismiss listener. It is called only from the three click
     * branches, never when the dialog closes by the back key or by a direct dismiss() call.
     */
    private DismissListener dismissListener;
    private final boolean showExtras;

    public MedalDialog(
        @NonNull Activity activity,
        String iconUrl,
        boolean showExtras,
        DismissListener dismissListener
    ) {
        super(activity, R.style.Medal_dailog);
        this.activity = activity;
        this.message = iconUrl;
        this.showExtras = showExtras;
        this.dismissListener = dismissListener;
        // The content is set in the constructor rather than in onCreate, so the findViewById calls
        // below already find the inflated views.
        setContentView(R.layout.dialog_medal);
        Button viewMedalButton = findViewById(R.id.view_medal);
        medalImage = findViewById(R.id.medal_imag);
        bottomLayout = findViewById(R.id.bottom_layout);
        closeButton = findViewById(R.id.medal_view_id_close);
        medalImage.setOnClickListener(this);
        viewMedalButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        bindContent();
    }

    /**
     * Visibility is set for both states, so the result depends only on showExtras.
     */
    private void bindContent() {
        AppLog.log("TAG", "地址：" + message);
        if (showExtras) {
            bottomLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
        GlideImageLoader.loadDrawableImage((Context) activity, medalImage, message);
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_medal:
                // A rapid repeat returns before dismissing, which leaves the dialog open and the
                // listener uncalled.
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                dismiss();
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
                WebViewActivity.launch(getContext(), getContext().getString(R.string.mine_medal_title),
                        AppConstants.MEDAL_LIST_URL);
                break;
            case R.id.medal_imag:
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                dismiss();
                // When showExtras is false, the activity must be a BaseAcitivity, because it is
                // cast to call showToast.
                if (showExtras) {
                    WebViewActivity.launch(getContext(), getContext().getString(R.string.mine_medal_title),
                            AppConstants.MEDAL_LIST_URL);
                } else {
                    ((BaseAcitivity) activity).showToast(activity.getResources().getString(R.string.get_gift_success));
                }
                // Here the listener runs after the page launch or toast; in the view_medal branch
                // it runs before the launch.
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
                break;
            case R.id.medal_view_id_close:
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                dismiss();
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
                break;
        }
    }

    public interface DismissListener {
        void dismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
