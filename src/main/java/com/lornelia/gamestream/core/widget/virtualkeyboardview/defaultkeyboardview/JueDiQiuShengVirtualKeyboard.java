/*
 * Sets up a keyboard whose key views and two rockers report like the FPS layout, plus a checkbox
 * that, while checked, repeats mouse calls for button code 3 on a 20 ms handler loop. Toggling the
 * box vibrates and starts or stops the loop; detaching the box from the window stops it and
 * reattaching restarts it if still checked. mHandler, mRunnable and mCount are shared by the
 * checkbox listener, the attach callbacks and doSendTask.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.DrawableBgUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.VibratorUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class JueDiQiuShengVirtualKeyboard extends BaseOfficalKeyboardView {
    private int[] mCommonIds = new int[]{
            R.id.dl_virtual_qiusheng_1, R.id.dl_virtual_qiusheng_2, R.id.dl_virtual_qiusheng_3,
            R.id.dl_virtual_qiusheng_4, R.id.dl_virtual_qiusheng_5, R.id.dl_virtual_qiusheng_g,
            R.id.dl_virtual_qiusheng_z, R.id.dl_virtual_qiusheng_c, R.id.dl_virtual_qiusheng_f,
            R.id.dl_virtual_qiusheng_x, R.id.dl_virtual_qiusheng_b, R.id.dl_virtual_qiusheng_m,
            R.id.dl_virtual_qiusheng_space, R.id.dl_virtual_qiusheng_r, R.id.dl_virtual_qiusheng_tab,
            R.id.dl_virtual_qiusheng_shift, R.id.dl_virtual_qiusheng_mouse_right, R.id.dl_virtual_qiusheng_mouse_left,
            R.id.dl_virtual_qiusheng_mouse_left_mouse, R.id.dl_virtual_qiusheng_mouse_right_mouse
    };

    private CheckBox mDoubleMouseRight;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this keyboard.
     */
    private Handler mHandler = new Handler();
    /**
     * Created once on the first check and reused; removing it from mHandler is how every path
     * stops the loop.
     */
    private Runnable mRunnable;
    /**
     * Counts loop ticks; reset to 0 only when the box is unchecked.
     */
    private int mCount = 0;

    public JueDiQiuShengVirtualKeyboard(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public void init(final Context context, ViewGroup parentView) {
        setContentViewId(R.layout.dl_virtual_keyboard_juediqiusheng);
        super.init(context, parentView);

        for (int mCommonId : mCommonIds) {
            CustomKeyView customKeyView = (CustomKeyView)contentView.findViewById(mCommonId);
            customKeyView.setVirtualKeyboardCall(mCall);
        }

        setBackground(context.getString(R.string.dl_keylabel_blank_space),
                contentView.findViewById(R.id.dl_virtual_qiusheng_space));
        setBackground(context.getString(R.string.dl_keylabel_tab),
                contentView.findViewById(R.id.dl_virtual_qiusheng_tab));
        setBackground(context.getString(R.string.dl_keylabel_shift),
                contentView.findViewById(R.id.dl_virtual_qiusheng_shift));

        CustomRockerView rockerViewmouse = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_qiusheng_rockerview_mouse);
        rockerViewmouse.setOnCoordinateListener(this);

        CustomRockerView rockerviewDirection = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_qiusheng_rockerview_direction);
        rockerviewDirection.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                        CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);


        mDoubleMouseRight = (CheckBox)contentView.findViewById(R.id.dl_virtual_qiusheng_mouse_right_double);
        DrawableBgUtil.setBackgroundAsKeyOval(mDoubleMouseRight);
        mDoubleMouseRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VibratorUtil.getInstance().keyVibrator(context);
                doSendTask(isChecked);
            }
        });
        mDoubleMouseRight.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Remove any pending post first so a restart never leaves two copies of the loop
                // queued; mCount keeps its value across the detach.
                if (mDoubleMouseRight.isChecked()) {
                    if (mRunnable != null) {
                        mHandler.removeCallbacks(mRunnable);
                    }
                    doSendTask(true);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the repeat while detached, leaving the checked state alone.
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        });

    }

    /**
     * Unchecked: reset the count, cancel the loop and send one call with the last flag false.
     * Checked: build the runnable if needed and post it at once.
     */
    private void doSendTask(final boolean isChecked) {
        if (!isChecked){
            mCount = 0;
            if (mRunnable != null){
                mHandler.removeCallbacks(mRunnable);
            }
            if(mCall != null)
                mCall.onMouse(false, (byte) 3, false);
            return;
        }

        if (mRunnable == null){
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // isChecked is the value captured when the runnable was first built, which
                    // only happens on a checked call, so it is true here.
                    if(isChecked) {
                        if(mCall!=null){
                            mCount ++;
                            // Worked trace: tick 1 sends true, tick 2 sends false, ticks 3 to 1001
                            // send true; at 1001 the count drops to 2, so the next tick is 3 and
                            // false is not sent again. With mCall null the count does not move but
                            // the loop keeps reposting.
                            if(mCount == 2){
                                mCall.onMouse(false, (byte) 3, false);
                            }else{
                                mCall.onMouse(false, (byte) 3, true);
                            }

                            if(mCount > 1000)
                                mCount = 2;
                        }
                    }

                    // Reposts itself every 20 ms until removeCallbacks runs.
                    mHandler.postDelayed(this, 20);
                }
            };
        }

        mHandler.postDelayed(mRunnable, 0);
    }

}
