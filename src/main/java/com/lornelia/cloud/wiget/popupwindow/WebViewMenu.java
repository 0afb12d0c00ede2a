/*
 * Popup menu with two text entries. A tap on an entry is passed to an OnWebViewMenuListener, then
 * the popup closes. The constructor inflates the content and wires both entries to onClick, and
 * showPopup places the popup against an anchor view through showOnAnchor.
 */
package com.lornelia.cloud.wiget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.base.popupwindow.LocationPopupWindow;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.FastClickUtil;

public class WebViewMenu extends LocationPopupWindow implements View.OnClickListener{
    private OnWebViewMenuListener mListener;

    private TextView mTvRedemptionRecord;
    private TextView mTvExchangeManagement;

    public WebViewMenu(Context context, OnWebViewMenuListener l) {
        mListener = l;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_webview_menu, null);
        setContentView(contentView);
        initViews(contentView);
    }

    public void showPopup(View anchor){
        showOnAnchor(anchor, 2, 2);
    }

    private void initViews(View contentView) {
        mTvRedemptionRecord = (TextView) contentView.findViewById(R.id.tv_redemption_record);
        mTvExchangeManagement= (TextView) contentView.findViewById(R.id.tv_exchange_management);

        mTvRedemptionRecord.setOnClickListener(this);
        mTvExchangeManagement.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent colour gives the popup a background with no visible fill.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtil reports as too quick are dropped before any listener call.
        if(FastClickUtil.isFastClick()){
            return;
        }
        if (v.equals(mTvRedemptionRecord)) {
            // The listener is called before dismiss and is used without a null check, so a
            // non-null listener must be passed to the constructor.
            mListener.onRedemptionRecord();
            dismiss();
        }else if (v.equals(mTvExchangeManagement)) {
            mListener.onExchangeManagement();
            dismiss();
        }
    }

    public interface OnWebViewMenuListener{
        void onRedemptionRecord();
        void onExchangeManagement();
    }
}
