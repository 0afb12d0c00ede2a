/*
 * Control panel shown over a running session, built as a dialog fragment with two tabs.
 * onCreateDialog inflates the layout, binds every view and attaches listeners, and the buttons and
 * switches forward their clicks to a ControlPanelListener when one is set. Checking the
 * user-situation radio starts a SiteApi.getSessionUserInfo request with the session cid and type
 * taken from the fragment arguments. It also shows a loading row and disables the auxiliary radio
 * until the request reports back. onResume returns to the auxiliary tab, and onPause cancels any
 * pending request and clears the flag that showIfNotShowing checks.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.dialog.FixedDialogFragment;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.widget.switchbutton.SwitchButton;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * The dialog itself handles the two tab radio buttons, through onCheckedChanged below.
 */
public class ControlPanelDialog extends FixedDialogFragment implements CompoundButton.OnCheckedChangeListener {

    private ImageView closeButton;
    private TextView onlineTimeTitle;
    private TextView onlineTimeValue;
    private TextView consumedValue;
    private TextView consumedIntegralValue;
    private TextView consumedIntegralLabel;
    private TextView cloudBeansValue;
    private TextView rechargeText;
    private LinearLayout loadingUserSituationLayout;
    private LinearLayout hungUpLayout;
    private LinearLayout systemResetLayout;
    private LinearLayout qualityLayout;
    private LinearLayout restartLayout;
    private LinearLayout exitUseLayout;
    private LinearLayout consumedLayout;
    private LinearLayout auxiliaryFunctionLayout;
    private LinearLayout userSituationLayout;
    private RadioButton auxiliaryFunctionRadio;
    private RadioButton userSituationRadio;
    private ImageView screenCutView;
    private ImageView cseCombinationKeyView;
    private ImageView atCombinationKeyView;
    private SwitchButton shortKeyboardSwitch;
    private SwitchButton mouseOrTouchSwitch;

    /**
     * Set through setControlPanelListener. Each forwarding handler checks it for null, so clicks
     * made while it is unset do nothing.
     */
    private ControlPanelListener controlPanelListener;
    /**
     * Both values are read from the fragment arguments in setListeners and passed unchanged to
     * getSessionUserInfo; each is null when its argument key is missing.
     */
    private String sessionType;
    private String sessionCid;
    /**
     * Built once per onCreateDialog. onPause passes its toString() to cancelRequestByTag, so
     * replacing this object would change the tag that gets cancelled.
     */
    private OnGetSessionUserInfoListener sessionUserInfoListener;

    /**
     * True from showIfNotShowing until onPause; while it is true, further show requests are
     * ignored.
     */
    private boolean showing;

    /**
     * Callbacks for the panel's actions. onShortKeyboardToggle receives the switch's new state,
     * but onMouseOrTouchToggle receives none, so the receiver must track that mode itself.
     */
    public interface ControlPanelListener {
        void onRechargeClick();

        void onHangUpClick();

        void onSystemResetClick();

        void onQualityClick();

        void onRestartClick();

        void onExitUseClick();

        void onScreenCutClick();

        void onCseCombinationKeyClick();

        void onAtCombinationKeyClick();

        void onShortKeyboardToggle(boolean shouldOn);

        void onMouseOrTouchToggle();

    }

