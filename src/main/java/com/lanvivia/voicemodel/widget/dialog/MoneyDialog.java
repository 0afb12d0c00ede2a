/*
 * Shows a bottom recharge sheet where the user picks one recharge package and one payment method,
 * then passes the choice to a PayCallback. show() binds views if needed, asks the host BaseView to
 * show progress and requests the package list. The window only appears once a non-empty list
 * arrives. That response fills rechargeItems, rebuilds payItems from the payment-method strings,
 * preselects a package and writes its price into the yundou option. Click listeners keep one
 * checked item per list, and pay() reads those check flags. The context must implement BaseView.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.MoneyInitModel;
import com.lanvivia.voicemodel.model.MoneyRechargeModel;
import com.lanvivia.voicemodel.model.PayModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.adapter.MoneyPayTypeAdapter;
import com.lanvivia.voicemodel.ui.adapter.MoneyRechargeAdapter;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.ArrayList;

public class MoneyDialog extends Dialog {

    @BindView(R.id.rc_pay)
    RecyclerView rc_pay;

    @BindView(R.id.rc_recharge)
    RecyclerView rc_recharge;

    @BindView(R.id.iv_advert)
    ImageView iv_advert;

    @BindView(R.id.tv_crystal_balance)
    TextView tv_crystal_balance;

    private Unbinder unbinder;

    /**
     * Server-supplied packages, replaced on every load. The selected package is recorded only in
     * each item's check flag, which the getChecked helpers read.
     */
    private ArrayList<MoneyRechargeModel> rechargeItems;

    /**
     * Payment options rebuilt by initPayTypes from each response. The checked entry supplies the
     * order type passed to the callback, and the entry with type 0 is the yundou option.
     */
    private ArrayList<PayModel> payItems;

    //爱豆数目
    private int yundouCount = 0;

    //水晶余额
    private int crystalBalance = 0;

    private MoneyRechargeAdapter rechargeAdapter;

    private MoneyPayTypeAdapter payTypeAdapter;

    private Context context;

    private BaseApi api;

    /**
     * Set by the caller and passed unchanged as the last argument of onPayRequested.
     */
    private int source;

    private PayCallback payCallback;


    public MoneyDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
        initView(context);
        initAdapters();
    }

    private MoneyRechargeModel getCheckedRecharge() {
        for (int i = 0; i < rechargeItems.size(); i++) {
            if (rechargeItems.get(i).isCheck()) {
                return rechargeItems.get(i);
            }
        }
        return null;
    }

    private void loadRechargeItems() {
        api = ApiClient.getInstance().getBaseApi(0);
        api.initRechargeItems()
            .compose(RxUtil.rxSchedulerHelper())
            .subscribe(new CommonObserver<DLApiResponse<MoneyInitModel>>() {

                @Override
                public void onNext(DLApiResponse<MoneyInitModel> response) {
                    // Progress is stopped before the empty check, so the host's indicator clears
                    // even when no packages arrive and the dialog stays hidden.
                    MoneyInitModel temp = response.getTemp();
                    ((BaseView) context).stopProgress();
                    if (!ListUtil.isEmpty(temp.getChargeItems())) {
                        // Calls Dialog.show() directly, because this class's own show() would
                        // start another load instead of displaying the window.
                        MoneyDialog.super.show();
                        rechargeItems = temp.getChargeItems();
                        rechargeAdapter.setNewData(rechargeItems);
                        // Pay types must exist before updateYundouPayNum runs, because it looks up
                        // the yundou option in payItems.
                        initPayTypes(temp.getPaymentMethods().toArray(new String[0]));
                        // Default selection is the first package if it is available, otherwise the
                        // second. With items [A unavailable, B priced 60], B is checked and the
                        // yundou option's required count becomes 60. With a single unavailable
                        // item, nothing is checked.
                        if (rechargeItems.get(0).isAvailable()) {
                            showBanner();
                            rechargeItems.get(0).setCheck(true);
                            updateYundouPayNum(rechargeItems.get(0).getPrice());
                        }else if (rechargeItems.size() > 1) {
                            rechargeItems.get(1).setCheck(true);
                            updateYundouPayNum(rechargeItems.get(1).getPrice());
                        }
                        rechargeAdapter.notifyDataSetChanged();

                    }
                }
            });
    }


    private void initAdapters() {
        rechargeAdapter = new MoneyRechargeAdapter();
        payTypeAdapter = new MoneyPayTypeAdapter();

        rc_pay.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rc_pay.setAdapter(payTypeAdapter);

        rc_recharge.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rc_recharge.setAdapter(rechargeAdapter);

        // Tapping an unavailable package only shows a toast and keeps the current choice. Tapping
        // an available one checks it and clears every other package.
        rechargeAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (rechargeItems.get(i).isAvailable()) {
                MoneyRechargeModel model;
                for (int i1 = 0; i1 < rechargeItems.size(); i1++) {
                    model = rechargeItems.get(i1);
                    // The tapped item is available, so exactly one package ends up checked and its
                    // price is copied into the yundou option. Tapping a package priced 30 sets the
                    // yundou requirement to 30.
                    model.setCheck(i1==i&&model.isAvailable());
                   if (model.isCheck()){
                       updateYundouPayNum(model.getPrice());
                   }
                }
                rechargeAdapter.notifyDataSetChanged();
            }else {
                ToastUtil.show(R.string.voice_crystal_activity_1);
            }


        });

        // A payment method can be chosen only when its held count covers its required count. A
        // yundou option holding 50 against a required 60 shows a toast and leaves the previous
        // method checked.
        payTypeAdapter.setOnItemClickListener((adapter, view, i) -> {
            PayModel model = payItems.get(i);
            if (model.getDoNum() >= model.getPayNum()) {
                for (int i1 = 0; i1 < payItems.size(); i1++) {
                    payItems.get(i1).setCheck(i1 == i);
                }
                payTypeAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(R.string.voice_text_not_enough_yundou);
            }
        });
    }

    private void showBanner() {
        iv_advert.setVisibility(View.VISIBLE);
        GlideUtil.loadImage(getContext(), R.mipmap.banner, iv_advert, null, 0);
    }

    @Override
    public void dismiss() {
        // The unbinder is set to null after unbinding, so the next show() binds the views again.
        super.dismiss();
        try {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_charge)
    public void pay() {
        if (payCallback != null) {
            if (getCheckedOrderType().equals("yundou")){
                MoneyRechargeModel model = getCheckedRecharge();
                if (yundouCount < model.getPrice()){
                    ToastUtil.show(R.string.voice_crystal_current_yundou_not_enough);
                    return;
                }
            }
            // The dialog is dismissed before the callback runs. The callback receives the checked
            // package, its price and its id (-1 when none is checked), the order type and source.
            dismiss();
            payCallback.onPayRequested(getCheckedRecharge(), getCheckedPrice(), getCheckedRechargeId(),
                    getCheckedOrderType(),source);
        }
    }

    @Override
    public void show() {
        // Rebinds against the window after a dismiss has released the bindings. The first show()
        // reuses the bindings made in initView.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        ((BaseView) context).showProgress();
        loadRechargeItems();
    }

    /**
     * Returns the id of the first checked package, or -1 if none is checked. getCheckedPrice below
     * follows the same rule for the price.
     */
    private int getCheckedRechargeId() {
        for (int i = 0; i < rechargeItems.size(); i++) {
            if (rechargeItems.get(i).isCheck()) {
                return rechargeItems.get(i).getId();
            }
        }
        return -1;
    }

    private int getCheckedPrice() {
        for (int i = 0; i < rechargeItems.size(); i++) {
            if (rechargeItems.get(i).isCheck()) {
                return rechargeItems.get(i).getPrice();
            }
        }
        return -1;
    }

    /**
     * Returns the order type of the first checked payment method, or null when none is checked.
     */
    private String getCheckedOrderType() {
        for (int i = 0; i < payItems.size(); i++) {
            PayModel model = payItems.get(i);
            if (model.isCheck()) {
                return model.getOrderType();
            }
        }
        return null;
    }

    /**
     * initPayTypes reads this as the yundou option's held count, and pay() reads it for the
     * balance check. Setting it after the list is built affects only pay().
     */
    public void setYundouCount(int yundouCount) {
        this.yundouCount = yundouCount;
    }

    /**
     * 更新云豆支付所需的数量
     */
    public void updateYundouPayNum(int yundouCount) {
        if (getYundouPayModel() != null) {
            PayModel model = getYundouPayModel();
            model.setPayNum(yundouCount);
            payTypeAdapter.setData(getYundouIndex(),model);
        }
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Returns the position of the first type-0 (yundou) option, or -1 when there is none.
     */
    public int getYundouIndex(){
        for (int i = 0; i < payItems.size(); i++) {
            if (payItems.get(i).getType() == 0){
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives the sheet full screen width and content height, anchored at the bottom. Zeroing the
     * decor padding removes the window's default inset so the sheet reaches the screen edges.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_voice_money, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ScreenUtil.getScreenW();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Clears and refills payItems, so each load replaces the previous methods. The first method is
     * checked by default, and the balance label is refreshed from crystalBalance.
     */
    private void initPayTypes(String... types) {
        if (payItems == null) {
            payItems = new ArrayList<>();
        }
        payItems.clear();
        for (int i = 0; i < types.length; i++) {
            String type = types[i];
            PayModel model = new PayModel();
            model.setOrderType(type);
            // WeChat is matched against a string resource, while yundou and alipay are matched
            // against literals. A type that matches none is still added, with only its order type
            // set.
            if (type.equals(Utils.getString(R.string.voice_text_wechat))) {
                model.setType(1);
                model.setName(Utils.getString(R.string.voice_wx_pay));
            } else if (type.equals("yundou")) {
                model.setType(0);
                model.setName(Utils.getString(R.string.voice_text_yundou_exchange));
                model.setDoNum(yundouCount);
            } else if (type.equals("alipay")) {
                model.setType(2);
                model.setName(Utils.getString(R.string.voice_text_alipay));
            }
            payItems.add(model);
        }

        if (!ListUtil.isEmpty(payItems)) {
            payItems.get(0).setCheck(true);
        }

        payTypeAdapter.setNewData(payItems);

        tv_crystal_balance.setText(Utils.getString(R.string.voice_text_crystal_balance, crystalBalance));
    }


    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }


    public PayModel getYundouPayModel(){
        for (PayModel payModel : payItems) {
            if (payModel.getType()==0) return payModel;
        }
        return null;
    }

    /**
     * The new balance is shown only when initPayTypes next runs, which happens on the next
     * successful load.
     */
    public void setCrystalBalance(int crystalBalance) {
        this.crystalBalance = crystalBalance;
    }

    /**
     * Receives the chosen package, its price and id, the order type string and the caller's
     * source.
     */
    public interface PayCallback {

        void onPayRequested(MoneyRechargeModel model, int price, int id, String payType,int source);
    }
}
