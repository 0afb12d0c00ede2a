/*
 * Asks the user to accept the privacy terms, and the dialog cannot be cancelled by back or by an
 * outside touch. Agreeing stores the acceptance flag, dismisses and runs App.initAll. It then
 * shows the phone permission hint and, when that hint returns 2, asks the starter presenter for
 * phone-state and storage permissions. Declining dismisses and finishes every activity in
 * ActivityStack. Both choices report a "tip_user_agreement" event with trigger number "8" or "9".
 */
package com.lornelia.cloud.wiget.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.analysys.AnalysysAgent;
import com.lornelia.cloud.util.ActivityStack;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.appstarter.AppStarterPresenterImpl;
import com.lornelia.cloud.util.PermissionHelper;
import com.lornelia.cloud.util.SpUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class PrivacyHintDialog extends AlertDialog implements View.OnClickListener {
    private Button notUsedButton;
    private Button agreeButton;
    private final Context context;
    /**
     * Presenter that performs the permission request once the hint has returned.
     */
    private final AppStarterPresenterImpl appStarter;

    public PrivacyHintDialog(Context context,AppStarterPresenterImpl appStarterPresenter) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.appStarter = appStarterPresenter;
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void onClick(View v) {
        if (v.equals(agreeButton)) {
            // The flag is written before initialization and before the permission hint runs.
            SpUtils.putValue("already_agree_use_app", true);
            dismiss();
            App.initAll();
            PermissionHelper.showPhoneHint(context, new PermissionHintDialog.PermissionHintResultListener() {
                @Override
                public void onResult(int phonePrivacyPermissionHintResult) {
                    // Any other result requests no permissions.
                    if(phonePrivacyPermissionHintResult==2){
                        appStarter.requestPermission(null,Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            });
            Map<String, Object> ex = new HashMap<>(1);
            ex.put("trigger_number", "8");
            AnalysysAgent.track(AppInfo.getContext(),"tip_user_agreement", ex);
        } else if (v.equals(notUsedButton)) {
            dismiss();
            ActivityStack.getInstance().finishAll();
            Map<String, Object> ex = new HashMap<>(1);
            ex.put("trigger_number", "9");
            AnalysysAgent.track(AppInfo.getContext(),"tip_user_agreement", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dl_privacy_hint);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is the screen width less the px208 dimension; for example a 1080 px screen
        // with px208 resolving to 208 px gives 872 px.
        lp.width = (int) (ScreenUtil.getScreenW() - getContext().getResources().getDimension(R.dimen.px208));
        lp.gravity = Gravity.CENTER;

        // Runs after setContentView so the buttons can be found in the inflated layout.
        initViews();
    }

    private void initViews() {
        notUsedButton = findViewById(R.id.dlg_privacy_id_not_used);
        agreeButton = findViewById(R.id.dlg_privacy_id_agree);

        notUsedButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }
}
