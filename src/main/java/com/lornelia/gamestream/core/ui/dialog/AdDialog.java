/*
 * Shows an ad in a non-cancelable dialog sized to part of the screen. showAd, or updateAd with a
 * bean, stores the link url, shows the dialog and loads the image through ImageLoadUtils with a
 * Glide listener. The views are bound in onCreate, which runs on the first show, so show must come
 * before the image load. A tap on the ad area broadcasts an intent that carries the stored url,
 * and the close button dismisses the dialog.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lornelia.base.util.ProgressBarUtils;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

public class AdDialog extends Dialog {

    private FrameLayout adContainer;
    private ImageView adImage;
    private ImageView closeAdButton;
    private ProgressBar adProgressBar;

    private String adUrl;

    public AdDialog(@NonNull Context context) {
        // The same style serves as the dialog theme here and, in onCreate, as the window
        // animations.
        super(context, com.lornelia.gamestream.core.R.style.style_game_stream_ad_dialog);
    }

    /**
     * The stream screen's form: it passes the product code of the game being played, which the
     * ad shown does not depend on.
     */
    public AdDialog(@NonNull Context context, String productCode) {
        this(context);
    }

    /** Shows the ad of the bean (its image, opening its url on a tap); a null bean shows nothing. */
    public void updateAd(com.lornelia.gamestream.core.bean.AdBean adBean) {
        if (adBean == null) {
            return;
        }
        showAd(adBean.getImage(), adBean.getUrl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.lornelia.gamestream.core.R.layout.dialog_game_stream_ad);
        getWindow().setWindowAnimations(com.lornelia.gamestream.core.R.style.style_game_stream_ad_dialog);

        bindViews();
        // Back presses and outside touches leave the dialog open, so within this class only the
        // close button's dismiss closes it.
        setCancelable(false);
    }

    private void bindViews() {
        adContainer = (FrameLayout) findViewById(com.lornelia.gamestream.core.R.id.frame_game_stream_ad);
        adImage = (ImageView) findViewById(com.lornelia.gamestream.core.R.id.iv_gamestream_ad);
        closeAdButton = (ImageView) findViewById(com.lornelia.gamestream.core.R.id.iv_close_gamestream_ad);
        // The close button and the ad area both use OnNoDoubleClickListener, whose onNoDoubleClick
        // holds the action.
        closeAdButton.setOnClickListener(
                new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }
        );
        adContainer.setOnClickListener(
                new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // adUrl is read when the ad is tapped, not when the listener is made, so
                        // the broadcast carries the url from the latest showAd call.
                        Intent intent = new Intent("com.lornelia.gamestream.core.ui.dialog.ACTIION_OPEN_AD_PAGE");
                        intent.putExtra("com.lornelia.gamestream.core.ui.dialog.KEY_OPEN_AD_PAGE_URL", adUrl);
                        getContext().sendBroadcast(intent);
                    }
                }
        );
        adProgressBar = (ProgressBar) findViewById(com.lornelia.gamestream.core.R.id.progressbar_ad_dialog);
    }

    public void showAd(String imageUrl, String adUrl) {
        // The url is stored before show so that a tap made as soon as the dialog appears already
        // has it.
        this.adUrl = adUrl;

        // The first show runs onCreate, which binds adImage and adProgressBar, so loading before
        // this call would pass views that are still null.
        show();

        ImageLoadUtils.loadImage(adImage, imageUrl, new RequestListener<android.graphics.drawable.Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's own handling, and the progress bar
                // stays as it is.
                return false;
            }

            @Override
            public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Hides the spinner once the image is ready. Returning false still lets Glide put
                // the drawable into the target.
                ProgressBarUtils.hide(adProgressBar);
                return false;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The size is set after super.show() so that it changes the window already shown. For
        // example, a 1920 by 1080 screen gives 1344 by 864 pixels, and the int casts drop any
        // fraction.
        p.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.7);    //宽度设置为屏幕的70%
        p.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8);    //高度设置为屏幕的80%
        // Clears the decor view's padding so the content fills the size set here.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);     //设置生效
    }
}
