/*
 * Shows a non-cancelable privacy consent dialog. Its two text links open the terms and privacy
 * pages in WebViewActivity. Agree stores the consent flag, dismisses, runs App.initAll and then
 * asks about phone-state permission through a PermissionHintDialog. Decline replaces this dialog
 * with a PrivacyHintDialog. The AppStarterPresenterImpl passed in is handed on to that follow-up
 * dialog and, when the hint is agreed to, performs the READ_PHONE_STATE request. Both buttons log
 * a "tip_user_agreement" event with a per-button trigger_number.
 */
package com.lornelia.cloud.wiget.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.appstarter.AppStarterPresenterImpl;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.PermissionHelper;
import com.lornelia.cloud.util.SpUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class PrivacyDialog extends AlertDialog implements View.OnClickListener {

    private TextView termsTextView;
    private TextView privacyTextView;
    private Button agreeButton;
    private Button declineButton;
    /**
     * Shared with PrivacyHintDialog on decline, and used for the permission request on agree.
     */
    private final AppStarterPresenterImpl appStarter;
    /**
     * Stored separately and used to launch the web pages and to build the follow-up dialogs.
     */
    private final Context context;

    public PrivacyDialog(Context context, AppStarterPresenterImpl appStarter) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.appStarter = appStarter;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(termsTextView)) {
            // The two link branches leave the dialog open behind the launched page.
            WebViewActivity.launch(context, context.getString(R.string.terms_of_service_title), AppConstants.TERMS_OF_SERVICE_URL);
        } else if (v.equals(privacyTextView)) {
            WebViewActivity.launch(context, context.getString(R.string.privacy_statement_title), "http://app.example/privacyPolicy");
        } else if (v.equals(agreeButton)) {
            // Order matters here: persist consent, close this dialog, initialize the app, then
            // show the phone-state hint once this dialog is gone.
            SpUtils.putValue("already_agree_use_app", true);
            dismiss();
            App.initAll();
            PermissionHelper.showPhoneHint(context, new PermissionHintDialog.PermissionHintResultListener() {
                @Override
                public void onResult(int result) {
                    // Only an agree result starts the system permission request; a disagree result
                    // just lets the hint close itself.
                    if (PermissionHintDialog.RESULT_AGREE == result) {
                        appStarter.requestPermission(null, Manifest.permission.READ_PHONE_STATE);
                    }
                }
            });
            Map<String, Object> map = new HashMap(1);
            map.put("trigger_number", "6");
            AnalysysAgent.track(AppInfo.getContext(), "tip_user_agreement", map);
        } else if (v.equals(declineButton)) {
            dismiss();
            // The replacement dialog gets the same context and presenter, so the consent flow can
            // continue from it.
            new PrivacyHintDialog(context, appStarter).show();
            Map<String, Object> map = new HashMap(1);
            map.put("trigger_number", "7");
            AnalysysAgent.track(AppInfo.getContext(), "tip_user_agreement", map);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dl_privacy);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Same sizing as the permission hint: screen width minus px208, centred, with height
        // wrapping content.
        params.width = (int) (ScreenUtil.getScreenW() - getContext().getResources().getDimension(R.dimen.px208));
        params.gravity = Gravity.CENTER;
        // The views only exist after setContentView, so binding has to follow it.
        bindViews();
    }

    private void bindViews() {
        // All four views share this dialog as their click listener, and onClick tells them apart
        // by identity.
        termsTextView = findViewById(R.id.dlg_privacy_id_service_terms);
        privacyTextView = findViewById(R.id.dlg_privacy_id_privacy_statement);
        declineButton = findViewById(R.id.dlg_privacy_id_not_used);
        agreeButton = findViewById(R.id.dlg_privacy_id_agree);
        termsTextView.setOnClickListener(this);
        privacyTextView.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }
}
