/*
 * Shows a full-screen guide that places a keyboard image just above a caller-given screen point
 * and a tip image below it. The x/y array and the width that sizes are based on are read only once
 * the content view has been laid out. Tapping the finish view notifies the listener first, then
 * stores the shown flag in SPController, then closes the dialog.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.gamestream.core.R;

public class GuideOfficalKeyboardDialog extends BaseFullScreenDialog {
    private OnGuideOfficalKeyboardFinishListener listener;
    private ImageView imgOfficalKeyboard;
    private ImageView imgOfficalKeyboardTip;
    /**
     * Read as x at index 0 and y at index 1, so the array needs at least two entries by the time
     * the posted sizing runs.
     */
    private int[] parentLocation;
    private int parentWidth;

    public GuideOfficalKeyboardDialog(@NonNull Context context, int[] location, int parentWidth, OnGuideOfficalKeyboardFinishListener listener) {
        super(context);
        this.parentLocation = location;
        this.parentWidth = parentWidth;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_show_offical_keyboard);
        imgOfficalKeyboard = (ImageView) findViewById(R.id.dl_guide_offical_keyboard);
        imgOfficalKeyboardTip = (ImageView) findViewById(R.id.dl_guide_offical_keyboard_tip);

        // Posted so the sizing runs after the view is attached. The tip is placed using the fixed
        // height set in the new layout params.
        imgOfficalKeyboard.post(new Runnable() {
            @Override
            public void run() {
                int x = parentLocation[0];
                int y = parentLocation[1];
                imgOfficalKeyboard.setY(y - imgOfficalKeyboard.getResources().getDimension(R.dimen.px5));
                //控制强制性定宽的时候高度
                ViewGroup.LayoutParams layoutParams = imgOfficalKeyboard.getLayoutParams();
                // Width is half of what remains after px10, plus px10 added back. For example,
                // parentWidth 1000 with px10 resolving to 10 gives 990 / 2 + 10 = 505, and the
                // next line sets the height to (int)(505 * 0.14) = 70.
                layoutParams.width = (int) ((parentWidth - imgOfficalKeyboard.getResources().getDimension(R.dimen.px10)) / 2 + imgOfficalKeyboard.getResources().getDimension(R.dimen.px10));
                layoutParams.height = (int) (layoutParams.width * 0.14);
                imgOfficalKeyboard.setLayoutParams(layoutParams);

                // parentWidth / 2 is integer division done before the float dimension is
                // subtracted, so an odd width loses its half pixel.
                imgOfficalKeyboardTip.setX(parentWidth / 2 + x - imgOfficalKeyboardTip.getResources().getDimension(R.dimen.px50));
                imgOfficalKeyboardTip.setY(layoutParams.height + y + imgOfficalKeyboardTip.getResources().getDimension(R.dimen.px30));
            }
        });

        findViewById(R.id.dl_guide_offical_keyboard_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v);
                }
                // Stored after the listener runs, so the listener still sees the flag's earlier
                // value.
                SPController.getInstance().setBooleanValue("key_guide_office_keyboard_view", true);
                dismiss();
            }
        });

    }

    public interface OnGuideOfficalKeyboardFinishListener {
        void onClicked(View v);
    }
}
