/*
 * Asks for a room password and reports it through a DataCallback<String>. Submit delivers the text
 * once it has at least 3 characters and shows a hint toast otherwise. Any dismiss not preceded by
 * closeWithoutCallback delivers the text as well, or an empty string when it is shorter than 3
 * characters.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.R2;
import com.lanvivia.voicemodel.base.dialog.CommonDimDialog;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class InputRoomPwdDialog extends CommonDimDialog {

    private DataCallback<String> callback;
    /**
     * Once closeWithoutCallback sets this, dismiss skips the callback.
     */
    private boolean submitted;

    @BindView(R2.id.et_pwd)
    EditText mEtPwd;

    public InputRoomPwdDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_input_room_pwd);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public InputRoomPwdDialog setCallback(DataCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public void closeWithoutCallback() {
        submitted = true;
        dismiss();
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_submit})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_submit) {
            String pwd = mEtPwd.getText().toString();
            // A short entry keeps the dialog open; for example, "ab" only shows the hint.
            if (pwd.length() < 3) {
                ToastUtil.show(Utils.getString(R.string.voice_text_pwd_create_hint));
            } else {
                if (callback != null) {
                    callback.callback(pwd);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Cancel and every other dismissal end here: "abcd" is passed on unchanged, while "ab"
        // becomes "".
        if (!submitted) {
            String password = mEtPwd.getText().toString();
            int length = password.length();
            if (callback != null) {
                // 少于3位视为未设置密码
                callback.callback(length < 3 ? "" : password);
            }
        }
        super.dismiss();
    }
}
