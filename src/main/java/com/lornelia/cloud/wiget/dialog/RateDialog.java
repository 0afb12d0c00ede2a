package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.lornelia.cloud.R;

/**
 * Asks the user to rate the app: praise (positive, the app market) or a complaint (negative, the
 * customer service).
 */
public class RateDialog extends Dialog {

    public interface OnRateListener {
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    private OnRateListener listener;
    /** How many times the dialog was offered before (0 to 130). */
    private int count;

    public RateDialog(Activity activity) {
        super(activity);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOnRateListener(OnRateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_island_rate);
        findViewById(R.id.rate_positive).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositive(this);
            }
        });
        findViewById(R.id.rate_negative).setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegative(this);
            }
        });
    }
}
