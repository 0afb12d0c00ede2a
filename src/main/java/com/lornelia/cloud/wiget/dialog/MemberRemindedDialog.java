/*
 * Shows a non-cancelable member reminder with a close image and a "become member" image. Its views
 * are created in onCreate, which runs on the first show. Each tap first dismisses the dialog and
 * then calls the matching listener method, if one is set. show() swallows any exception, so a
 * failure to show leaves no trace.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.cloud.R;

public class MemberRemindedDialog extends Dialog implements View.OnClickListener{

    private ImageView mIvCloseDialog;
    private ImageView mIvBecomeMember; // 立即成为会员
    private OnClickMemberRemindedListener mListener;


    public MemberRemindedDialog(@NonNull Context context) {
        super(context, R.style.dl_style_game_stream_guide_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_reminded);
        mIvCloseDialog = (ImageView) findViewById(R.id.iv_close_dialog);
        mIvBecomeMember = (ImageView) findViewById(R.id.iv_become_member);
        initViews();
        // Back-key and outside-touch cancelling are turned off, so only the two images close the
        // dialog.
        setCancelable(false);
    }

    private void initViews() {
        mIvCloseDialog.setOnClickListener(this);
        mIvBecomeMember.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the close image counts as "become member"; only these two views
        // have this listener.
        if(v.getId() == R.id.iv_close_dialog){
            dismiss();
            if(mListener != null){
                mListener.onClickedDissmiss();
            }
        } else {
            dismiss();
            if(mListener != null){
                mListener.onClickedBecomeMember();
            }
        }
    }

    @Override
    public void show() {
        try {
            // Exceptions from showing, such as on an unusable window, are ignored, and the dialog
            // simply stays hidden.
            super.show();
        } catch (Exception e) {

        }
    }

    public void setOnClickMemberRemindedListener(OnClickMemberRemindedListener listener){
        this.mListener = listener;
    }

    public interface OnClickMemberRemindedListener{
        /**
         * 回调点击关闭
         */
        public void onClickedDissmiss();

        /**
         * 回调点击成为会员
         */
        public void onClickedBecomeMember();

    }
}
