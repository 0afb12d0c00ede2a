/*
 * Membership prompt over a transparent window with a member button and a close icon. Each control
 * dismisses the dialog and then calls the matching listener method when a listener is set.
 * setTitle writes to the title view inside the content layout rather than to the base frame's
 * title.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.cloud.R;

public class ToBeMemberDialog extends BaseHintDialog implements View.OnClickListener {
    private OnMemberListener listener;
    private final TextView memberTitleView;
    public ToBeMemberDialog(Context context) {
        super(context, R.layout.dialog_to_be_member);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Button memberButton = (Button) findView(R.id.btn_member);
        // Looked up by an id from another library's R class; findView searches the whole frame and
        // returns the first view with that id.
        memberTitleView = (TextView) findView(com.kf5.sdk.R.id.tv_title);
        View closeButton = findView(R.id.iv_close);
        closeButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);
    }

    @Override
    public void setTitle(String text) {
        // Null or empty text leaves the current title unchanged.
        if (text!=null && !TextUtils.isEmpty(text)) {
           this.memberTitleView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (vId == R.id.btn_member) {
            dismiss();
            if (listener != null) {
                listener.onMemberClick();
            }
        }
    }

    public void setListener(OnMemberListener listener) {
        this.listener = listener;
    }

    public interface OnMemberListener {
        void onMemberClick();
        void onCancel();
    }

}
