/*
 * Shows a full-screen text keyboard guide positioned from a target view's screen location and
 * width. A posted step sets the guide image's width from the target width and its height to 14
 * percent of that width. The step then places a tip image to the right of the target's x and below
 * the image. Tapping the guide passes the tapped view to the listener, stores the text keyboard
 * guide flag through SPController and dismisses.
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

public class GuideTextKeyboardZswkDialog extends BaseFullScreenDialog {

    private OnGuideTextKeyboardClickListener listener;

    private ImageView imgTextKeyboardTip;
    private ImageView imgTextKeyboard;

    /**
     * Index 0 is x and index 1 is y; both are read only when the posted layout step runs.
     */
    private int[] parentLocation;
    private int parentWidth;

    public GuideTextKeyboardZswkDialog(@NonNull Context context, int[] parentLocation, int parentWidth, OnGuideTextKeyboardClickListener listener) {
        super(context);
        this.parentLocation = parentLocation;
        this.parentWidth = parentWidth;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_text_keyboard_zswk);


        imgTextKeyboard = (ImageView)findViewById(R.id.dl_guide_text_keyboard);
        imgTextKeyboardTip = (ImageView)findViewById(R.id.dl_guide_text_keyboard_tip);
        // Posted so the image has its laid-out size. The tip is placed using the fixed height set
        // in the new layout params.
        imgTextKeyboard.post(new Runnable() {
            @Override
            public void run() {
                int x = parentLocation[0];
                int y = parentLocation[1];
                imgTextKeyboard.setY(y - imgTextKeyboard.getResources().getDimension(R.dimen.px5));
                ViewGroup.LayoutParams layoutParams = imgTextKeyboard.getLayoutParams();
                layoutParams.width = (int) ((parentWidth - imgTextKeyboard.getResources().getDimension(R.dimen.px10)) / 2f + imgTextKeyboard.getResources().getDimension(R.dimen.px10));
                // Cast truncates: a width of 205 gives (int) 28.7 = 28.
                layoutParams.height = (int) (layoutParams.width * 0.14);
                imgTextKeyboard.setLayoutParams(layoutParams);
                // The tip starts 65 percent of the new width right of x: a width of 205 puts it at
                // x + 133.25.
                imgTextKeyboardTip.setX((float)(x + layoutParams.width * 0.65));
                // Below the target's y by the new image height plus px30.
                imgTextKeyboardTip.setY(layoutParams.height + y + imgTextKeyboard.getResources().getDimension(R.dimen.px30));

            }
        });
        imgTextKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the flag is still stored and the dialog still closes.
                if (listener != null) {
                    listener.onClicked(v);
                }
                SPController.getInstance().setBooleanValue("key_guide_text_keyboard_view", true);
                dismiss();

            }
        });
    }


    public interface OnGuideTextKeyboardClickListener {
        void onClicked(View v);
    }
}
