package com.lornelia.cloud.util.adbanner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.addialog.bean.AdInfo;

import java.util.List;

/**
 * Pop-up that shows ad images one below the other, with a close button and a "do not remind again"
 * box. A tap on an image marks that ad clicked and hands it to the click listener; closing reports
 * whether the box was ticked. The screens show it through {@link #getCallback()}, which takes the
 * bottom offset of the banner.
 */
public class AdBannerDialog extends Dialog {

    public interface OnAdClickListener {
        void onAdClick(View view, AdInfo adInfo);
    }

    public interface OnAdCloseListener {
        void onAdClose(boolean dontShowAgain);
    }

    public interface ResultCallback {
        void onResult(int marginBottom);
    }

    private final List<AdInfo> adList;
    private final LinearLayout rootView;
    private final LinearLayout bannerView;
    private final CheckBox muteBox;
    private OnAdClickListener onAdClickListener;
    private OnAdCloseListener onAdCloseListener;

    public AdBannerDialog(Context context, List<AdInfo> adList) {
        super(context);
        this.adList = adList;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        bannerView = new LinearLayout(context);
        bannerView.setOrientation(LinearLayout.VERTICAL);
        for (AdInfo adInfo : adList) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            GlideImageLoader.loadImageNoAnimation(context, imageView, adInfo.getActivityImg());
            imageView.setOnClickListener(v -> {
                adInfo.setClicked(true);
                if (onAdClickListener != null) {
                    onAdClickListener.onAdClick(v, adInfo);
                }
            });
            bannerView.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        rootView.addView(bannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        muteBox = new CheckBox(context);
        muteBox.setText(R.string.dl_do_not_remind_again);
        muteBox.setTextColor(Color.WHITE);
        rootView.addView(muteBox);
        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(28);
        rootView.addView(closeView);
        setContentView(rootView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Any way of closing (button, back key, outside tap) reports the box state once.
        setOnCancelListener(dialog -> notifyClosed());
        closeView.setOnClickListener(v -> {
            notifyClosed();
            dismiss();
        });
    }

    private void notifyClosed() {
        if (onAdCloseListener != null) {
            onAdCloseListener.onAdClose(muteBox.isChecked());
        }
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.onAdClickListener = listener;
    }

    public void setOnAdCloseListener(OnAdCloseListener listener) {
        this.onAdCloseListener = listener;
    }

    public List<AdInfo> getAdList() {
        return adList;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Shows the dialog with the banner moved down by the given offset (negative moves it up).
     */
    public ResultCallback getCallback() {
        return marginBottom -> {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            params.bottomMargin = marginBottom;
            bannerView.setLayoutParams(params);
            show();
        };
    }
}
