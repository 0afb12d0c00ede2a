/*
 * Shows a dialog that asks for the stored safety code and reports success to a listener. The
 * dialog decrypts the saved code when it is created and compares it with the typed text. On a
 * match it records whether the user ticked the skip box, with a timestamp, then closes. The static
 * isVerifyRequired reads those same two preferences, so callers can skip showing the dialog inside
 * the 24-hour window.
 */
package com.lornelia.cloud.app.accountassistant.safetycode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;

public class SafetyCodeVerifyDialog extends Dialog {
    private EditText codeInput;
    private CheckBox noVerifyCheckBox;
    private String savedCode;
    /**
     * With no listener set, a correct code only dismisses the dialog and leaves the skip
     * preferences untouched.
     */
    private OnVerifiedListener verifiedListener;

    public interface OnVerifiedListener {
        void onVerified();
    }

    public SafetyCodeVerifyDialog(Context context) {
        super(context, R.style.dl_style_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_safetycode_verify);
        // Back press and outside taps cannot close the dialog, so only the cancel and OK buttons
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    private void setupViews() {
        // The code is read and decrypted each time onCreate runs, so a code changed between
        // showings is picked up on the next showing.
        String encoded = SpUtils.getValueFrom(getContext(), "key_safety_code", "");
        savedCode = CryptoUtil.decrypt(encoded);
        codeInput = findViewById(R.id.safetycode_verify_id_code);
        noVerifyCheckBox = findViewById(R.id.safetycode_verify_id_check);
        Button cancelBtn = findViewById(R.id.safetycode_verify_id_cancel);
        Button okBtn = findViewById(R.id.safetycode_verify_id_ok);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input must be non-empty and equal savedCode exactly, so the match is
                // case-sensitive and surrounding spaces are not trimmed.
                if (codeInput.getText() != null && !TextUtils.isEmpty(codeInput.getText().toString()) && codeInput.getText().toString().equals(savedCode)) {
                    if (verifiedListener != null) {
                        verifiedListener.onVerified();
                        // These writes happen after onVerified returns and only inside the
                        // listener branch.
                        boolean id_check = noVerifyCheckBox.isChecked();
                        SpUtils.putValueTo(getContext(), "key_safety_code_24_noverify", id_check);
                        if (id_check) {
                            // The stored time starts the 24-hour window that isVerifyRequired
                            // measures against.
                            SpUtils.putValueTo(getContext(),"key_safety_code_checked_time",System.currentTimeMillis());
                        } else {
                            // Writing 0 with the flag false makes isVerifyRequired return true on
                            // its next call.
                            SpUtils.putValueTo(getContext(),"key_safety_code_checked_time",0L);
                        }
                    }
                    dismiss();
                } else {
                    ToastHelper.getInstance().showToast(getContext(), getContext().getString(R.string.safety_code_input_correct));
                }
            }
        });
        // Pre-ticks the box while a skip window is still open, so reopening keeps the user's last
        // choice visible.
        noVerifyCheckBox.setChecked(!isVerifyRequired(getContext()));
    }

    public void setVerifiedListener(OnVerifiedListener listener) {
        this.verifiedListener = listener;
    }

    /**
     * Returns false only when the skip flag is set and less than 24 whole hours have passed since the
     * stored time. The integer division floors, so 59 minutes (3540000 ms / 3600000) gives 0 and
     * still skips.
     */
    public static boolean isVerifyRequired(Context context) {
        boolean noVerify = SpUtils.getValueFrom(context, "key_safety_code_24_noverify", false);
        long checkedTime = SpUtils.getValueFrom(context, "key_safety_code_checked_time", 0L);
        if (noVerify) {
            long diff = System.currentTimeMillis() - checkedTime;
            // A clock set backwards gives a negative diff, for example -5000 / 3600000 = 0, which
            // is below 24 and so still skips.
            return diff / (60 * 60 * 1000) >= 24;
        }
        return true;
    }
}
