/*
 * Shows a bottom payment popup with an amount and two payment methods; WeChat is chosen at first.
 * Tapping a row makes it the only choice. The pay button closes the popup and passes the chosen
 * type to the PayListener. show sets the amount and listener, shows the popup at the bottom and
 * dims the window to 0.7. onDismiss restores alpha 1.0, so every way of closing the popup undims
 * the window.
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

import com.fennevia.view.adapter.BaseListAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.PayBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 支付Pop
 * */
public class PayPopup extends BasePopup implements PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * Type codes stored in each PayBean and passed to onPaySelected.
     */
    public static final int PAY_TYPE_WECHAT = 1;
    public static final int PAY_TYPE_ALIPAY = 2;
    private TextView moneyText;
    private PayAdapter adapter;
    private PayListener payListener;

    public interface PayListener {
        void onPaySelected(int type);
    }

    public PayPopup(Activity activity) {
        super(activity, R.layout.pop_pay);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.downToUpAnim);
        setOnDismissListener(this);
        initViews();
    }

    /**
     * Returns the first chosen row's type, or PAY_TYPE_WECHAT when no row is chosen.
     */
    private int getSelectedType() {
        for (PayBean p : adapter.getData()) {
            if (p.isChoosed()) {
                return p.getType();
            }
        }
        return PAY_TYPE_WECHAT;
    }

    private void initViews() {
        moneyText = (TextView) findViewById(R.id.payPop_money_tv);
        findViewById(R.id.payPop_payBtn).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.payPop_listView);
        adapter = new PayAdapter(this.getContext());
        listView.setAdapter(adapter);
    }

    public void setMoney(String money) {
        moneyText.setText(money);
    }

    public String getMoney() {
        return moneyText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the listener runs; with no listener set, the tap only closes it.
        if (v.getId() == R.id.payPop_payBtn) {
            dismiss();
            if (payListener != null)
                payListener.onPaySelected(getSelectedType());
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void showAtBottom(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims after showing; onDismiss undoes it.
        setWindowAlpha(0.7f);
    }

    public void show(View view, String money, PayListener listener) {
        setMoney(money);
        setPayListener(listener);
        showAtBottom(view);
    }

    @Override
    public void setWindowAlpha(float value) {
        // Requires the popup's context to be an Activity.
        WindowManager.LayoutParams lp = ((Activity) this.getContext()).getWindow().getAttributes();
        lp.alpha = value;
        ((Activity) this.getContext()).getWindow().setAttributes(lp);
    }

    /**
     * Static, so it cannot reach popup fields; the popup reads the choice through getData().
     */
    static class PayAdapter extends BaseListAdapter<PayBean> implements BaseListAdapter.OnItemViewClickListener {

        public PayAdapter(Context context) {
            super(context, R.layout.pop_pay_item);
            initData();
        }

        private void initData() {
            List<PayBean> datas = new ArrayList<>();
            // WeChat starts chosen, which matches getSelectedType's fallback.
            datas.add(new PayBean(R.mipmap.icon_pay_weixin, getString(R.string.weixin_pay), PAY_TYPE_WECHAT,true));
            datas.add(new PayBean(R.mipmap.icon_pay_zhifubao, getString(R.string.zhifubao_pay), PAY_TYPE_ALIPAY,false));
            setData(datas);
        }

        @Override
        public void convert(BaseListAdapter.ViewHolder holder, PayBean payBean, int position) {
            holder.getTextView(R.id.payPop_item_name).setText(payBean.getName());
            CheckBox cb = (CheckBox) holder.getView(R.id.payPop_item_checkbox);
            cb.setChecked(payBean.isChoosed());
            holder.getImageView(R.id.payPop_item_img).setImageResource(payBean.getImgId());
            holder.setOnItemViewClickListener(R.id.payPop_item_rl, this);
        }

        /**
         * Out-of-range positions are ignored. Otherwise every row is cleared, the tapped row is
         * marked and the list is redrawn so the checkboxes follow. Example: tapping position 1
         * unchecks WeChat and checks Alipay, and getSelectedType then returns 2.
         */
        @Override
        public void onItemViewClick(View view, int position) {
            int totalSize = getData().size();
            if (position >= totalSize)
                return;
            for (PayBean ph : getData()) {
                ph.setChoosed(false);
            }
            for (int i = 0; i < totalSize; i++) {
                if (position == i) {
                    PayBean payBean = getData().get(position);
                    payBean.setChoosed(true);
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

}
