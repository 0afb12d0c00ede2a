/*
 * Reuses the dialog_currency layout as a centred, cancelable notice about OBS streaming. initView
 * fills the title and description from string resources, hides the cancel button and the fl_view1
 * frame, and makes the bind_id button dismiss the dialog. The constructor then sizes the window to
 * the screen width minus 104 dp, with the height following the content.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * OBS推流指引弹窗
 */
public class ObsLiveDialog  extends Dialog {

    private TextView titleText;

    private TextView descText;

    private TextView cancelView;

    private TextView bindView;

    private View frameView;


    public ObsLiveDialog(Context context) {
        super(context, R.style.dark_CommonDialog);
        initView(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initView(Context context){
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_currency,null);
        setContentView(contentView);
        titleText = contentView.findViewById(R.id.lf_view1);
        titleText.setText(Utils.getString(R.string.voice_text_obs_living));
        descText = contentView.findViewById(R.id.lf_view2);
        descText.setText(Utils.getString(R.string.voice_text_obs_live_way));
        cancelView = contentView.findViewById(R.id.cancel);
        // With cancel hidden, bind_id is the only button left, so the dialog closes through it,
        // the back key or a touch outside.
        cancelView.setVisibility(View.GONE);
        bindView = contentView.findViewById(R.id.bind_id);

        frameView = contentView.findViewById(R.id.fl_view1);
        frameView.setVisibility(View.GONE);
        bindView.setOnClickListener(v -> dismiss());
    }
}
