/*
 * Shows the loading layout with a message line that callers can change.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

public class LoadingView extends RelativeLayout {
    private View rootView;

    private TextView messageView;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView is the LoadingView itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.loading_view, this);
        messageView = (TextView) rootView.findViewById(R.id.tv_loading_message);
    }

    public void setMessage(String message) {
        // A null or empty message is ignored and the previous text stays.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }
}
