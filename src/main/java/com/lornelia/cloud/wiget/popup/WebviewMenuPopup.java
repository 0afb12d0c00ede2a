/*
 * Provides a focusable two-entry menu for a web view screen, offering redemption record and
 * exchange management, shown beside an anchor view. A tap is dropped if ActionThrottle reports a
 * rapid click. Otherwise the tap goes to the MenuActionListener given at construction, and the
 * menu is dismissed.
 */
package com.lornelia.cloud.wiget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.base.widget.AnchoredPopupWindow;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ActionThrottle;

public class WebviewMenuPopup extends AnchoredPopupWindow implements View.OnClickListener {

    private final MenuActionListener listener;
    private TextView redemptionRecordView, exchangeManagementView;

    public WebviewMenuPopup(Context context, MenuActionListener listener) {
        this.listener = listener;
        // Inflating with a null parent means the layout's root layout params are not applied. The
        // size comes from the wrap-content settings in bindViews instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_webview_menu, null);
        setContentView(view);
        bindViews(view);
    }

    private void bindViews(View root) {
        redemptionRecordView = root.findViewById(R.id.tv_redemption_record);
        exchangeManagementView = root.findViewById(R.id.tv_exchange_management);
        redemptionRecordView.setOnClickListener(this);
        exchangeManagementView.setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key events, such as back, while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor) {
        showAtAnchor(anchor, 2, 2);
    }

    @Override
    public void onClick(View v) {
        // The throttle check runs before the view is matched, so a rapid repeat tap neither calls
        // the listener nor dismisses the menu.
        if (ActionThrottle.isRapidClick()) {
            return;
        }
        if (v.equals(redemptionRecordView)) {
            listener.onRedemptionRecordClick();
            dismiss();
        } else if (v.equals(exchangeManagementView)) {
            listener.onExchangeManagementClick();
            dismiss();
        }
    }

    public interface MenuActionListener {
        void onRedemptionRecordClick();

        void onExchangeManagementClick();
    }

}
