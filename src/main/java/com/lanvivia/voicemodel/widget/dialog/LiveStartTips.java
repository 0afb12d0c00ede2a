/*
 * Tip dialog with a toggle. Tapping tv_remind flips remind and swaps its start drawable between
 * the selected and unselected images. Tapping tv_know dismisses, and dismiss writes the negation
 * of remind to preferences under live_tips_remind.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.SPUtils;

public class LiveStartTips extends CommonDialog {

    private static final String TAG = "LiveStartTips";
    private boolean remind = false;

    @BindView(R.id.tv_remind)
    TextView mTvRemind;

    public LiveStartTips(@NonNull Context context) {
        super(context, false);
        setContentView(R.layout.dialog_live_start_tips);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Relative compound drawables need API 17. Below that, the icon stays as the layout
        // defines it and remind keeps its initial false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mTvRemind.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.img_live_tips_unsel, 0, 0, 0);
            remind = false;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The stored value is inverted: leaving the toggle off stores true, and checking it once
        // stores false. The log line prints remind itself, not the stored value.
        SPUtils.put("live_tips_remind",!remind);
        LogUtil.d(TAG, "dismiss set live remind %b", remind);
    }

    @OnClick({R.id.tv_remind, R.id.tv_know})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_remind) {
            if(remind){
                mTvRemind.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.img_live_tips_unsel, 0, 0, 0);
                remind = false;
            }else {
                remind = true;
                mTvRemind.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.img_live_tips_sel, 0, 0, 0);
            }
        } else if (id == R.id.tv_know) {
            dismiss();
        }
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
    }
}
