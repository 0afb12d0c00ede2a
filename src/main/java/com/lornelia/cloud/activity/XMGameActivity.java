/*
 * Drives a game-session screen: the launch extras (game id, order id, money) go to the presenter's
 * login, and the presenter answers through the LoginView callbacks here. showLoginResult shows the
 * background image and remaining time, then asks the presenter to resetPassword. showAccounts
 * opens a server-list dialog, and the chosen item goes back to presenter.requestVerifyCode.
 * onCreate sets up the shared helpers and gives the dialog helper this activity before login
 * starts, because the results open dialogs through it.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.presenter.GamePlayPresenter;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.wiget.dialog.ChooseServerDialog;
import com.ralveria.ui.baseUi.DimenUtil;
import com.ralveria.ui.data.ApiModels;
import com.ralveria.ui.data.AppConstants;
import com.ralveria.ui.data.ServiceRegistry;
import com.ralveria.ui.helper.GeneralHelper;
import com.ralveria.ui.widget.dialog.callback.DialogResultListener;
import com.ralveria.ui.widget.dialog.callback.ListItemCallback;

import java.util.List;

public class XMGameActivity extends BActivity<Contracts.LoginView, GamePlayPresenter>
        implements Contracts.LoginView, ChooseServerDialog.ServerChosenListener {

    private static final String EXTRA_MONEY = "money";
    private static final String EXTRA_ORDER_ID = "orderId";

    @BindView(R.id.xmGameAct_time)
    TextView mExpireTimeTv;
    @BindView(R.id.xmGameAct_bg)
    ImageView mBgIv;
    @BindView(R.id.xmGameAct_startGame)
    Button mStartGameBtn;
    private static final String EXTRA_GAME_ID = "gid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmgame);
        GeneralHelper.init(getApplicationContext()); // the XM helpers (requests, dialogs) the screen and player use
        // Dialogs need an Activity context, so the shared dialog helper is pointed at this screen
        // before any callback can show one.
        ServiceRegistry.getDialogHelper().setContext(this);
        DimenUtil.init(this);
        getTestServers();
    }

    private void getTestServers() {
        String gid = getIntent().getStringExtra(EXTRA_GAME_ID);
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        String money = getIntent().getStringExtra(EXTRA_MONEY);
        presenter.login(gid, orderId, money);
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so act should be an Activity.
     */
    public static void start(Context act, String gameId, String orderId, String money) {
        Intent intent = new Intent(act, XMGameActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        act.startActivity(intent);
    }

    @Override
    public void showLoginResult(String url, String time) {
        ImageLoader.load(this, mBgIv, url);
        mExpireTimeTv.setText("剩余时间：" + time);
        presenter.resetPassword();
    }

    @Override
    public void showAccounts(List<Object> accounts) {
        showServerDialog(accounts);
    }

    /**
     * The start button is hidden while the server list is open, and each way of closing the dialog
     * shows it again. A list tap acts only when the action is TYPE_LAYOUT and the key is a
     * ListItem, and it then sends that item's id to requestVerifyCode.
     */
    private void showServerDialog(List<Object> list) {
        mStartGameBtn.setVisibility(View.GONE);
        ServiceRegistry.getDialogHelper().setDialogCallback(new DialogResultListener() {
            @Override
            public void onConfirm() {
                mStartGameBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNegative() {
                mStartGameBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                mStartGameBtn.setVisibility(View.VISIBLE);
            }
        });
        ServiceRegistry.getDialogHelper().setDialogListener(new ListItemCallback() {
            @Override
            public void onItemAction(int pos, Object actionKey, Object action) {
                if (((AppConstants.SettingChangeType) action) == AppConstants.SettingChangeType.TYPE_LAYOUT &&
                        actionKey != null && actionKey instanceof ApiModels.ListResponse.ListItem) {
                    ApiModels.ListResponse.ListItem pair = (ApiModels.ListResponse.ListItem) actionKey;
                    presenter.requestVerifyCode(pair.id);
                }
            }
        });
        ServiceRegistry.getDialogHelper().showListDialog("选择服务器", list, AppConstants.SettingChangeType.TYPE_TEST);
    }

    @OnClick(R.id.xmGameAct_direction)
    public void direction() {
        if (!ClickGuard.isFastClick()) {
            if (presenter.getQueueList() != null && presenter.getQueueList().size() != 0) {
                ServiceRegistry.getDialogHelper().showPageDialog("Page", presenter.getQueueList());
            }
        }
    }

    @OnClick(R.id.xmGameAct_startGame)
    public void startGame() {
        if (!ClickGuard.isFastClick()) {
            presenter.resetPassword();
        }
    }

    @Override
    public void onChosen(Object value) {
        ApiModels.ListResponse.ListItem data = (ApiModels.ListResponse.ListItem) value;
        presenter.requestVerifyCode(data.url);
    }
}
