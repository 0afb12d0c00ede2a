/*
 * Builds a slide-to-verify control from an inflated layout holding a hint text and a MySeekBar,
 * and listens to that bar's changes. Reaching the bar's capped maximum shows the success hint and
 * the complete thumb. Releasing below the cap snaps the bar back, restores the hint and reports
 * false to the callback, while releasing at the cap reports true. The thumb bitmaps are scaled to
 * the box height when the view is attached and recycled when it is detached.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelia.cloud.R;

/**
 * 滑动验证
 */
public class VerificationBox extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    private MySeekBar seekBar;
    private TextView hintText;

    private VerifyCallback verifyCallback;

    public VerificationBox(Context context) {
        this(context, null);
    }

    public VerificationBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_verificationbox, this);
        this.hintText = (TextView) findViewById(R.id.view_verification_text);
        this.seekBar = (MySeekBar) findViewById(R.id.view_verification_seekBar);
        this.seekBar.setOnSeekBarChangeListener(this);
        // This goes through MySeekBar.setProgress, so the thumb actually starts at the padding
        // value rather than zero.
        this.seekBar.setProgress(0);
        this.hintText.setVisibility(View.VISIBLE);

    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    public void setProgress(int progress) {
        this.seekBar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Success is measured against the capped maximum from MySeekBar, for example 91 when
        // getMax() is 100, not against getMax() itself.
        if (progress >= this.seekBar.getMySeekBarMax()) {
            this.hintText.setText(getResources().getString(R.string.verification_succ_hint));
            this.hintText.setTextColor(0xffffffff);
            this.hintText.setVisibility(View.VISIBLE);
            this.seekBar.setThumb(this.thumbComplete);
        } else {
            // The hint fades as the thumb moves: progress 10 gives alpha 0.8 and 25 gives 0.5, and
            // past 25 the hint is hidden.
            if (progress <= 25) {
                this.hintText.setAlpha(1 - progress * 2 / 100f);
            } else {
                this.hintText.setVisibility(View.INVISIBLE);
            }
            this.seekBar.setThumb(this.thumbNormal);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Reads the inflated seekBar field rather than the bar argument, which is the same widget
        // because this box registers itself only on that bar; a release short of the cap resets
        // the control and reports failure.
        if (this.seekBar.getProgress() < this.seekBar.getMySeekBarMax()) {
            this.seekBar.setProgress(0);
            this.hintText.setText(getResources().getString(R.string.verification_hint));
            this.hintText.setTextColor(getResources().getColor(R.color.gray_text1));
            this.hintText.setVisibility(View.VISIBLE);
            if (this.verifyCallback != null) {
                this.verifyCallback.onVerified(false);
            }
        } else {
            if (this.verifyCallback != null) {
                this.verifyCallback.onVerified(true);
            }
        }
    }

    private BitmapDrawable thumbNormal;
    private BitmapDrawable thumbComplete;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Bitmap normal = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.thumb_normal);
        Bitmap complete = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.thumb_complete);

        int width = normal.getWidth();
        int height = normal.getHeight();

        // Width and height both come from the box height, so the thumb is scaled to a square; a
        // 60x60 source with a 120-pixel dimension gives a scale of 2 on each axis.
        int newWidth = getContext().getResources().getDimensionPixelSize(R.dimen.verification_box_height);
        int newHeight = getContext().getResources().getDimensionPixelSize(R.dimen.verification_box_height);
        // 计算缩放比例
        float scaleWidth = newWidth / (float) width;
        float scaleHeight = newHeight / (float) height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        //这样即可转换为bitmapDrawable
        thumbNormal = new BitmapDrawable(getContext().getResources(),
                Bitmap.createBitmap(normal, 0, 0, width, height, matrix, true));
        thumbComplete = new BitmapDrawable(getContext().getResources(),
                Bitmap.createBitmap(complete, 0, 0, width, height, matrix, true));
        this.seekBar.setThumb(this.thumbNormal);
        // The unscaled sources are recycled once the scaled copies and the thumb are set,
        // unless a copy is the source itself.
        if (thumbNormal.getBitmap() != normal) {
            normal.recycle();
        }
        if (thumbComplete.getBitmap() != complete) {
            complete.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Callbacks are cleared before the bitmaps are recycled, and a later attach decodes and
        // scales fresh ones in onAttachedToWindow.
        this.thumbNormal.setCallback(null);
        this.thumbNormal.getBitmap().recycle();
        this.thumbComplete.setCallback(null);
        this.thumbComplete.getBitmap().recycle();
    }

    /**
     * Receives true when the thumb is released at the cap, and false after the control has reset
     * from a short release.
     */
    public interface VerifyCallback {
        void onVerified(boolean verified);
    }

}
