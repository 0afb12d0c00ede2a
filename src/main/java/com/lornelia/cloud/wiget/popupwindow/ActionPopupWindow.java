package com.lornelia.cloud.wiget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lornelia.cloud.R;

/**
 * Small menu under an anchor view with a single "feedback" entry; tapping it closes the menu and
 * runs the action given at construction.
 */
public class ActionPopupWindow extends PopupWindow {

    public ActionPopupWindow(Context context, final Runnable action) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_action, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getContentView().findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    /** Opens the menu below the anchor, aligned to its right edge. */
    public void showPopup(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, anchor.getWidth() - content.getMeasuredWidth(), 0);
    }
}
