/*
 * Renders withdrawal report rows with a description, a time, an amount shown as a deduction and a
 * status label. The status string picks the label's text and colour. Only failed rows get a
 * warning icon and a click that opens a non-cancelable explanation dialog; every other row has
 * both removed so that recycled views don't carry them over.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.ConvertReportModel;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;

public class ReportMoneyAdapter extends BaseAdapter<ConvertReportModel> {

    public ReportMoneyAdapter() {
        super(R.layout.item_money_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConvertReportModel item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_action, item.getDescription());
        helper.setText(R.id.tv_time, TimeUtils.dateToStampMdHm(item.getCreated_at()));
        // The amount is always prefixed with a minus, so an amount of 50 shows as "-50".
        helper.setText(R.id.tv_money, "-" + item.getAmount());

        TextView tv_status = helper.getView(R.id.tv_status);
        // Stays empty for any status other than pending, completed or failed, and in that case the
        // label's colour is not set here.
        String statusText = "";
        if (item.getStatus().equals("pending")) {
            statusText = Utils.getString(R.string.voice_text_withdrawing);
            helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.cl_ff9914));
        } else if (item.getStatus().equals("completed")) {
            statusText = Utils.getString(R.string.voice_has_complete);
            helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.cl_99));
        } else if (item.getStatus().equals("failed")) {
            statusText = Utils.getString(R.string.voice_text_withdraw_failure);
            helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.cl_ff5050));
        }
        helper.setText(R.id.tv_status, statusText);
        // Rows are recycled, so the else branch must clear both the icon and the listener;
        // otherwise a view reused from a failed row would keep the icon and still open the dialog.
        if (item.getStatus().equals("failed")) {
            tv_status.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.income_icon_fail_prompt),
                    null, null, null);
            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on each tap and fully configured before show():
                    // non-cancelable, with the failure title, the failure explanation and the
                    // acknowledgement string.
                    AlertDialog alertDialog = new AlertDialog(context);
                    alertDialog.setCancelable(false);
                    alertDialog.setReminder(Utils.getString(R.string.voice_text_withdraw_failure));
                    alertDialog.setHint(Utils.getString(R.string.voice_text_withdraw_failure_content));
                    alertDialog.setContent(Utils.getString(R.string.voice_know));
                    alertDialog.show();
                }
            });

        } else {
            tv_status.setCompoundDrawables(null, null, null, null);
            tv_status.setOnClickListener(null);

        }
    }

}
