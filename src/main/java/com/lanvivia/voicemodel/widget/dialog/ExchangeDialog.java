/*
 * Lets the user choose how many of one gift to exchange, from 1 up to a maximum, and shows the
 * matching cost. A caller first passes the gift, price, currency and limit through
 * setExchangeInfo, which redraws the text, progress bar and cost via updateViews. The plus and
 * minus buttons then change quantity and redraw again. Confirming hands the gift id and the chosen
 * quantity to the RoomControlListener before dismissing, and every dismiss puts quantity back to 1
 * for the next use.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.callback.RoomControlListener;

/**
 * 兑换弹窗
 *
 */
public class ExchangeDialog extends Dialog {
    private TextView cancelButton;
    private TextView bindButton;
    private ImageView plusButton; //添加
    private ImageView reduceButton; //减去
    private ProgressBar progressBar; //进度
    private TextView restrictionsText; //限制
    private TextView consumeText; //消耗
    private TextView exchangeTipText; //兑换提示
    private TextView tipText;
    private RoomControlListener callback;
    /**
     * The plus and minus handlers keep this between 1 and maxQuantity, and dismiss resets it to 1.
     */
    private int quantity = 1; //数量
    private int maxQuantity = 10; //最大可兑换数量
    private int unitPrice = 100; //兑换单价
    /**
     * In updateViews, any value other than 1 or 2 falls back to the first currency string.
     */
    private int currencyType = 0; //货币类型 : 0龙币 1水晶 2积分
    private String giftName;
    private int giftType;
    private int giftId;
    private String unitName; //单位
    private Context context;

    public ExchangeDialog(Context context, RoomControlListener callback) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        this.callback = callback;
        initView(context);
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exchange, null);
        setContentView(view);
        restrictionsText = view.findViewById(R.id.tv_restrictions);
        exchangeTipText = view.findViewById(R.id.tv_exchange_tip);
        consumeText = view.findViewById(R.id.tv_consume);
        reduceButton = view.findViewById(R.id.iv_reduce);
        plusButton = view.findViewById(R.id.iv_plus);
        progressBar = view.findViewById(R.id.progress);
        cancelButton = view.findViewById(R.id.tv_cancel);
        bindButton = view.findViewById(R.id.tv_bind);
        tipText = view.findViewById(R.id.tv_tip);

        reduceButton.setOnClickListener(clickListener);
        plusButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        bindButton.setOnClickListener(clickListener);


        setCancelable(true);                //设置是否可以通过点击Back键取消
        setCanceledOnTouchOutside(true);     //设置在点击Dialog外是否取消Dialog
        /** * 设置宽高 */
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        ll.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ll.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        ll.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(ll);
    }

    /**
     * Resets only the field, not the views; the next setExchangeInfo call redraws them with
     * quantity 1. Cancel, confirm, the back key and an outside touch all end up here.
     */
    @Override
    public void dismiss() {
        quantity = 1; //重置
        super.dismiss();
    }

    //点击监听
    private View.OnClickListener clickListener = v -> {

        int id = v.getId();
        if (id == R.id.iv_reduce) { //减一
            // At 1 the tap is ignored silently, unlike the upper limit, which shows a toast.
            if (quantity <= 1) return;
            quantity--;
            updateViews();
        } else if (id == R.id.iv_plus) { //加一
            // With maxQuantity 10 and quantity 10, the tap only shows limit_reached. If
            // maxQuantity is 1 or less, plus never raises the count.
            if (quantity >= maxQuantity) {
                ToastUtil.show(R.string.limit_reached);
                return;
            }
            quantity++;
            updateViews();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_bind) { //确定
            // buy runs before dismiss so that it receives the chosen quantity; dismiss would reset
            // it to 1.
            if (callback != null) {
                callback.buy(giftId, quantity); //礼物id, 兑换数量
            }
            dismiss();
        }
    };

    //设置礼物类型,礼物id,兑换单价,礼物名称,货币类型,最大可兑换数量,单位
    public void setExchangeInfo(int giftType, int giftId, int singlePrice, String giftName, int currencyType, int maxQuantity, String unitName) {
        this.giftId = giftId;  //礼物id
        this.unitPrice = singlePrice;
        this.giftName = giftName;
        this.currencyType = currencyType;
        this.maxQuantity = maxQuantity;
        this.unitName = unitName;
        this.giftType = giftType;
        // The views are redrawn at once, so calling this after show also updates the visible
        // dialog.
        updateViews();
        // The extra exchange tip appears only for gift types above 1.
        if (giftType > 1) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(context.getString(R.string.exchange_tips));
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    private void updateViews() {
        //可兑换数量 每次调整
        String res = unitName + quantity + "/" + maxQuantity; //数量限制
        int firstIndex = res.lastIndexOf("/");
        SpannableString content = new SpannableString(res);
        // The span starts right after unitName, whatever its length, so only the quantity before
        // the slash is colored. With a two-character unit, quantity 3 and max 10, only the 3 is
        // colored.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#3781FF")), firstIndex - String.valueOf(quantity).length(), firstIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        restrictionsText.setText(content);
        //设置进度
        progressBar.setMax(maxQuantity);
        progressBar.setProgress(quantity);
        //是否确定兑换
        String name = Utils.getGiftType(this.giftType); //礼物类型名称
        exchangeTipText.setText(context.getString(R.string.do_you_confirm_exchange, giftName, name)); //礼物名称
        // A plain product of price and count: unitPrice 100 and quantity 3 give 300, which is then
        // joined to the currency name as text.
        int cost = unitPrice * quantity; //价格
        String currency = Utils.getString(R.string.voice_text_longbi);
        if (currencyType == 1) {
            //水晶
            currency = Utils.getString(R.string.voice_text_crystal);
        } else if (currencyType == 2) {
            //积分
            currency = Utils.getString(R.string.voice_text_jifen);
        }
        consumeText.setText(Utils.getString(R.string.voice_exchange_cost_content, cost + currency)); //本次兑换消耗xxx
    }


}
