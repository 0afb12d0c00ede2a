/*
 * Offers a fixed set of four exchange options in a two-column grid and converts the selected one.
 * Each refreshItems pass enables the options whose money value the current balance covers, drops a
 * selection that has become unaffordable, and preselects the first enabled option only once per
 * screen. Tapping an enabled option moves the check through selectItem. convert sends the selected
 * option's money value to the presenter, and a successful convertResult subtracts it from the
 * local balance, shows the dialog and refreshes the options. selectedItem is read by convert and
 * convertResult and written by refreshItems and selectItem.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.ConvertYundouContract;
import com.lanvivia.voicemodel.presenter.ConvertYundouPresenter;
import com.lanvivia.voicemodel.model.ConvertMoneyModel;
import com.lanvivia.voicemodel.ui.adapter.ConvertMoneyAdapter;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.ConvertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换云豆
 */
public class ConvertYundouActivity extends BaseActivity<ConvertYundouPresenter> implements ConvertYundouContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.rv_convert)
    RecyclerView mConvertView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private double balance;
    private List<ConvertMoneyModel> items;
    private ConvertMoneyAdapter adapter;
    /**
     * Set once the first default is chosen and never reset, so later refreshes don't pick a new
     * default after the selection is cleared.
     */
    private boolean hasDefaultSelection;
    private ConvertMoneyModel selectedItem;
    private void setupViews() {
        // 标题栏
        iv_back.setOnClickListener(v->{
            finish();
        });
        tv_title.setText(R.string.voice_text_yundou_exchange);
        mConvertView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ConvertMoneyAdapter();
        mConvertView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        balance = getIntent().getDoubleExtra("money", 0);
        tv_balance.setText(Utils.getString(R.string.voice_text_balance, balance));
    }

    private void loadItems() {
        items = new ArrayList<>();
        items.add(new ConvertMoneyModel(5, 6));
        items.add(new ConvertMoneyModel(10, 12));
        items.add(new ConvertMoneyModel(20, 24));
        items.add(new ConvertMoneyModel(50, 60));

        refreshItems();
    }
    private void refreshItems() {
        for (ConvertMoneyModel model : items) {
            // For example, a balance of 15 disables every option whose getMoney() is above 15 and
            // enables the rest.
            if (balance < model.getMoney()) {
                model.setEnable(false);
                if (model == selectedItem) {
                    model.setCheck(false);
                    selectedItem = null;
                }
            } else {
                model.setEnable(true);
            }

            // Only the first enabled option is preselected, once per screen. Later refreshes only
            // clear a selection that is no longer affordable. With none enabled, selectedItem stays null.
            if (!hasDefaultSelection && model.isEnable()) {
                selectedItem = model;
                model.setCheck(true);
                hasDefaultSelection = true;
            }
        }
        // Logs the whole list as JSON on every refresh.
        LogUtil.e("---->initData()"+ JsonUtil.toJson(items));
        adapter.setNewData(items);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_yundou_convert;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        setupViews();
        loadItems();
    }

    @OnClick(R.id.btn_convert_yundou)
    public void convert() {
        // No selection means no affordable option was found and none was tapped, or the chosen
        // one is no longer affordable.
        if (selectedItem == null) {
            ToastUtil.show(R.string.voice_no_exchange_item);
            return;
        }
        showProgress();
        // Only the money value is sent; the yundou amount shown afterwards comes from the same
        // selectedItem.
        presenter.convertYundou(selectedItem.getMoney());
    }
    @Override
    public void convertResult(boolean isSuccess) {
        // Only success updates the balance, shows the dialog and refreshes the options.
        if(isSuccess){
            OnLayUtils.onLayCommunityExchange(8,selectedItem.getYundou());
            // Uses selectedItem as it stands when the result arrives.
            balance = balance - selectedItem.getMoney();
            tv_balance.setText(Utils.getString(R.string.voice_text_balance, balance));
            stopProgress();
            new ConvertDialog(this, selectedItem.getYundou()).show();
            // Runs after the balance update, so an option that is now too expensive is disabled.
            // If it was the selection, it is unchecked and cleared, and convert will then ask for
            // a new choice.
            refreshItems();
        }
    }
    public void selectItem(int position) {
        // Only the option at position ends up checked; all the others are unchecked, including
        // disabled ones.
        for(int i=0; i<items.size(); i++) {
            if (i == position) {
                items.get(i).setCheck(true);
                selectedItem = items.get(i);
            } else {
                items.get(i).setCheck(false);
            }
        }
        adapter.setNewData(items);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConvertMoneyModel model = (ConvertMoneyModel) adapter.getItem(position);
        // A tap on a disabled option only shows a toast and keeps the current selection.
        if(!model.isEnable()) {
            ToastUtil.show(R.string.voice_not_enough_money);
        } else {
            selectItem(position);
        }
    }
    public static void start(Context context, double balance) {
        Intent intent = new Intent(context, ConvertYundouActivity.class);
        intent.putExtra("money", balance);
        context.startActivity(intent);
    }
}
