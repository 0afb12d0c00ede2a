/*
 * Prompts for real-name verification with a right button that opens the verification page and an
 * optional left button that closes the prompt. A shared flag under "OTHER_DIALOG_IS_SHOWING" is
 * true while the window is attached and false after it detaches. Every dismiss posts a
 * DialogDismissEvent on RxEventBus. Each click stores the current time under
 * "key_real_name_auth_dialog_showed_time". Creation, a left click and a right click each report a
 * "certification" event, with action "1", "2" or "3" respectively.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.analysys.AnalysysAgent;
import com.dalong.matisse.util.DateUtils;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.event.DialogDismissEvent;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class RealNameAuthDialog extends AlertDialog implements View.OnClickListener {
    /**
     * False hides both the left button and the divider view beside it.
     */
    private final boolean showLeftButton;
    private Button leftButton;
    private Button rightButton;
    private OnAuthClickListener listener;
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;

    public RealNameAuthDialog(Context context, boolean showLeftButton) {
        super(context, R.style.loading_dialog);
        this.showLeftButton = showLeftButton;
    }

    private void initViews() {
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        View vLine = findViewById(R.id.view_line);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        if (!showLeftButton) {
            leftButton.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after super.dismiss on each call, whichever path dismissed the dialog.
        RxEventBus.getInstance().post(new DialogDismissEvent());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", true);
    }

    @Override
    public void onClick(View v) {
        // Written before the button is identified, so it runs for any view routed to this handler.
        SpUtils.putValue("key_real_name_auth_dialog_showed_time", DateUtils.getCurrentTime());
        if (v.equals(leftButton)) {
            if (listener != null) {
                listener.onAuthClick(LEFT_BUTTON);
            }
            Map<String, Object> extMap = new HashMap<>();
            extMap.put("certification_action", "2");
            AnalysysAgent.track(AppInfo.getContext(),"certification", extMap);
            dismiss();
        } else if (v.equals(rightButton)) {
            if (listener != null) {
                listener.onAuthClick(RIGHT_BUTTON);
            }
            // The right button leaves the dialog open while the verification page is launched.
            WebViewActivity.launch(getContext(), getContext().getString(R.string.verified), AppConstants.AUTHENTICATION_URL);
            Map<String, Object> extMap = new HashMap<>();
            extMap.put("certification_action", "3");
            AnalysysAgent.track(AppInfo.getContext(),"certification", extMap);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_real_name_auth);
        // Back and outside touches are disabled, so only the left button or code such as the
        // listener closes the dialog; with showLeftButton false it stays until code dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (ScreenUtil.getScreenW() - getContext().getResources().getDimension(R.dimen.px208));
        lp.gravity = Gravity.CENTER;
        // initViews needs the layout set above to find the buttons.
        initViews();
        //页面打点
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("certification_action", "1");
        AnalysysAgent.track(AppInfo.getContext(),"certification", extMap);
    }

    @Override
    public void onDetachedFromWindow() {
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", false);
        super.onDetachedFromWindow();
    }

    public void setListener(OnAuthClickListener listener) {
        this.listener = listener;
    }

    /**
     * whichBtn is LEFT_BUTTON or RIGHT_BUTTON; the call comes before the tracking event and, for
     * the left button, before dismiss.
     */
    public interface OnAuthClickListener {
        void onAuthClick(int whichBtn);
    }
}
