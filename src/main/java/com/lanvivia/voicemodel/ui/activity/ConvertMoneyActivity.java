/*
 * Withdrawal form. The balance comes from the "money" extra. A text watcher on the amount field
 * enables the convert button and shows a tip when the typed amount exceeds the balance, and
 * convert sends a whole-number amount to the presenter. When the presenter reports success through
 * convertResult, the stored amount is subtracted from the local balance, the balance text is
 * refreshed and a confirmation dialog is shown. The tip's visibility set by the watcher is also
 * one of convert's checks.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.ConvertMoneyContract;
import com.lanvivia.voicemodel.presenter.ConvertMoneyPresenter;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;

public class ConvertMoneyActivity extends BaseActivity<ConvertMoneyPresenter> implements ConvertMoneyContract.View {

    @BindView(R.id.tv_balance)
    TextView     tv_balance;
    @BindView(R.id.et_money)
    TextView et_money;
    @BindView(R.id.btn_convert_money)
    Button       btn_convert_money;
    @BindView(R.id.tv_balance_tip)
    TextView     tv_balance_tip;
    @BindView(R.id.tv_title)
    TextView     tv_title;
    @BindView(R.id.iv_back)
    ImageView    iv_back;

    private double balance;
    /**
     * Parsed in convert and reused by convertResult, so it must hold the requested amount until
     * the result arrives.
     */
    private int amount;

    private void setupViews() {
        iv_back.setOnClickListener(v -> finish());
        tv_title.setText(R.string.voice_text_withdraw);
        balance = getIntent().getDoubleExtra("money", 0);
        tv_balance.setText(getString(R.string.voice_withdraw_balance, balance));

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables the button; the tip keeps its last visibility.
                if (TextUtils.isEmpty(s.toString())) {
                    disableConvertButton();
                } else {
                    // Text that doesn't parse as an int (too long or not digits) leaves money at
                    // 0. The tip is then hidden and the button enabled, and convert rejects the
                    // value.
                    int money = 0;
                    try {
                        money = Integer.parseInt(et_money.getText().toString());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Amounts over 20000 clear the field. That fires this listener again with
                    // empty text, which disables the button. For example, typing 20001 empties the
                    // input.
                    if (money > 20000) {
                        et_money.setText("");
                        disableConvertButton();
                        return;
                    }
                    // Compares the int with the double balance: with a balance of 50.5, 50 passes
                    // and 51 shows the tip.
                    if (money > balance) {
                        tv_balance_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_balance_tip.setVisibility(View.GONE);
                    }
                    enableConvertButton();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void disableConvertButton() {
        btn_convert_money.setBackgroundResource(R.drawable.solid_c4c4c4_r22);
        btn_convert_money.setEnabled(false);
    }

    private void enableConvertButton() {
        btn_convert_money.setBackgroundResource(R.drawable.solid_ff9914_r22);
        btn_convert_money.setEnabled(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_convert;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupViews();
    }

    @OnClick(R.id.btn_convert_money)
    public void convert() {
        try {
            // Integer.valueOf throws on empty or non-numeric text; that case only shows a toast.
            amount = Integer.valueOf(et_money.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.show(R.string.voice_withdraw_err_count);
            return;
        }
        // The tip must be hidden, the amount must not exceed the current balance, and it must be positive.
        if (tv_balance_tip.getVisibility() == View.GONE && amount <= balance && amount > 0) {
            showProgress();
            presenter.convertMoney(this.amount);
        } else {
            ToastUtil.show(R.string.voice_withdraw_err_count);
        }
    }

    @Override
    public void convertResult(int money) {
        stopProgress();
        // Subtracts the amount stored by convert, not the value passed in. A balance of 100.0 and
        // an amount of 30 leave 70.0.
        balance = balance - amount;
        OnLayUtils.onLayCommunityExchange(9,amount);
        tv_balance.setText(getString(R.string.voice_withdraw_balance, balance));
        AlertDialog dialog = new AlertDialog(this);
        dialog.setTitleVisible(false);
        dialog.setHint(Utils.getString(R.string.voice_withdraw_dialog_content));
        dialog.setReminder(Utils.getString(R.string.voice_withdraw_send_apply));
        dialog.setContent(Utils.getString(R.string.voice_text_relay_user_know));
        // The dismiss callback only closes the dialog; the screen stays open with the updated
        // balance.
        dialog.setDismissCallback(dialog::dismiss);
        dialog.show();
    }

    /**
     * The balance passed here is the only source of the shown balance; this screen does not fetch
     * it.
     */
    public static void start(Context context, double balance) {
        Intent intent = new Intent(context, ConvertMoneyActivity.class);
        intent.putExtra("money", balance);
        context.startActivity(intent);
    }
}
