/*
 * Displays a share-invitation guide made of two remotely loaded images and closes when the second
 * image is tapped or on a back press or outside touch. Every close path goes through dismiss,
 * which stores the current date in preferences under key_invite_share_close_showed_time.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalong.matisse.util.DateUtils;
import com.lornelia.cloud.R;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.SpUtils;

public class InviteShareGuideDialog extends AlertDialog {

    public InviteShareGuideDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    private void initViews() {
        ImageView imgCover = findViewById(R.id.iv_cover);
        ImageView imgKnow = findViewById(R.id.iv_know);

        imgKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cover image loads with the application context, while the button image uses its own
        // view's context. Both are fetched from fixed remote addresses each time the dialog is
        // created.
        GlideImageLoader.loadDrawableImage(DalongApplication.getInstance(), imgCover,
                "https://res.example/activity/shareInvite/guide.png");
        GlideImageLoader.loadDrawableImage(imgKnow.getContext(), imgKnow,
                "https://res.example/activity/shareInvite/know.png");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SpUtils.putValue("key_invite_share_close_showed_time", DateUtils.getCurrentDate());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_share_guide);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A transparent window background leaves only the layout's own drawing visible, and the
        // window wraps its content at the center.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        initViews();
    }
}
