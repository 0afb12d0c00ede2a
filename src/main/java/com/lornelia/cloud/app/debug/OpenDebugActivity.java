/*
 * Screen where the user types an activation code to turn on debug logging. initData wires the
 * button and builds an OpenDebugPresenterImpl, whose constructor calls setPresenter back on this
 * activity, so presenter5 is set before any click can reach onClick. A click with non-empty text
 * passes the code to the presenter's activate, and empty text shows a warning snackbar instead.
 * The screen opens and closes with vertical animations and destroys its presenter in onDestroy.
 */
package com.lornelia.cloud.app.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;

public class OpenDebugActivity extends BaseAcitivity implements OpenDebugContract.OpenDebugView, View.OnClickListener {
    @BindView(R.id.et_activation_code)
    EditText                        mEtActivationCode;
    @BindView(R.id.btn_open_debug)
    Button                          mBtnOpenDebug;
    /**
     * Filled only through setPresenter and null until initData has run.
     */
    private OpenDebugContract.OpenDebugPresenter presenter5;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_debug;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mBtnOpenDebug.setOnClickListener(this);
        new OpenDebugPresenterImpl(this).start();
    }

    @Override
    public void onStatusChanged(int state) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenDebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_vertical_pop_enter, R.anim.anim_vertical_exit);
    }

    @Override
    public void setPresenter(OpenDebugContract.OpenDebugPresenter presenter) {
        this.presenter5 = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mBtnOpenDebug)) {
            if (!TextUtils.isEmpty(mEtActivationCode.getText())) {
                // Only emptiness is checked, so text made of spaces still counts as input and
                // reaches the presenter.
                presenter5.activate(mEtActivationCode.getText().toString());
            } else {
                DLSnackbar.make(getWindow().getDecorView(), v.getResources().getString(R.string.please_enter_the_activation_code), DLSnackbar.LENGTH_SHORT)
                        .setPreDefinedStyle(DLSnackbar.STYLE_WARNING)
                        .show();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Picks the vertical enter animation, and finish picks the matching exit pair.
        overridePendingTransition(R.anim.anim_vertical_enter, R.anim.anim_vertical_pop_exit);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter5 stays null if the activity is destroyed before initData set it.
        if (presenter5 != null) {
            presenter5.onDestroy();
        }
    }
}
