/*
 * Centered dialog with a transparent background that closes only through its buttons. Tapping the
 * background image opens the service info screen for "PRODUCT102" and then closes the dialog; the
 * close icon only closes it.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;

public class NonMemberGuideDialog extends AlertDialog {

    private Context context;

    public NonMemberGuideDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_non_member);
        ButterKnife.bind(this);

        // Back presses and outside taps do not close the dialog, so the two buttons are the only
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
    }

    @OnClick({R.id.iv_bg, R.id.iv_close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_bg:
                // Starts the activity with the Context passed to the constructor, then dismisses.
                NewServiceInfoActivity.start(context, "PRODUCT102");
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
