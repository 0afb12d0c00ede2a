/*
 * Lets the user view and change the hang-up time setting of an account through SiteApi. onResume
 * shows the loading view and loads the current setting with getTimeOff; the reply checks the
 * matching preset or custom radio. Each check change records selectedIndex (0 to 3 for presets, 4
 * for custom). OK then sends setTimeOff with that index and either the same index or the picker's
 * minutes. showDialog stores the account and token before showing because onResume reads them, and
 * onPause cancels both requests by listener tag and clears showing so that showDialog can show the
 * dialog again.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.lornelia.base.util.ShapeUtils;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.dialog.FixedDialogFragment;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnSetTimeOffListener;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * Serves as the click listener for cancel and OK and as the check listener for all five radios,
 * and each handler branches on the view id.
 */
public class HungUpTimeDialog extends FixedDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    //region View
    private android.widget.LinearLayout loadingView;//加载提示

    private android.widget.RadioGroup settingGroup;
    private android.widget.RadioButton second15Radio;
    private android.widget.RadioButton second30Radio;
    private android.widget.RadioButton second45Radio;
    private android.widget.RadioButton second60Radio;
    private android.widget.RadioButton customRadio;

    private android.widget.TextView cancelButton;
    private android.widget.TextView okButton;

    private com.lornelia.gamestream.core.widget.NumberScrollPickerView minutePicker;
    //endregion

    private int selectedIndex;

    /**
     * Stays false until custom is first checked. That first check keeps the picker's time, and
     * each later check resets it to 0:0 in onCheckedChanged.
     */
    private boolean customInitialized;

    private OnGetTimeOffListener getTimeOffListener;
    private OnSetTimeOffListener setTimeOffListener;

    //region 方法
    public HungUpTimeDialog() {}

    private String userAccount;

    private String userToken;

    /**
     * Guards showDialog against a second show. showDialog and onResume set it to true, and onPause
     * sets it to false.
     */
    private boolean showing = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this call comes before
        // the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //禁掉标题
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims what lies behind and uses black at alpha 0x40, about 25% opaque, as the background.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#40000000")));

        View view = inflater.inflate(R.layout.dialog_hung_up_time_dialog, container);
        bindViews(view);
        setupListeners();

        return view;
    }

    public void showDialog(Activity activity, String userAccount, String userToken) {
        // When the dialog is already showing, the call is ignored and the stored account and token
        // are not replaced.
        if (!showing) {
            this.userAccount = userAccount;
            this.userToken = userToken;
            show(activity.getFragmentManager(), "hungUpTimeDialog");
            // Set right after show() rather than waiting for onResume, because the fragment
            // transaction commits later; a quick second call in between would otherwise add
            // another copy under the same tag.
            showing = true;
        }
    }

    private void bindViews(View view) {
        loadingView = (android.widget.LinearLayout) view.findViewById(R.id.ll_loading_view);
        settingGroup = (android.widget.RadioGroup) view.findViewById(R.id.rg_user_setting);
        second15Radio = (android.widget.RadioButton) view.findViewById(R.id.rbtn_second_15);
        second30Radio = (android.widget.RadioButton) view.findViewById(R.id.rbtn_second_30);
        second45Radio = (android.widget.RadioButton) view.findViewById(R.id.rbtn_second_45);
        second60Radio = (android.widget.RadioButton) view.findViewById(R.id.rbtn_second_60);
        customRadio = (android.widget.RadioButton) view.findViewById(R.id.rbtn_second_custom);
        cancelButton = (android.widget.TextView) view.findViewById(R.id.tv_action_cancel);
        okButton = (android.widget.TextView) view.findViewById(R.id.tv_action_ok);
        minutePicker = (com.lornelia.gamestream.core.widget.NumberScrollPickerView) view.findViewById(R.id.nspv_hung_up_time);
    }

    private void setupListeners() {

        cancelButton.setBackground(ShapeUtils.createButtonBackground(getActivity(), 2, Color.parseColor("#ffffff"), Color.parseColor("#E3E3E3"), 0));
        okButton.setBackground(ShapeUtils.createButtonBackground(getActivity(), 2, Color.parseColor("#ffffff"), Color.parseColor("#E3E3E3"), 1));
        second15Radio.setOnCheckedChangeListener(this);
        second30Radio.setOnCheckedChangeListener(this);
        second45Radio.setOnCheckedChangeListener(this);
        second60Radio.setOnCheckedChangeListener(this);
        customRadio.setOnCheckedChangeListener(this);
        customRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CompoundButton toggles the check before it calls the click listener, so this
                // runs after onCheckedChanged. It resets the picker even on the first custom
                // click, which onCheckedChanged leaves alone.
                if (customRadio.isChecked()) {
                    settingGroup.setVisibility(View.GONE);
                    minutePicker.setDefaultTime(0, 0);
                }
            }
        });
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        //获取挂机时间设置
        getTimeOffListener = new OnGetTimeOffListener() {
            @Override
            public void onGetTimeOffSuccess(GetTimeOffRes response) {

                loadingView.setVisibility(View.GONE);

                // On a null or failed reply the loading view is hidden, but settingGroup is left
                // as it is.
                if (response == null || !response.isSuccess()) {
                    return;
                }

                // A type outside 0 to 4 checks no radio and leaves selectedIndex unchanged.
                switch (response.getType()) {
                    case 0:
                        second15Radio.setChecked(true);
                        break;
                    case 1:
                        second30Radio.setChecked(true);
                        break;
                    case 2:
                        second45Radio.setChecked(true);
                        break;
                    case 3:
                        second60Radio.setChecked(true);
                        break;
                    case 4:
                        // This check runs onCheckedChanged, which records 4 and hides
                        // settingGroup; the setVisibility call after the switch shows it again.
                        // The first such check only sets customInitialized, so the picker keeps
                        // its time.
                        customRadio.setChecked(true);
                        // The label is the custom text followed by the reply's value as formatted
                        // by CommonUtils.
                        String customValue = getResources().getString(R.string.hung_up_custom) +
                                CommonUtils.getCustomTime(customRadio.getContext(), response.getValue());
                        customRadio.setText(customValue);
                        break;
                }

                loadingView.setVisibility(View.GONE);
                settingGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGetTimeOffFailed(DLFailLog failLog) {
                loadingView.setVisibility(View.GONE);
                String showMsg = getResources().getString(R.string.the_server_is_busy);
                if (AppInfo.isDevelopMode()) {
                    // In develop mode the toast shows the throwable's message instead of the
                    // generic busy text.
                    showMsg = failLog.getThrowable().getMessage();
                }
                ToastUtil.getInstance().show(showMsg);
            }
        };

        setTimeOffListener = new OnSetTimeOffListener() {
            @Override
            public void onSetTimeOffSuccess(SetTimeOffRes response) {
                loadingView.setVisibility(View.GONE);

                // Only a successful reply closes the dialog, and any message it carries is toasted
                // first. A null or failed reply keeps the dialog open and shows the busy text.
                if (response != null && response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtil.getInstance()
                                .show(response.getMsg());
                    }
                    dismiss();
                } else {
                    ToastUtil.getInstance()
                            .show(getResources().getString(R.string.the_server_is_busy));
                }
            }

            @Override
            public void onSetTimeOffFaild(DLFailLog failLog) {
                // After a failed save the picker is shown again with its value kept, so OK can
                // try again.
                if (selectedIndex == 4) {
                    minutePicker.setVisibility(View.VISIBLE);
                }
                loadingView.setVisibility(View.GONE);
                String showMsg = getResources().getString(R.string.the_server_is_busy);
                if (AppInfo.isDevelopMode()) {
                    showMsg = failLog.getThrowable().getMessage();
                }
                ToastUtil.getInstance().show(showMsg);
            }
        };
    }
    //endregion

    //region 点击
    @Override
    public void onResume() {
        super.onResume();
        showing = true;
        // Each resume fetches the setting again and shows the loading view until a reply hides it.
        loadingView.setVisibility(View.VISIBLE);
        SiteApi.getInstance().getTimeOff(userAccount, userToken, getTimeOffListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels both requests that use these listeners and clears showing, so a later showDialog
        // call can show the dialog again.
        cancelRequests();
        showing = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks coming from the RadioGroup arrive with isChecked false and are ignored, so only
        // the newly checked button sets the index.
        if (isChecked) {
            if (buttonView.getId() == R.id.rbtn_second_15) {
                selectedIndex = 0;
            } else if (buttonView.getId() == R.id.rbtn_second_30) {
                selectedIndex = 1;
            } else if (buttonView.getId() == R.id.rbtn_second_45) {
                selectedIndex = 2;
            } else if (buttonView.getId() == R.id.rbtn_second_60) {
                selectedIndex = 3;
            } else if (buttonView.getId() == R.id.rbtn_second_custom) {
                selectedIndex = 4;
                // Choosing custom hides the preset group, but the picker's visibility is not
                // changed here.
                settingGroup.setVisibility(View.GONE);
                if (!customInitialized) {
                    customInitialized = true;
                } else {
                    minutePicker.setDefaultTime(0, 0);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_action_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_action_ok) {
            // Presets send the index as both type and value, so the 30 radio sends "1" and "1".
            // Unlike the custom path, no loading view is shown.
            if (selectedIndex < 4) {
                SiteApi.getInstance().setTimeOff(userAccount, userToken, String.valueOf(selectedIndex), String.valueOf(selectedIndex), setTimeOffListener);
            } else {//点击自定义挂机时间
                //如果当前分钟数大于0，则设置挂机时间
                if (minutePicker.getMinute() > 0) {
                    // For example, 25 minutes sends "4" and "25". The picker is then hidden while
                    // the request runs, and the failure listener shows it again.
                    SiteApi.getInstance().setTimeOff(userAccount, userToken, String.valueOf(selectedIndex), String.valueOf(minutePicker.getMinute()), setTimeOffListener);
                    loadingView.setVisibility(View.VISIBLE);
                    minutePicker.setVisibility(View.GONE);
                } else if (customRadio.isChecked() && !minutePicker.isShown()) {
                    dismiss();
                } else {
                    ToastUtil.getInstance().show(getResources().getString(R.string.tip_time_zore));
                }
            }
        }
    }

    //endregion

    /**
     * 取消请求
     */
    private void cancelRequests() {
        // Each request is cancelled with its listener's toString() as tag. The fields are kept,
        // so the listeners can be used again after a resume.
        if (getTimeOffListener != null) {
            SiteApi.getInstance()
                    .cancelRequestByTag(getTimeOffListener.toString());
        }
        if (setTimeOffListener != null) {
            SiteApi.getInstance()
                    .cancelRequestByTag(setTimeOffListener.toString());
        }
    }
}
