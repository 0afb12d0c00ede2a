/*
 * Shows an exchange result message with an optional description and closes when the bind view is
 * tapped. The constructor stores the texts and the type before setting the layout, and initData
 * copies them into the views.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDimDialog;

public class ExchangeStateDialog extends CommonDimDialog {

    @BindView(R.id.tv_exchange_cont)
    TextView tvExchangeCont;
    @BindView(R.id.tv_exchange_des)
    TextView tvExchangeDes;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    /**
     * A value of 1 hides the description and 2 shows it; any other value leaves its visibility as
     * the layout set it.
     */
    private int type;
    private String content;
    private String description;

    public ExchangeStateDialog(@NonNull Context context, int type, String content, String description) {
        super(context);
        this.type = type;
        this.content = content;
        this.description = description;
        setContentView(R.layout.dialog_exchange_state);
    }

    @Override
    protected void initData() {
        super.initData();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The description text is set even when type 1 then hides it.
        tvExchangeCont.setText(content);
        tvExchangeDes.setText(description);
        if (type == 1) {
            tvExchangeDes.setVisibility(View.GONE);
        } else if (type == 2) {
            tvExchangeDes.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_bind})
    public void onBind(View view) {
        // Only tv_bind dismisses; any other view passed here is ignored.
        if (view.getId() == R.id.tv_bind) {
            dismiss();
        }
    }
}
