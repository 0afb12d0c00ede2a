/*
 * Asks the user to confirm an exchange. On confirm it opens a wear screen through a URI that
 * carries a tab index; on cancel it just closes. The content text is stored before the layout is
 * set and copied into the view in initData.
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
import com.lanvivia.voicemodel.utils.ActUtils;

public class ExchangeWearDialog extends CommonDimDialog {
    @BindView(R.id.tv_exchange_cont)
    TextView tvExchange;

    private String content;
    private int tabPosition;

    public ExchangeWearDialog(@NonNull Context context, String content, int tabPosition) {
        super(context);
        this.content = content;
        this.tabPosition = tabPosition;
        setContentView(R.layout.dialog_exchange_wear);
    }

    @Override
    protected void initData() {
        super.initData();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvExchange.setText(content);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_bind})
    public void openClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_bind:
                // The field itself is lowered by 2; a tabPosition of 3 becomes 1 and yields
                // tab_position=1.
                tabPosition = tabPosition - 2;
                // %d formats the adjusted int, so an input of 1 is written as tab_position=-1.
                String uri = String.format("dalong://wear?tab_position=%d", tabPosition);
                ActUtils.startServiceInfoActivity(context, uri);
                dismiss();
                break;
        }
    }
}
