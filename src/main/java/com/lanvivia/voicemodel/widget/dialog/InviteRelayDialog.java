/*
 * Dialog that lets the user edit an invite message. The hint is a string resource formatted with
 * the caller's description. The invite button hands the typed text to the caller's DataCallback,
 * or the hint when nothing was typed. Both buttons dismiss the dialog and report a tracking event,
 * each with its own code.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.utils.Utils;

public class InviteRelayDialog extends CommonDialog {

    private final String inviteDesc;

    private final DataCallback<String> callback;
    //内容
    @BindView(R.id.tv_desc)
    EditText mTvDesc;

    public InviteRelayDialog(@NonNull Context context,String inviteDesc,DataCallback<String> callback) {
        super(context, false);

        this.inviteDesc = inviteDesc;
        this.callback = callback;
        setContentView(R.layout.dialog_invite_relay);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // bindViews reads inviteDesc, so that field must already be assigned by the time the base
        // class binds the views.
        mTvDesc.setHint(Utils.getString(R.string.voice_text_invite_desc,inviteDesc));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_invite})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            App.getAppBridge().trackFriendRelayShare(3);
        } else if (id == R.id.tv_invite) {
            App.getAppBridge().trackFriendRelayShare(2);
            if(callback!=null){
                // TextUtils.isEmpty is true for null or zero-length text, so an untouched field
                // sends the formatted hint instead.
                if(TextUtils.isEmpty(mTvDesc.getText())){
                    callback.callback(mTvDesc.getHint().toString());
                }else {
                    callback.callback(mTvDesc.getText().toString());
                }
            }
            dismiss();
        }
    }
}
