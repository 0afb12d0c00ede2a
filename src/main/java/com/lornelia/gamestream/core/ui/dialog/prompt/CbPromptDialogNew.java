/*
 * Builds the mobile-data prompt on top of PromptDialog, adding a remind checkbox and a free-flow
 * entry to the base layout under the content text. Button and checkbox events go to
 * OnPhoneTrafficEventListener. CbPromptCallBack hears the free-flow choice, and through the
 * dismiss override it hears each close of a showing dialog. Both listeners are read when an event
 * fires, so they can be set after construction.
 */
package com.lornelia.gamestream.core.ui.dialog.prompt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

/**
 * 流量提示: the stream runs on mobile data. Continue keeps playing, cancel opens the switch to
 * Wi-Fi; with an apply link the free-flow card entry is offered, and a "do not remind again" box
 * can be shown. Choices go to OnPhoneTrafficEventListener and CbPromptCallBack, both optional.
 */
public class CbPromptDialogNew extends PromptDialog {

    private final TextView mNeedFreeTv;
    private final CheckBox mRemindCb;

    private OnPhoneTrafficEventListener mListener;
    private CbPromptCallBack mCallBack;

    public interface OnPhoneTrafficEventListener {
        void onContinueClicked();

        void onCbClicked(boolean isChecked);

        void onChangeClicked();

        void onNeedFreeClicked();
    }

    /**
     * @param showNeedFree    offer the free-flow card entry
     * @param showRemindCheck show the "do not remind again" box
     */
    public CbPromptDialogNew(@NonNull Context context, int promptType, boolean showNeedFree, boolean showRemindCheck) {
        // The base constructor applies the prompt type; with PROGRESS_TYPE the buttons stay hidden
        // even though showCancelButton(true) follows.
        super(context, promptType);
        setNoTitle();
        setCanceledOnTouchOutside(false);
        // Back press and outside touches are off, so the dialog closes only through its buttons,
        // the free-flow entry or a dismiss call from code.
        setCancelable(false);
        setContentText(context.getString(R.string.dl_cb_prompt_mobile_data));
        setConfirmText(context.getString(R.string.dl_cb_prompt_continue));
        setCancelText(context.getString(R.string.dl_cb_prompt_change_wifi));
        showCancelButton(true);

        // The new views go into the content text's own parent, the checkbox right after the
        // content and the free-flow entry after the checkbox. For example, content at index 1 puts
        // the checkbox at 2 and the entry at 3.
        ViewGroup parent = (ViewGroup) getContentTv().getParent();
        int index = parent.indexOfChild(getContentTv()) + 1;
        mRemindCb = new CheckBox(context);
        mRemindCb.setText(context.getString(R.string.dl_do_not_remind_again));
        mRemindCb.setVisibility(showRemindCheck ? View.VISIBLE : View.GONE);
        // Each toggle is reported at once; isRemindChecked gives the current state to callers that
        // read it later.
        mRemindCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    mListener.onCbClicked(isChecked);
                }
            }
        });
        parent.addView(mRemindCb, index, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mNeedFreeTv = new TextView(context);
        mNeedFreeTv.setText(context.getString(R.string.dl_cb_prompt_need_free));
        mNeedFreeTv.setVisibility(showNeedFree ? View.VISIBLE : View.GONE);
        mNeedFreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close runs first, so CbPromptCallBack hears onDismiss before onRecharge, and
                // the listener's onNeedFreeClicked comes between them.
                dismiss();
                if (mListener != null) {
                    mListener.onNeedFreeClicked();
                }
                if (mCallBack != null) {
                    mCallBack.onRecharge();
                }
            }
        });
        parent.addView(mNeedFreeTv, index + 1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismiss();
                if (mListener != null) {
                    mListener.onContinueClicked();
                }
            }
        });
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismiss();
                if (mListener != null) {
                    mListener.onChangeClicked();
                }
            }
        });
    }

    public void setListener(OnPhoneTrafficEventListener listener) {
        this.mListener = listener;
    }

    public void setCallBack(CbPromptCallBack callBack) {
        this.mCallBack = callBack;
    }

    public boolean isRemindChecked() {
        return mRemindCb.isChecked();
    }

    @Override
    public void dismiss() {
        // The flag is read before the close, so a repeated dismiss, or one on a dialog never
        // shown, does not report onDismiss again.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && mCallBack != null) {
            mCallBack.onDismiss();
        }
    }
}
