/*
 * Lets the user type a purchase quantity, shows quantity times unit price, and passes the target
 * id and quantity to RoomControlListener.buyScratch when the purchase button is pressed.
 * setPurchaseInfo supplies the unit price and target before use. A text watcher keeps count and
 * the price text in step with the input, capped at maxCount.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.callback.RoomControlListener;

/**
 * @类描述：自定义数量购买
 */
public class ShavePurchaseDialog extends Dialog {
	private Context context;        //上下文

	private EditText countInput;        //数量输入框
	private TextView priceText;         //总价

	private int count;                  //购买个数
	private int unitPrice;              //单价

	private RoomControlListener listener;

	private int targetId;

	private TextView purchaseButton;    //购买按钮
	private int maxCount = 100000;

	public ShavePurchaseDialog(Context context, RoomControlListener listener) {
		super(context, R.style.dark_CommonDialog);
		this.context = context;
		this.listener = listener;
		initView(context);
		addCountWatcher();
	}

	@Override
	public void dismiss() {
		//恢复默认值
		countInput.setText("");
		updatePrice("0");
		super.dismiss();
	}

	@Override
	public void show() {

		// After showing, count and the price text are reset to 0, but any typed text is left as it
		// is.
		super.show();
		//恢复默认值
		updatePrice("0");

	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_shave_custom, null);
		setContentView(view);

		purchaseButton = view.findViewById(R.id.tv_purchase);
		priceText = view.findViewById(R.id.tv_price);
		countInput = view.findViewById(R.id.et_number);

		purchaseButton.setOnClickListener(v -> {
			// A count below 1, including the starting 0, only shows a toast. Otherwise the
			// listener, if set, receives targetId and count, and the dialog stays open.
			if (count < 1) {
				ToastUtil.show(R.string.voice_not_right_bug_shave_count);
				return;
			}
			if (listener != null) {
				listener.buyScratch(targetId, count);
			}
		});

		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 弹框固定100dp居中
		params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(100);
		params.gravity = Gravity.CENTER;
		params.windowAnimations = 0;
		this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		this.getWindow().setAttributes(params);
		//设置动画
		Utils.starAnimation(getWindow().getDecorView());
	}

	public void setPurchaseInfo(int price, int targetId) {
		unitPrice = price;
		this.targetId = targetId;
	}

	private void addCountWatcher() {
		countInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A value below 1, such as "0", shows a toast and returns, so count and the price
				// keep their previous values.
				if (!TextUtils.isEmpty(s)) {
					int c = Integer.parseInt(s.toString());
					if (c < 1) {
						ToastUtil.show(R.string.voice_not_right_bug_shave_count);
						return;
					}

					// Above maxCount the last typed digit is dropped, so 1000005 becomes 100000.
					// That setText re-enters this watcher with the shorter text before the code
					// below reads the field again.
					if (c > maxCount){
						ToastUtil.show(context.getString(R.string.most_buy,maxCount));
						countInput.setText(s.subSequence(0,s.length()-1));
						countInput.setSelection(countInput.getText().length());
					}

					String countStr = countInput.getText().toString();
					updatePrice(countStr);
				} else {
					updatePrice("0");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void updatePrice(String count){
		// The total is count times unitPrice, so 3 at a unit price of 50 gives 150, formatted with
		// R.string.price.
		this.count = Integer.parseInt(count);
		int price = this.count * unitPrice;
		priceText.setText(context.getString(R.string.price, price));
	}
}
