/*
 * Shows a bottom popup for picking a payment type, with the amount text, a two-row list of pay
 * types and a pay button. While it is shown, the hosting activity's window alpha drops to 0.7, and
 * onDismiss sets it back to 1. The inner adapter keeps exactly one PayBean marked as chosen as
 * rows are tapped. Pressing pay dismisses the popup and reports the chosen type to the
 * OnPayTypeListener, if one is set. setBackgroundAlpha casts the stored context to Activity, which
 * the constructor's Activity parameter guarantees.
 */
package com.lornelia.cloud.wiget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.PayBean;
import com.fennevia.view.adapter.CommonListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：支付popupwindow
 */
public class PayPopupWindow extends BasePopupWindow implements
		View.OnClickListener, PopupWindow.OnDismissListener {
	public interface OnPayTypeListener {
		void onPayTypeSelected(int paytype);
	}

	/** 微信 */
	public static final int TYPE_WECHAT = 1;
	/** 支付宝 */
	public static final int TYPE_ALIPAY = 2;

	private TextView moneyText;
	private PayTypeAdapter payTypeAdapter;
	private OnPayTypeListener payListener;

	public PayPopupWindow(Activity context) {
		super(context, R.layout.pop_pay);
		// Replaces the base class's WRAP_CONTENT width so the popup fills the width.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.downToUpAnim);
		setOnDismissListener(this);
		initViews();
	}

	private void initViews() {
		moneyText = (TextView) findViewById(R.id.payPop_money_tv);
		findViewById(R.id.payPop_payBtn).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.payPop_listView);
		// Kept in a field because getSelectedPayType reads its items when pay is pressed.
		listView.setAdapter(payTypeAdapter = new PayTypeAdapter(getContext()));
	}

	public void setMoney(String money) {
		moneyText.setText(money);
	}

	public String getMoney() {
		return moneyText.getText().toString();
	}
	
	public void setPayListener(OnPayTypeListener payListener) {
		this.payListener = payListener;
	}

	public void show(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		// The dimming is applied after showing, and onDismiss undoes it, so any way of dismissing
		// restores full alpha.
		setBackgroundAlpha(0.7f);
	}

	public void showWithMoney(View anchor, String money,
			OnPayTypeListener payListener) {
		setMoney(money);
		setPayListener(payListener);
		show(anchor);
	}

	/**
	 * Changing the activity window's alpha dims everything behind the popup, since the popup has
	 * its own window.
	 */
	private void setBackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) getContext()).getWindow().setAttributes(lp);
	}

	class PayTypeAdapter extends CommonListAdapter<PayBean> implements
			CommonListAdapter.OnItemViewClickListener {

		public PayTypeAdapter(Context context) {
			super(context, R.layout.pop_pay_item);
			initData();
		}

		private void initData() {
			List<PayBean> list = new ArrayList<>();
			// The first type starts as chosen, so pressing pay without tapping a row reports
			// TYPE_WECHAT.
			list.add(new PayBean(R.mipmap.icon_pay_weixin,
					getString(R.string.weixin_pay), TYPE_WECHAT, true));
			list.add(new PayBean(R.mipmap.icon_pay_zhifubao,
					getString(R.string.zhifubao_pay), TYPE_ALIPAY, false));
			setItems(list);

		}

		@Override
		public void convert(CommonListAdapter.ViewHolder holder, PayBean item, int position) {
			holder.getTextView(R.id.payPop_item_name).setText(item.getName());
			CheckBox checkBox = (CheckBox) holder.getView(R.id.payPop_item_checkbox);
			checkBox.setChecked(item.isChoosed());
			holder.getImageView(R.id.payPop_item_img).setImageResource(item.getImgId());
			holder.setOnItemViewClickListener(R.id.payPop_item_rl, this);
		}

		@Override
		public void onItemViewClick(View v, int position) {
			// Only positions inside the item list change the choice. For example, tapping row 1
			// clears both flags, then sets item 1, leaving TYPE_ALIPAY as the only choice.
			int footercount = getItems().size();
			if (position < footercount) {
				for (PayBean bean : getItems()) {
					bean.setChoosed(false);
				}
				for (int i = 0; i < footercount; i++) {
					if (position == i) {
						PayBean bean = getItems()
								.get(position);
						bean.setChoosed(true);
						break;
					}
				}
				// Rebinds the rows so every checkbox shows its updated choice flag.
				notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onDismiss() {
		setBackgroundAlpha(1f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payPop_payBtn:
			// Dismissing first runs onDismiss, which restores the window alpha before the listener
			// is called.
			dismiss();
			if (payListener != null) {
				payListener.onPayTypeSelected(getSelectedPayType());
			}
			break;
		}
	}

	/** 获取选中的支付类型 */
	private int getSelectedPayType() {
		for (PayBean bean : payTypeAdapter.getItems()) {
			if (bean.isChoosed()) {
				return bean.getType();
			}
		}
		// Reached only if no item is chosen; then the first type is reported.
		return TYPE_WECHAT;
	}

}
