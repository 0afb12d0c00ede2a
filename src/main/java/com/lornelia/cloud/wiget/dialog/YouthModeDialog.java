/*
 * Shows a youth-mode notice with a settings link and an acknowledge button. Each press notifies a
 * YouthModeListener, logs an analytics event, saves today's date under
 * key_youth_model_dialog_showed_time and closes the dialog, and the settings link also opens the
 * youth-mode web page. While the dialog is attached to a window, the shared
 * OTHER_DIALOG_IS_SHOWING preference is true; closing clears it and posts a DialogDismissEvent on
 * the event bus.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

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

public class YouthModeDialog extends AlertDialog implements View.OnClickListener{

    /**
     * These are the action codes: 1 for the settings link and 2 for the acknowledge button.
     */
    public static final int ACTION_SETTINGS = 1;
    public static final int ACTION_KNOW    = 2;
    /**
     * Used to launch the web page from the settings link. A null value skips the launch.
     */
    private final Context context;

    private TextView        settingsText;
    private Button          knowButton;
    private YouthModeListener   listener;


    public YouthModeDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    private void initViews() {
        settingsText = findViewById(R.id.tv_set);
        knowButton = findViewById(R.id.btn_know);
        settingsText.setOnClickListener(this);
        knowButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // The flag is cleared here and again in onDetachedFromWindow. The bus event is posted only
        // after super.dismiss returns.
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", false);
        super.dismiss();
        RxEventBus.getInstance().post(new DialogDismissEvent());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set on attach rather than in show, so the flag turns true when the window is actually
        // added.
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", true);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(settingsText)) {
            if (listener != null) {
                listener.onYouthModeAction(ACTION_SETTINGS);
            }
            if (context != null) {
                WebViewActivity.launch(context, context.getString(R.string.youth_model), AppConstants.TEENAGER_MODE_URL);
            }
            //--------青少年模式----------
            Map<String, Object> map = new HashMap<>();
            // Trigger number 12 marks the settings press, and 11 below marks the acknowledge
            // press, in the same juvenile_model event.
            map.put("trigger_number", "12");//触发数量
            AnalysysAgent.track(AppInfo.getContext(),"juvenile_model",map);
        } else if (v.equals(knowButton)) {
            if (listener != null) {
                listener.onYouthModeAction(ACTION_KNOW);
            }
            //--------青少年模式----------
            Map<String, Object> map = new HashMap<>();
            map.put("trigger_number", "11");//触发数量
            AnalysysAgent.track(AppInfo.getContext(),"juvenile_model",map);
        }
        // Recorded for either registered click before dismissing.
        SpUtils.putValue("key_youth_model_dialog_showed_time", DateUtils.getCurrentDate());
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_youth_model);
        // Back and outside touches cannot cancel the dialog, so a button press is the only way
        // out, and it always passes through the date save in onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int) (ScreenUtil.getScreenW()
                - getContext().getResources().getDimension(R.dimen.px208));

        params.gravity = Gravity.CENTER;
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", false);
        super.onDetachedFromWindow();
    }

    public void setListener(YouthModeListener listener) {
        this.listener = listener;
    }

    public interface YouthModeListener {
        void onYouthModeAction(int action);
    }


}
