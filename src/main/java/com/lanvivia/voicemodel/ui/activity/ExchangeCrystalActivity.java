/*
 * Lets the user exchange part of a balance for crystals. The balance arrives as an intent extra,
 * is displayed, and caps the count typed into etNumber. onSub sends the count to the presenter,
 * which answers through ExchangeResult; on success the balance is reduced locally, and either
 * outcome is shown in a notice dialog.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.ExchangeCrystalContract;
import com.lanvivia.voicemodel.presenter.ExchangeCrystalPresenter;
import com.lanvivia.voicemodel.utils.BigDecimalTools;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.CurrencyNoticeDialog;

public class ExchangeCrystalActivity extends BaseActivity<ExchangeCrystalPresenter>
		implements ExchangeCrystalContract.View {

	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.iv_back)ImageView iv_back;

	/** 余额 */
	@BindView(R.id.tv_balance) TextView tvBalance;
	/** 兑换数量 */
	@BindView(R.id.et_number) EditText etNumber;
	/** 提交 */
	@BindView(R.id.tv_submit) TextView tvSubmit;

	/** 余额 */
	private double balance = 0;

	/**
	 * Reused between results until dismissed; the dismiss listener clears it, so the next result
	 * builds a new one.
	 */
	private CurrencyNoticeDialog dialog;

	/**
	 * Count of the last submission, kept so ExchangeResult can subtract it once the presenter
	 * replies.
	 */
	private int exchangeCount = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_exchange_crystal;
	}

	@Override
	public void ExchangeResult(boolean success) {
		if (dialog == null) {
			dialog = new CurrencyNoticeDialog(activity);
			dialog.setOnDismissListener(dialogInterface -> {
				dialog = null;
			});
		}

		// The input is cleared for both outcomes.
		etNumber.setText("");

		if (success) {
			dialog.setTexts(Utils.getString(R.string.reminder),
					Utils.getString(R.string.voice_crystal_exchange_success));
			// Subtraction goes through decimal strings at scale 2; balance 12.5 and count 3 give
			// 9.5.
			balance = Double.parseDouble(BigDecimalTools.subtract(balance + "", exchangeCount + "", 2));
			tvBalance.setText(Utils.getString(R.string.voice_text_balance_2,balance));
			resetHint();
			OnLayUtils.onLayCommunityExchange(10,exchangeCount);
		} else {
			dialog.setTexts(Utils.getString(R.string.reminder),
					Utils.getString(R.string.voice_crystal_exchange_failure));
		}

		dialog.show();
	}

	private void resetHint() {
		etNumber.setHint(R.string.voice_need_int_above_1);
	}

	private void disableSubmit() {
		tvSubmit.setEnabled(false);
		tvSubmit.setBackgroundResource(R.drawable.solid_c4c4c4_r22);
		// The input text size follows the button state, 14 when disabled and 22 when enabled.
		etNumber.setTextSize(14);
	}

	private void enableSubmit() {
		tvSubmit.setEnabled(true);
		tvSubmit.setBackgroundResource(R.drawable.solid_ff9914_r22);
		etNumber.setTextSize(22);
	}

	@OnClick(R.id.tv_submit)
	public void onSub() {
		String count = etNumber.getText().toString();
		if (TextUtils.isEmpty(count)) {
			ToastUtil.show(R.string.voice_input_exchange_count);
		} else {
			// The watcher trims entries outside 1 to balance, so the count parsed here is normally
			// in that range.
			exchangeCount = Integer.parseInt(count);
			presenter.exchangeCrystal(exchangeCount);
		}
	}

	/**
	 * The balance travels as the "money" extra and is read in initData, defaulting to 0.
	 */
	public static void start(Context context, double money) {
		Intent intent = new Intent(context, ExchangeCrystalActivity.class);
		intent.putExtra("money", money);
		context.startActivity(intent);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		iv_back.setOnClickListener(view -> {
			finish();
		});
		tv_title.setText(R.string.voice_crystal_exchange);

		balance = getIntent().getDoubleExtra("money", 0);
		tvBalance.setText(Utils.getString(R.string.voice_text_balance_2,balance));

		resetHint();

		etNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (!TextUtils.isEmpty(charSequence)) {
					int count = Integer.parseInt(charSequence.toString());
					// An out-of-range entry loses its last character: with balance 20, typing 5
					// after 2 restores 2, and setting the text runs this method again. Submit is
					// disabled only below 1; an over-balance entry keeps the earlier state.
					if (count < 1 || count > balance) {
						ToastUtil.show(R.string.voice_need_int_above_1);
						etNumber.setText(charSequence.subSequence(0, charSequence.length() - 1));
						// Moves the cursor to the end after the text is replaced.
						etNumber.setSelection(etNumber.getText().length());
						if (count < 1) disableSubmit();
					} else {
						enableSubmit();
					}
				} else {
					disableSubmit();
				}
			}
		});
	}
}
