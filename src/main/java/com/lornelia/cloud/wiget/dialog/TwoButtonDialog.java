/*
 * Shows a generic confirmation with a caller-supplied title, content and two button labels, and
 * reports which button was pressed to a ButtonClickListener. The texts are fixed at construction
 * and applied in onCreate. Back and outside touches are disabled, so a button press is the only
 * way to close it.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class TwoButtonDialog extends AlertDialog implements View.OnClickListener{

    /**
     * These are the codes passed to onButtonClick: 1 for the left button and 2 for the right.
     */
    public static final int ACTION_LEFT = 1;
    public static final int ACTION_RIGHT = 2;

    private final String title;
    private final String content;
    private final String leftText;
    private final String rightText;

    private TextView titleView;
    private TextView contentView;
    private Button leftButton;
    private Button rightButton;

    private ButtonClickListener listener;


    public TwoButtonDialog(Context context, String title, String content, String leftText, String rightText) {
        super(context, R.style.loading_dialog);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    private void bindViews(){
        titleView = findViewById(com.kf5.sdk.R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * A null or empty value keeps whatever text the layout defines. For example, passing null as
     * the title leaves the layout's default title in place.
     */
    private void fillData(){
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
        if(!TextUtils.isEmpty(leftText)){
            leftButton.setText(leftText);
        }
        if(!TextUtils.isEmpty(rightText)){
            rightButton.setText(rightText);
        }
    }

    @Override
    public void onClick(View v) {
        // Either press notifies the listener if one is set, and then dismiss always runs.
        if(v.equals(leftButton)){
            if(listener != null){
                listener.onButtonClick(ACTION_LEFT);
            }
        }else if(v.equals(rightButton)){
            if(listener != null){
                listener.onButtonClick(ACTION_RIGHT);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dl_hint);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The window is centered, its width is the screen width minus the px208 dimension, and its
        // height wraps the content. bindViews and fillData must come after setContentView because
        // they look up views in that layout.
        params.width = (int) (ScreenUtil.getScreenW()
                - getContext().getResources().getDimension(R.dimen.px208));

        params.gravity = Gravity.CENTER;
        bindViews();
        fillData();
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public interface ButtonClickListener{
        void onButtonClick(int action);
    }
}
