/*
 * Shows crystal packages and payment methods, and places an order for the chosen pair. initData
 * shows progress, builds both adapters, then fetches the packages and payment method names; the
 * response fills rechargeModels and payModels and preselects an entry in each. A yundou payment is
 * settled in-app against the balance held in payType. Wechat and alipay open the returned URL in a
 * web view, and the presenter polls the order until payOrderResult reports success, timeout or
 * release. Each selection helper scans for the first entry whose check flag is set.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.model.MoneyInitModel;
import com.lanvivia.voicemodel.model.MoneyRechargeModel;
import com.lanvivia.voicemodel.model.OrderModel;
import com.lanvivia.voicemodel.model.PayModel;
import com.lanvivia.voicemodel.model.PayOrderModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.adapter.MoneyPayType2Adapter;
import com.lanvivia.voicemodel.ui.adapter.MoneyRecharge2Adapter;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.WebUtils;

import java.util.ArrayList;

public class CrystalActivity extends BaseCryActivity {
	private MoneyRecharge2Adapter rechargeAdapter;
	private MoneyPayType2Adapter payTypeAdapter;
	/**
	 * Both lists stay null until the recharge-items response arrives; pay() checks them before any
	 * lookup.
	 */
	private ArrayList<PayModel> payModels;
	private ArrayList<MoneyRechargeModel> rechargeModels;
	private BaseApi api;
	/**
	 * Id of the first checked package, or -1 when none is checked; startPay treats -1 as nothing
	 * to buy.
	 */
	private int getCheckedRechargeId() {
		for (int i = 0; i < rechargeModels.size(); i++) {
			if (rechargeModels.get(i).isCheck()) {
				return rechargeModels.get(i).getId();
			}
		}
		return -1;
	}
	/**
	 * -1 when nothing is checked; callers use it as the price deducted or reported for the order.
	 */
	private int getCheckedRechargePrice() {
		for (int i = 0; i < rechargeModels.size(); i++) {
			if (rechargeModels.get(i).isCheck()) {
				return rechargeModels.get(i).getPrice();
			}
		}
		return -1;
	}
	/**
	 * Null when no method is checked, which makes startPay return without ordering.
	 */
	private String getCheckedPayOrderType() {
		for (int i = 0; i < payModels.size(); i++) {
			PayModel payModel = payModels.get(i);
			if (payModel.isCheck()) {
				return payModel.getOrderType();
			}
		}
		return null;
	}
	private MoneyRechargeModel getCheckedRechargeModel(){
		for (int i = 0; i < rechargeModels.size(); i++) {
			if (rechargeModels.get(i).isCheck()) {
				return rechargeModels.get(i);
			}
		}
		return null;
	}

	private void setupAdapters() {
		rechargeAdapter = new MoneyRecharge2Adapter();

		rc_recharge.setLayoutManager(new GridLayoutManager(this, 3));
		rc_recharge.setAdapter(rechargeAdapter);

		payTypeAdapter = new MoneyPayType2Adapter();
		rc_pay.setLayoutManager(new LinearLayoutManager(this));
		rc_pay.setAdapter(payTypeAdapter);

		// Tapping an unavailable package only shows a toast; otherwise the tapped item becomes
		// checked, every other item is unchecked, and the yundou amount is set to its price.
		rechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
			if (rechargeModels.get(position).isAvailable()) {
				for (int i = 0; i < rechargeModels.size(); i++) {
					MoneyRechargeModel item = rechargeModels.get(i);
					boolean isCheck = i == position && item.isAvailable();
					item.setCheck(isCheck);
					if (item.isCheck()) {
						updatePayNum(item.getPrice());
					}
				}
				rechargeAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(R.string.voice_crystal_activity_1);
			}
		});
		payTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
			PayModel payModel = payModels.get(position);
			// A method can be chosen only when its doNum covers its payNum; for yundou these hold
			// the balance and the selected price, so balance 50 against price 60 is refused.
			if (payModel.getDoNum() >= payModel.getPayNum()) {
				for (int i = 0; i < payModels.size(); i++) {
					payModels.get(i).setCheck(i == position);
				}
				payTypeAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(R.string.voice_text_not_enough_yundou);
			}
		});
	}

	private void loadRechargeItems() {
		// The request runs through RxUtil's scheduler helper before onNext delivers the result.
		api = ApiClient.getInstance().getBaseApi(0);
		api.initRechargeItems().compose(RxUtil.rxSchedulerHelper())
				.subscribe(new CommonObserver<DLApiResponse<MoneyInitModel>>() {
					@Override
					public void onNext(DLApiResponse<MoneyInitModel> response) {
						MoneyInitModel moneyInitModel = response.getTemp();
						stopProgress();
						if (!ListUtil.isEmpty(moneyInitModel.getChargeItems())) {
							rechargeModels = moneyInitModel.getChargeItems();
							rechargeAdapter.setNewData(rechargeModels);
							// Payment methods are built here, before the preselection below,
							// because updatePayNum looks up the yundou entry in payModels.
							addPayTypes(moneyInitModel.getPaymentMethods().toArray(new String[0]));
							// Preselects the first package if it is available, otherwise the
							// second.
							if(rechargeModels.get(0).isAvailable()) {
								rechargeModels.get(0).setCheck(true);
								updatePayNum(rechargeModels.get(0).getPrice());
							}else{
								rechargeModels.get(1).setCheck(true);
								updatePayNum(rechargeModels.get(1).getPrice());
							}
							rechargeAdapter.notifyDataSetChanged();
						} else {
							ToastUtil.show(R.string.voice_data_fetch_error);
						}
					}
				});
	}

	/**
	 * Returns the yundou payment entry (type 0), or null if the list is empty or has no such
	 * entry.
	 */
	public PayModel initTitleAndBack() {
		if (!ListUtil.isEmpty(payModels)) {
			for (PayModel item : payModels) {
				if (item.getType() == 0) {
					return item;
				}
			}
		}
		return null;
	}


	/**
	 * Position of the yundou entry in payModels, or -1 if absent; used to refresh that single row.
	 */
	public int getYundouPayIndex(){
		for (int i=0;i<payModels.size();i++){
			if(payModels.get(i).getType() == 0){
				return i;
			}
		}
		return -1;
	}
	/**
	 * 如果是微信或者支付宝的支付，会返回一个URL打开网页
	 * 如果是云豆支付，进行直接提交下单即可
	 */
	public void startPay(int id, String orderType) {
		// -1 or null means no package or method is checked.
		if (id == -1 || orderType == null) return;
		if(orderType.equals("yundou")){
			MoneyRechargeModel checkedRechargeModel = getCheckedRechargeModel();
			// payType holds the yundou balance set by setYundou; balance 30 with price 50 stops
			// here with a toast, before progress is shown.
			if(payType < checkedRechargeModel.getPrice()){
				//云豆余额不足
				ToastUtil.show(R.string.voice_crystal_current_yundou_not_enough);
				return;
			}
		}
		showProgress();
		// The presenter answers through payOrderListener.
		presenter.payOrder(new PayOrderModel(id, orderType));

	}

	public void updatePayNum(int num) {
		// Puts the selected price on the yundou entry, which the item click check compares against
		// the balance, then refreshes that row.
		if (initTitleAndBack() != null) {

			PayModel payModel = initTitleAndBack();
			if(payModel != null){
				payModel.setPayNum(num);
				payTypeAdapter.setData(getYundouPayIndex(), payModel);
			}

		}
	}


	@Override
	protected void onResume() {
		// Set after a web payment page was opened; on returning here the web view is released and
		// polling of the order's status starts at the current pageIndex.
		if(youthModeOn){
			youthModeOn = false;
			WebUtils.INST().release();
			presenter.loopPayOrder(order.getId(),pageIndex);
		}
		super.onResume();
	}

	@OnClick(R.id.btn_recharge)
	public void pay() {
		// With either list empty nothing can be ordered, so the screen closes.
		if (ListUtil.isEmpty(payModels) || ListUtil.isEmpty(rechargeModels)) {
			ToastUtil.show(R.string.voice_crystal_init_error);
			finish();
			return;
		}
		startPay(getCheckedRechargeId(), getCheckedPayOrderType());
	}

	@Override
	public void payOrderListener(OrderModel orderModel) {
		LogUtil.e("---->payOrder()" + JsonUtil.toJson(orderModel));
		// A wechat or alipay order without a URL cannot be paid, so the flow ends here.
		if ((orderModel.getPayType().equals("wechat")||orderModel.getPayType().equals("alipay"))&&
				TextUtils.isEmpty(orderModel.getUrl())) {
			ToastUtil.show(R.string.voice_get_order_error);
			stopProgress();
		}else if (orderModel.getPayType().equals("yundou")) {
			// A positive id marks a completed yundou exchange: the local balance drops by the
			// package price, the yundou row is refreshed, the event is reported and crystals are
			// reloaded.
			if (orderModel.getId() > 0) {
				stopProgress();
				ToastUtil.show(R.string.voice_exchange_yundou_success);
				this.payType -= getCheckedRechargePrice();
				PayModel payModel = initTitleAndBack();
        		payModel.setDoNum(payType);
        		payTypeAdapter.setData(getYundouPayIndex(),payModel);
				OnLayUtils.onLayCommunityRecharge(getCheckedRechargeModel().getValue(),3,getCheckedRechargePrice(),3);
				loadCrystal();
			} else {
				stopProgress();
			}
		} else {
			// Any other order opens its URL in a web view inside ll_root and is kept for polling;
			// a load error clears the flag and releases the view.
			this.order = orderModel;
			WebUtils.INST().into(ll_root).load(orderModel.getUrl()).error(()->{
					youthModeOn = false;
					WebUtils.INST().release();
					stopProgress();
			});
			youthModeOn = true;
		}
	}


	@Override
	public void payOrderResult(int result) {
		// 0 重新轮询  ， 1 充值成功 ，  2 支付超时
		if(result == 0){
				// Each poll advances pageIndex and retries after 500 ms with the stored order's
				// id; progress stays shown until a non-zero result.
				pageIndex++;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						presenter.loopPayOrder(order.getId(),pageIndex);
					}
				}, 500);
		}else if(result == 1){
			ToastUtil.show(R.string.voice_recharge_success);
			OnLayUtils.onLayCommunityRecharge(getCheckedRechargeModel().getValue(),getCheckedPayOrderType().equals("wechat")?1:2
					,getCheckedRechargePrice(),3);
			// Success and timeout reset pageIndex, so the next order's polling starts from 0.
			pageIndex = 0;
			loadCrystal();
		}else if(result == 2){
			ToastUtil.show(R.string.voice_recharge_timeout);
			pageIndex = 0;
		}else if(result == 3){
			WebUtils.INST().release();
		}
		if(result != 0){
			stopProgress();
		}
	}

	@Override
	public void setYundou(int doNum) {
		// Stores the yundou balance and copies it into the yundou row when one exists; before the
		// pay types are built, addPayTypes reads it instead.
		this.payType = doNum;
		PayModel payModel = initTitleAndBack();
		if(payModel != null){
			payModel.setDoNum(this.payType);
			payTypeAdapter.setData(getYundouPayIndex(),payModel);
		}

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		showProgress();
		// Adapters must exist before the request, because its response calls setNewData on them.
		setupAdapters();
		loadRechargeItems();
	}

	/**
	 * Appends one PayModel per server name, mapping wechat, yundou and alipay to types 1, 0 and 2;
	 * any other name is kept with only its order type set. The first entry ends up checked.
	 */
	private void addPayTypes(String... types) {
		// Created on first use; a later call appends to the existing list instead of replacing it.
		if (payModels == null) {
			payModels = new ArrayList<>();
		}

		for (int i = 0; i < types.length; i++) {
			String type = types[i];
			PayModel payType = new PayModel();
			payType.setOrderType(type);
			if (type.equals("wechat")) {
				payType.setType(1);
				payType.setName(getString(R.string.voice_wx_pay));
			} else if (type.equals("yundou")) {
				payType.setType(0);
				payType.setName(Utils.getString(R.string.voice_text_yundou_exchange));
				payType.setDoNum(this.payType);
			}else if(type.equals("alipay")){
				payType.setType(2);
				payType.setName(getString(R.string.voice_text_alipay));
			}

			payModels.add(payType);
		}

		if (!ListUtil.isEmpty(payModels)) {
			payModels.get(0).setCheck(true);
		}

		payTypeAdapter.setNewData(payModels);

	}

}
