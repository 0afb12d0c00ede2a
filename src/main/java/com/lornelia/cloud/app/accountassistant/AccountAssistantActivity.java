/*
 * Lists saved game accounts from AccountAssistantStore and gates every add, edit, delete and play
 * action behind three checks run in order: privacy agreement, safety code set, and auto sync
 * enabled. Each failing check shows a toast or opens SafetyCodeActivity. initData loads persisted
 * flags into static fields, reads the launch extras, may jump straight to the add screen, then
 * builds the list. The list reloads from the store after a delete and on every
 * AccountListChangedEvent. Choosing play, or agreeing to privacy when launched with a notice
 * account and message, posts an AccountChangedEvent and closes the screen.
 */
package com.lornelia.cloud.app.accountassistant;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.GameAccountAdd.GameAccountAddActivity;
import com.lornelia.cloud.app.accountassistant.adapter.AccountAssistantAccountAdapter;
import com.lornelia.cloud.app.accountassistant.adapter.ItemSpaceDecoration;
import com.lornelia.cloud.app.accountassistant.safetycode.SafetyCodeActivity;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.event.AccountChangedEvent;
import com.lornelia.cloud.event.AccountListChangedEvent;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;

import java.util.List;

public class AccountAssistantActivity extends BaseAcitivity implements
		AccountAssistantContract.AssistantView {

	@BindView(R.id.account_assistant_id_recycler)
	RecyclerView mRecyclerView;

	@BindView(R.id.account_assitant_selection_checkBox)
	CheckBox mPrivacyCheck;

	@BindView(R.id.account_assistant_id_nodata)
	View mNodata;

	/**
	 * -1 when the extra is absent; any other value restricts play to accounts whose gcode equals
	 * appointGameCode.
	 */
	private int needAppointGame;

	private AccountAssistantAccountAdapter adapter;
	private String productCode;
	private String toastMsg;
	private GameAccountInfo noticeGameAccount;

	private static final String EXTRA_PRODUCT_CODE = "key_productcode";
	private static final String EXTRA_TOAST_MSG = "key_toast_msg";
	private static final String EXTRA_NOTICE_GAME_ACCOUNT = "key_notice_gameaccount";
	private static final String EXTRA_NEED_APPOINT_GAME = "key_need_appoint_game";
	private static final String EXTRA_APPOINT_GAME_CODE = "key_appoint_game_code";
	private static final String EXTRA_NEED_SKIP_DIRECT = "key_need_skip_direct";

	private io.reactivex.disposables.CompositeDisposable disposables2;
	/**
	 * Static, so all instances share it and the static checkSafetyCodeEnabled can read it; each
	 * initData overwrites it with the latest launch extra, -1 when absent.
	 */
	private static int appointGameCode;

	private AccountAssistantContract.AssistantPresenter presenter2;
	private HintDialog hintDialog;

	/**
	 * Returns false and opens SafetyCodeActivity with the assistant-closed message when auto sync
	 * is off. Because it is static, it passes whatever appointGameCode the last initialised
	 * instance stored.
	 */
	public static  boolean checkSafetyCodeEnabled(Context context) {
		if (!AccountAssistantStore.autoSyncEnabled) {
			SafetyCodeActivity.start(context, context.getString(R.string.safety_code_assistant_closed),appointGameCode);
			return false;
		}

		return true;
	}

	/**
	 * Short-circuits left to right, so only the first failing check shows its prompt; e.g. with
	 * privacy not agreed, no safety code screen opens.
	 */
	private boolean checkAccountActionAllowed() {
		return checkPrivacyAgreed()
				&& checkSafetyCodeSet()
				&& checkSafetyCodeEnabled(activity);
	}

	/**
	 * A stored state of 1 opens SafetyCodeActivity with an empty message and blocks the action.
	 */
	private boolean checkSafetyCodeSet() {
		if (SafetyCodeActivity.safetyCodeState == 1) {
			SafetyCodeActivity.start(this, "",appointGameCode);
			return false;
		}
		return true;
	}



	private boolean checkPrivacyAgreed() {
		if (!AccountAssistantStore.privacyAgreed){
			showToast(getString(R.string.account_assistant_read_tips));
			return false;
		}
		return true;
	}

	private void initRecyclerView() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new ItemSpaceDecoration(getResources().getDimensionPixelOffset(R.dimen.px10)));

		adapter = new AccountAssistantAccountAdapter();

		// The add-account row is inflated without a parent and attached as the adapter's footer,
		// so it appears after the last account.
		View inflate = LayoutInflater.from(this).inflate(R.layout.item_account_assistant_head, null);
		// setElevation exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			inflate.setElevation(getResources().getDimension(R.dimen.px8));
		}
		inflate.findViewById(R.id.account_assistant_id_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//  添加按钮
				if(checkAccountActionAllowed()) {
					GameAccountAddActivity.start(activity, null, GameAccountAddActivity.TYPE_ADD,AccountAssistantActivity.class.getSimpleName(), appointGameCode);
				}
			}
		});

		adapter.addFooterView(inflate);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Account event
				if(!checkAccountActionAllowed()){
					return;
				}

				int id = view.getId();
				if (id == R.id.item_account_assistant_id_setting) { // 设置
					//setting
					GameAccountAddActivity.start(activity,
							AccountAssistantActivity.this.adapter.getItem(position), GameAccountAddActivity.TYPE_EDIT,AccountAssistantActivity.class.getSimpleName(), appointGameCode);
				} else if (id == R.id.item_account_assistant_id_delete) { // 删除
					// delete
					GameAccountInfo item =(GameAccountInfo)
							adapter.getItem(position);
					// A null item skips the dialog entirely.
					if (item != null) {
						// One dialog is reused; its listener is replaced on every delete tap so
						// the callback captures the current position and item.
						if (hintDialog == null) {
							hintDialog = new HintDialog(AccountAssistantActivity.this);
						}
						hintDialog.setOnResultListener(new HintDialog.ResultListener() {
							@Override
							public void onResult(int which) {
								// Only result 2 deletes: the row is removed, the remaining list is
								// saved, the view is reloaded from the store, and the deleted item
								// is posted with code 1.
								if(which== 2) {
									AccountAssistantActivity.this.adapter.remove(position);
									// Here adapter is the callback's parameter, which shadows the
									// field; the field is reached through
									// AccountAssistantActivity.this.adapter.
									AccountAssistantStore.saveGameAccountInfos(AccountAssistantActivity.this.getContext(), adapter.getData());
									refreshList();
									RxEventBus.getInstance().post(new AccountChangedEvent(
											item
											, 1, productCode));
								}
							}
						});
						hintDialog.setContentText(String.format(getString(R.string.account_assistant_confirm_delete),
								item.getGamename()));
						hintDialog.show();
					}
				} else if (id == R.id.item_account_assistant_id_play) {
					// When needAppointGame is not -1, an account of another game is refused; e.g.
					// with appointGameCode 5, an account whose gcode is 7 only gets a toast.
					if(needAppointGame!=-1&&((GameAccountInfo)adapter.getItem(position)).getGcode()!=appointGameCode){
						showToast(getString(R.string.account_assistant_not_support));
						return;
					}

					RxEventBus.getInstance().post(new AccountChangedEvent(
							AccountAssistantActivity.this.adapter.getItem(position)
							, 2, productCode));
					finish();
				}
			}
		});
				mRecyclerView.setAdapter(adapter);
		refreshList();
	}

	/**
	 * Reads from the store, not the adapter, so the shown list always matches what was saved. Null
	 * or empty data shows the no-data view, and before initRecyclerView creates the adapter, only
	 * that view changes.
	 */
	private void refreshList() {
		List<GameAccountInfo> data = AccountAssistantStore.getGameAccountInfos(this);
		if (data != null && data.size() > 0) {
			mNodata.setVisibility(View.GONE);
		} else {
			mNodata.setVisibility(View.VISIBLE);
		}
		if (adapter != null) {
			adapter.setNewData(data);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_assistant;
	}

	@Override
	protected void initData(@Nullable Bundle savedInstanceState) {
		// Disposed in onDestroy, so list-change events trigger refreshList only while this screen
		// exists.
		disposables2 = new io.reactivex.disposables.CompositeDisposable();
		disposables2.add(RxEventBus.getInstance().subscribe(AccountListChangedEvent.class, event -> {
			refreshList();
		}));

		// The presenter's constructor calls setPresenter, which fills presenter2.
		new AssistantPresenterImpl(this).start();
		// Persisted flags go into static fields shared with SafetyCodeActivity and
		// AccountAssistantStore; with nothing saved, the state defaults to 1 and agreement to
		// false.
		SafetyCodeActivity.safetyCodeState = SpUtils.getValueFrom(this, "key_safety_code_state", 1);

		AccountAssistantStore.privacyAgreed = SpUtils.getValueFrom(this, "key_account_assitant_agree_privacy", false);
		mPrivacyCheck.setChecked(AccountAssistantStore.privacyAgreed);
		Intent intent = getIntent();
		productCode = intent.getStringExtra(EXTRA_PRODUCT_CODE);
		noticeGameAccount = intent.getParcelableExtra(EXTRA_NOTICE_GAME_ACCOUNT);
		needAppointGame = intent.getIntExtra(EXTRA_NEED_APPOINT_GAME, -1);
		appointGameCode = intent.getIntExtra(EXTRA_APPOINT_GAME_CODE, -1);
		toastMsg = intent.getStringExtra(EXTRA_TOAST_MSG);


		// The inner if has no braces, so only the jump depends on both conditions. It needs
		// agreement, a safety state other than 1, the skip extra, needAppointGame not -1 and a
		// non-negative game code. The toast and list setup below run in every case.
		if(AccountAssistantStore.privacyAgreed&&SafetyCodeActivity.safetyCodeState!=1&&getIntent().getBooleanExtra(EXTRA_NEED_SKIP_DIRECT,false))
			if(needAppointGame!=-1 &&appointGameCode>=0){
				GameAccountAddActivity.start(activity, null, GameAccountAddActivity.TYPE_ADD,AccountAssistantActivity.class.getSimpleName(), appointGameCode);
			}
		if (!TextUtils.isEmpty(toastMsg)) {
			ToastHelper.getInstance().show(AccountAssistantActivity.this, toastMsg, 600);
		}
		initRecyclerView();
	}

	@OnClick(R.id.account_assistant_id_privcy)
	public void privacyClicked() {
		WebViewActivity.launch(this,getString(R.string.account_assistant_privacy), AppConstants.SUPPORT_URL);
	}


	@OnClick(R.id.account_assistant_id_selection_click)
	public void selectionCheckClicked(){

		// XOR with true flips the flag; the new value is shown and persisted at once.
		AccountAssistantStore.privacyAgreed ^= true;
		mPrivacyCheck.setChecked(AccountAssistantStore.privacyAgreed);
		SpUtils.putValueTo(this, "key_account_assitant_agree_privacy", AccountAssistantStore.privacyAgreed);
		// After agreeing, a required safety code takes precedence; otherwise, when launched with a
		// message and a notice account, that account is posted with code 2 and the screen closes.
		// Unchecking does neither.
		if(AccountAssistantStore.privacyAgreed&&SafetyCodeActivity.needsSafetyCode(this)){
			SafetyCodeActivity.start(this,"",appointGameCode);
		}else if(AccountAssistantStore.privacyAgreed&&!TextUtils.isEmpty(toastMsg)&&noticeGameAccount!=null){
			RxEventBus.getInstance().post(new AccountChangedEvent(noticeGameAccount, 2, productCode));
			finish();
		}
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	public void setTitleBarListener() {
		initNavigationBar().setOnTitleBarClickListener(new DLTitleBar.OnTitleBarClickListener() {
			@Override
			public void onTitleBarClick(View view, int action, String source) {
				// Actions 1 and 2 both close; action 4 opens the safety code screen after checking
				// only privacy agreement, not the other two checks.
				if (action == 1) {
					finish();
				} else if (action == 2) {
					finish();
				} else if (action == 4) {
					if (!checkPrivacyAgreed()) {
						return;
					}
					SafetyCodeActivity.start(AccountAssistantActivity.this, "",appointGameCode);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Ends the bus subscription, so later list events no longer call refreshList on this
		// instance.
		disposables2.dispose();
		super.onDestroy();
		// presenter2 stays null only if no presenter ever called setPresenter.
		if (presenter2 != null) {
			presenter2.onDestroy();
		}
	}

	@Override
	public void onRetry(int code) {

	}

	@Override
	public void showToast(String text) {
		super.showToast(text);
	}

	/**
	 * Overload that never skips directly to the add screen.
	 */
	public static void start(Context context, String productCode, String toastMsg, GameAccountInfo noticeGameAccount, int needAppointGame,int appointGameCode) {
start(context, productCode, toastMsg, noticeGameAccount, needAppointGame, appointGameCode,false);
	}
	public static void start(Context context, String productCode, String toastMsg, GameAccountInfo noticeGameAccount, int needAppointGame,int appointGameCode, boolean needSkipDirect) {
		Intent intent = new Intent(context, AccountAssistantActivity.class);
		// productCode is added only when non-empty, so the screen then reads null; the other
		// extras are always written, even when null.
		if(!TextUtils.isEmpty(productCode)) // 产品productCode
			intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
		intent.putExtra(EXTRA_TOAST_MSG, toastMsg);
		intent.putExtra(EXTRA_NOTICE_GAME_ACCOUNT, noticeGameAccount);
		intent.putExtra(EXTRA_NEED_APPOINT_GAME, needAppointGame);
		intent.putExtra(EXTRA_APPOINT_GAME_CODE, appointGameCode);
		intent.putExtra(EXTRA_NEED_SKIP_DIRECT, needSkipDirect);
		context.startActivity(intent);
	}

	@Override
	public void setPresenter(AccountAssistantContract.AssistantPresenter presenter) {
		presenter2 = presenter;
	}
}
