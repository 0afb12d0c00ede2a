/*
 * First step of a first-recharge prompt. It plays an SVGA animation and, when the user taps the
 * click area, dismisses itself and opens a CouponDialog carrying the same amount. The close icon
 * only dismisses. Showing the dialog and the two taps report recharge-hesitation events with codes
 * "0", "202" and "4".
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.dlbaselib.dialog.BaseDialog;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lornelia.cloud.wiget.FixSvgaImageView;
import com.opensource.svgaplayer.SVGACallback;

/**
 * 首充引导
 */
public class RechargeGuideDialog extends BaseDialog {

    private FixSvgaImageView svgaView;
    /**
     * Not displayed here; only passed on to CouponDialog.
     */
    private final int amount;

    public RechargeGuideDialog(Context context, int amount) {
        super(context, R.style.recharge_dialog);
        this.amount = amount;
    }

    @Override
    protected void bindViews() {
        svgaView = findViewById(R.id.svga_recharge_guide);
        View view = findViewById(R.id.v_click);
        ImageView iv = findViewById(R.id.iv_close);
        SvgaKit.getInstance().loadAssetSvga("svga_recharge_guide.svga", svgaView, new SVGACallback() {
            @Override
            public void onFinished() {
                // After playback ends, the view keeps a static last-frame image as its background.
                svgaView.setBackgroundResource(R.mipmap.ic_recharge_guide_last_frame);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventTracker.trackRechargeHesitation("202");
                // The coupon dialog is built from the same context after this one is dismissed.
                new CouponDialog(context, amount).show();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackRechargeHesitation("4");
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Reported on every call to show, after super.show() returns.
        EventTracker.trackRechargeHesitation("0");
    }

    @Override
    protected void initWindow() {
        // Both flags are false, and the width is set to wrap content.
        setCancelBehavior(false, false);
        setWidthCentered(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recharge_guide_first;
    }
}
