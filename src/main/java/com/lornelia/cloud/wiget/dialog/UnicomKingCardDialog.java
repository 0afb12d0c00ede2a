/*
 * Offers an activity card with accept and decline buttons. Each press notifies an
 * OnKingCardActionListener, records an analytics event tagged with the supplied URL domain, and
 * closes the dialog. Back and outside touches also close it, but that path skips both the listener
 * and the event.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;

import java.util.HashMap;
import java.util.Map;

public class UnicomKingCardDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Sent as $url_domain in every tracked event.
     */
    private final String urlDomain;
    private OnKingCardActionListener listener;


    public UnicomKingCardDialog(Context context, String urlDomain) {
        super(context, R.style.loading_dialog);
        this.urlDomain = urlDomain;
    }

    public void setListener(OnKingCardActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both branches send the same activityStatistics event with the same page and award
        // fields. Only the type label differs, and it tells the two choices apart.
        int viewId = v.getId();
        if (viewId == R.id.btn_no) {
            if (listener != null) {
                listener.onCancelClick();
            }
            //埋点
            Map<String, Object> map = new HashMap<>();
            map.put("$url_domain", urlDomain);
            map.put("page_name", "联通宝卡活动");
            map.put("page_sign", "aliBabyCard");
            map.put("type", "残忍拒绝");
            map.put("award", "联通宝卡");
            AnalysysAgent.track(AppInfo.getContext(), "activityStatistics", map);
            dismiss();
        } else if (viewId == R.id.btn_yes) {
            if (listener != null) {
                listener.onConfirmClick();
            }
            //埋点
            Map<String, Object> map = new HashMap<>();
            map.put("$url_domain", urlDomain);
            map.put("page_name", "联通宝卡活动");
            map.put("page_sign", "aliBabyCard");
            map.put("type", "继续填写");
            map.put("award", "联通宝卡");
            AnalysysAgent.track(AppInfo.getContext(), "activityStatistics", map);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unicom_king_card);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A transparent window background and a wrapped, centered size leave only the layout's
        // content visible.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        // The click listeners are attached after setContentView because the buttons exist only in
        // the inflated layout.
        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.btn_yes).setOnClickListener(this);
    }

    public interface OnKingCardActionListener {
        void onConfirmClick();
        void onCancelClick();
    }

}