    /**
     * args must not be null, because setListeners reads the session cid and type from
     * getArguments() when the dialog is created.
     */
    public static ControlPanelDialog newInstance(Bundle args) {
        ControlPanelDialog controlPanelDialog = new ControlPanelDialog();
        controlPanelDialog.setArguments(args);
        return controlPanelDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_control_panel, null);
        // Android requires window features to be requested before any content is set, so this call
        // comes before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views are bound before listeners are attached, because setListeners dereferences every
        // bound field.
        bindViews(view);
        setListeners();
        dialog.setContentView(view);
        return dialog;
    }

    private void bindViews(View v) {
        screenCutView = (ImageView) v.findViewById(R.id.iv_screen_cut);
        cseCombinationKeyView = (ImageView) v.findViewById(R.id.iv_cse_combination_key);
        atCombinationKeyView = (ImageView) v.findViewById(R.id.iv_at_combination_key);
        auxiliaryFunctionLayout = (LinearLayout) v.findViewById(R.id.ll_auxiliary_func);
        userSituationLayout = (LinearLayout) v.findViewById(R.id.ll_user_situtation);
        auxiliaryFunctionRadio = (RadioButton) v.findViewById(R.id.rbtn_auxiliary_function);
        userSituationRadio = (RadioButton) v.findViewById(R.id.rbtn_use_situation);
        loadingUserSituationLayout = (LinearLayout) v.findViewById(R.id.ll_loading_user_situation);
        consumedLayout = (LinearLayout) v.findViewById(R.id.ll_has_consumed);
        closeButton = (ImageView) v.findViewById(R.id.iv_close_control_panel);
        onlineTimeTitle = (TextView) v.findViewById(R.id.tv_online_time_title);
        onlineTimeValue = (TextView) v.findViewById(R.id.tv_online_time_value);
        consumedValue = (TextView) v.findViewById(R.id.tv_has_been_consumed_value);
        consumedIntegralValue = (TextView) v.findViewById(R.id.tv_has_been_consumed_integral_value);
        consumedIntegralLabel = (TextView) v.findViewById(R.id.tv_has_been_consumed_integral);
        cloudBeansValue = (TextView) v.findViewById(R.id.tv_cloud_beans_balance_value);
        rechargeText = (TextView) v.findViewById(R.id.tv_recharge);
        hungUpLayout = (LinearLayout) v.findViewById(R.id.ll_hung_up);
        systemResetLayout = (LinearLayout) v.findViewById(R.id.ll_system_reset);
        qualityLayout = (LinearLayout) v.findViewById(R.id.ll_quality);
        restartLayout = (LinearLayout) v.findViewById(R.id.ll_restart);
        exitUseLayout = (LinearLayout) v.findViewById(R.id.ll_exit_use);
        shortKeyboardSwitch = (SwitchButton) v.findViewById(R.id.sb_short_keyboard);
        mouseOrTouchSwitch = (SwitchButton) v.findViewById(R.id.sb_mouse_or_touch_screen);
    }

    private void setListeners() {
        // Close only dismisses the dialog; it does not notify controlPanelListener.
        closeButton.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        rechargeText.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (controlPanelListener != null) {
                    controlPanelListener.onRechargeClick();
                }
            }
        });

        hungUpLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (controlPanelListener != null) {
                    controlPanelListener.onHangUpClick();
                }
            }
        });

        systemResetLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (controlPanelListener != null) {
                    controlPanelListener.onSystemResetClick();
                }
            }
        });

        qualityLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (controlPanelListener != null) {
                    controlPanelListener.onQualityClick();
                }
            }
        });

        restartLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (controlPanelListener != null) {
                    controlPanelListener.onRestartClick();
                }
            }
        });

        exitUseLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (controlPanelListener != null) {
                    controlPanelListener.onExitUseClick();
                }
            }
        });

        // Both tab radios go to this dialog's onCheckedChanged, which is called for unchecking as
        // well as for checking.
        auxiliaryFunctionRadio.setOnCheckedChangeListener(this);
        userSituationRadio.setOnCheckedChangeListener(this);

        screenCutView.setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if (controlPanelListener != null) {
                    controlPanelListener.onScreenCutClick();
                }
            }
        });
        atCombinationKeyView.setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if (controlPanelListener != null) {
                    controlPanelListener.onAtCombinationKeyClick();
                }
            }
        });
        cseCombinationKeyView.setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if (controlPanelListener != null) {
                    controlPanelListener.onCseCombinationKeyClick();
                }
            }
        });
        shortKeyboardSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (controlPanelListener != null) {
                    controlPanelListener.onShortKeyboardToggle(isChecked);
                }
            }
        });
        // The new checked state is dropped here; the listener is told only that a toggle happened.
        mouseOrTouchSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (controlPanelListener != null) {
                    controlPanelListener.onMouseOrTouchToggle();
                }
            }
        });

        // Read once per dialog creation; every user-info request this dialog makes uses both
        // values unchanged.
        sessionCid = getArguments().getString("com.lornelia.gamestream.KEY_SESSION_CID");
        sessionType = getArguments().getString("com.lornelia.gamestream.KEY_SESSION_CTYPE");
        // Callback for the user-info request. Both branches re-enable the auxiliary radio that
        // onCheckedChanged disabled, and both hide the loading row.
        sessionUserInfoListener = new OnGetSessionUserInfoListener() {
            @Override
            public void onGetSessionUserInfoSuccess(SessionUserInfoRes response) {
                auxiliaryFunctionRadio.setEnabled(true);
                loadingUserSituationLayout.setVisibility(View.GONE);
                // The user-situation panel is shown before the payload is checked. On a bad
                // response it therefore stays visible with whatever its views held before,
                // alongside the busy toast.
                userSituationLayout.setVisibility(View.VISIBLE);
                // Any break in the chain counts as a bad response: a null response, an
                // unsuccessful flag, no data, or no online-time block.
                if (response != null && response.isSuccess() && response.getData() != null && response.getData().getOnlinetime() != null) {
                    setTextOrHide(onlineTimeTitle, response.getData().getOnlinetime().getTitle());
                    setTextOrHide(onlineTimeValue, response.getData().getOnlinetime().getValue());
                    consumedLayout.setVisibility(response.getData().getIsShowUsedMoney() == 0 ? View.GONE : View.VISIBLE);
                    // The int becomes text by concatenation, so 15 gives "15". The text is never
                    // empty, so this view is always shown here.
                    setTextOrHide(consumedValue, response.getData().getUsedMoney() + "");
                    // 0 points hides both the label and the value; any other count, such as 30, is
                    // shown as "30".
                    if (response.getData().getUsedIntegral() != 0) {
                        consumedIntegralValue.setVisibility(View.VISIBLE);
                        consumedIntegralLabel.setVisibility(View.VISIBLE);
                        consumedIntegralValue.setText(response.getData().getUsedIntegral() + "");
                    } else {
                        consumedIntegralValue.setVisibility(View.GONE);
                        consumedIntegralLabel.setVisibility(View.GONE);
                    }
                    // Without this, concatenating a null amount would display the text "null"
                    // before the unit string.
                    if (response.getData().getYundouAmount() == null) {
                        response.getData().setYundouAmount("0");
                    }
                    setTextOrHide(cloudBeansValue, response.getData().getYundouAmount() + getString(R.string.cloud_beans));
                } else {
                    ToastUtil.getInstance().show(getString(R.string.the_server_is_busy));
                }

            }

            @Override
            public void onGetSessionUserInfoFailed(DLFailLog reason) {
                auxiliaryFunctionRadio.setEnabled(true);
                ToastUtil.getInstance().show(getActivity().getString(R.string.exception_msg_net_error));
                loadingUserSituationLayout.setVisibility(View.GONE);
            }
        };

    }

    /**
     * Returns the bound quality row; it is null until onCreateDialog has bound the views.
     */
    public View getQualityLayout() {
        return qualityLayout;
    }


    /**
     * 显示Dialog时处理是否重复显示的问题
     * 如果多次快速操作显示Dialog，可能会导致显示多个Dialog
     */
    public void showIfNotShowing(Activity activity) {
        // The flag is cleared only in onPause, so after a call here, another call shows the dialog
        // again only once it has paused.
        if (!showing) {
            showing = true;
            show(activity.getFragmentManager(), "ControlPanelDialog");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the auxiliary tab the same enlarged size that onCheckedChanged gives a checked
        // tab: the px25 dimension times 1.2, cut to whole pixels.
        auxiliaryFunctionRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimension(R.dimen.px25) * 1.2));
        // Returns to the auxiliary tab on every resume. If that tab is already checked,
        // CompoundButton does not call onCheckedChanged, which is why the size is set explicitly
        // above.
        auxiliaryFunctionRadio.setChecked(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any pending user-info request before the views go away. The listener is kept for
        // requests made after resume.
        if (sessionUserInfoListener != null) {
            SiteApi.getInstance().cancelRequestByTag(sessionUserInfoListener.toString());
        }
        // Lets the next showIfNotShowing call show the dialog again.
        showing = false;
    }

    public void setControlPanelListener(ControlPanelListener controlPanelListener) {
        this.controlPanelListener = controlPanelListener;
    }

    /**
     * Hides the view for null or empty text; otherwise makes it visible and sets the text, so a
     * view hidden by an earlier empty value reappears once text arrives.
     */
    private void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked tab gets 1.2 times the px25 dimension, cut to whole pixels: 25.5 px gives
        // 30.6, then 30. An unchecked tab goes back to px25 without truncation.
        if (isChecked) {
            buttonView.getTextSize();
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimension(R.dimen.px25) * 1.2));
        } else {
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px25));
        }
        if (isChecked) {
            // A new request is sent each time the user-situation tab is checked, so the figures
            // are fetched again on every switch.
            if (buttonView.getId() == R.id.rbtn_use_situation) {
                auxiliaryFunctionLayout.setVisibility(View.GONE);
                // The app version code is sent as a decimal string, together with the cid and type
                // read from the arguments.
                SiteApi.getInstance().getSessionUserInfo(String.valueOf(AppInfo.getVersionCode()), sessionCid, sessionType, sessionUserInfoListener);
                loadingUserSituationLayout.setVisibility(View.VISIBLE);
                // The radio stays disabled until a callback runs, so the user cannot switch back
                // to the auxiliary tab while the request is pending.
                auxiliaryFunctionRadio.setEnabled(false);
            } else {
                // Switching to the auxiliary tab hides the user-situation panel but leaves the
                // loading row as it is.
                auxiliaryFunctionLayout.setVisibility(View.VISIBLE);
                userSituationLayout.setVisibility(View.GONE);
            }
        }
    }
}
