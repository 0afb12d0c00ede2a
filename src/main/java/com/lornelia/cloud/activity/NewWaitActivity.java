/*
 * Waiting screen for a product. start records the screen in ActivityStack and passes the product
 * name, the service code and the user count as extras. initViews saves the first two through
 * SpUtils, fills in the VIP level and the count text, and checks the WebSocket connection;
 * setUserNum redraws the count later. The recharge button sends visitors to a login prompt and
 * everyone else to the charge web page. The cancel button and a confirmed login prompt both ask
 * the presenter to cancel the wait.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.NewWaitPresenter;
import com.lornelia.cloud.util.AppConfig;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.websocket.WebSocketUtil;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.util.ActivityStack;
import com.lornelia.cloud.util.UserPrefs;
import com.fennevia.view.TitleBar;

/**
 * 新排队页面
 */

public class NewWaitActivity extends BActivity<HomeContract.NewWaitView, NewWaitPresenter> implements View.OnClickListener, HomeContract.NewWaitView {

    /**
     * Extra keys shared by start, which writes them, and initViews, which reads them back.
     */
    private static final String KEY_PRODUCT_NAME = "ProductName";
    private static final String KEY_SERVICE_CODE = "ServiceCode";
    private static final String KEY_USER_NUM = "UserNum";
    @BindView(R.id.gameWaitAct_TitleBar)
    TitleBar gameWaitActTitleBar;
    @BindView(R.id.wait_amount)
    TextView waitAmount;
    @BindView(R.id.wait_queue)
    TextView waitQueue;
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.cancel_wait)
    TextView cancelWait;
    /**
     * Format string for the user count; both initViews and setUserNum pass the count as its single
     * argument.
     */
    @BindString(R.string.product_wait_userNum)
    String mUserNumStr;
    private HintDialog hintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_wait);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        String productName = getIntent().getStringExtra(KEY_PRODUCT_NAME);
        String serviceCode = getIntent().getStringExtra(KEY_SERVICE_CODE);
        // These are saved under fixed keys, so a later wait overwrites the product and service of
        // the previous one.
        SpUtils.put(this, "Wait_ProductName", productName);
        SpUtils.put(this, "Wait_ServiceCode", serviceCode);
        cancelWait.setOnClickListener(this);
        recharge.setOnClickListener(this);
        // The queue label is "VIP" followed by the level; for example, level 3 gives "VIP3".
        waitQueue.setText("VIP"+ UserPrefs.getVipLevel());
        waitAmount.setText(String.format(mUserNumStr, getIntent().getStringExtra(KEY_USER_NUM)));

        WebSocketUtil.checkIsConnect();
    }

    public static void start(Context context, String productName, String serviceCode, String userNum) {
        ActivityStack.getInstance().record("NewWaitActivity");
        Intent intent = new Intent(context, NewWaitActivity.class);
        intent.putExtra(KEY_PRODUCT_NAME, productName);
        intent.putExtra(KEY_SERVICE_CODE, serviceCode);
        intent.putExtra(KEY_USER_NUM, userNum);
        context.startActivity(intent);
    }

    public void setUserNum(String num) {
        waitAmount.setText(String.format(mUserNumStr, num));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge:
                if (UserSession.getUserType().equals("visitor")) {
                    showLoginHint(true);
                } else {
                    WebViewActivity.start(this, getResString(R.string.charge), AppConfig.chargeUrl);
                }
                break;
            case R.id.cancel_wait:
                presenter.cancelWait();
                break;
        }
    }

    /**
     * One dialog is created lazily and reused; its texts and listener are set again on every call,
     * so the latest isCancel wins.
     */
    public void showLoginHint(final boolean isCancel) {
        if (hintDialog == null) {
            hintDialog = new HintDialog(this);
        }
        hintDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(getString(R.string.no_login));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int value) {
                // Only the right-hand OK button acts: it opens login and, when isCancel is true,
                // also cancels the wait, as the recharge path requests.
                if (value == HintDialog.BUTTON_RIGHT) {
                    LoginActivity.launch(getContext(), false);
                    if(isCancel)
                        presenter.cancelWait();
                }
            }
        });
        hintDialog.show();
    }

}
