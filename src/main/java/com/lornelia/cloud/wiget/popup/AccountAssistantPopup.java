/*
 * Lets the user pick, edit or delete stored game accounts in a popup. The constructor builds the
 * views, loads accounts from AccountAssistantStore and subscribes to AccountListChangedEvent,
 * which calls refreshAccounts; dismiss drops that subscription. Call setParams and
 * setSelectedAccount before refreshAccounts, so that the initial account, the game code and the
 * highlighted row reflect them. Row taps report a choice through OnAccountSelectListener, and
 * deletions are saved back to the store. Deleting the selected account posts an
 * AccountChangedEvent with no account.
 */
package com.lornelia.cloud.wiget.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.AccountAssistantActivity;
import com.lornelia.cloud.app.accountassistant.GameAccountAdd.GameAccountAddActivity;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.event.AccountChangedEvent;
import com.lornelia.cloud.event.AccountListChangedEvent;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.adapter.ServiceAccountAdapter;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Lists stored game accounts for selecting, editing and deleting. Adding accounts is gated behind
 * a privacy-agreement flag that is persisted in shared preferences and mirrored in
 * AccountAssistantStore.privacyAgreed.
 */
public class AccountAssistantPopup extends BasePopup implements View.OnClickListener {
    private final Context context;
    /**
     * Game code passed to the add and edit screens and compared in the row-tap check;
     * refreshAccounts overwrites it.
     */
    private int gameCode;
    private String gameKey;
    private GameAccountInfo initialAccount;
    private GameAccountInfo selectedAccount;
    /**
     * Account type from setParams. Types 0 and -1 skip the other-game check on row taps, and types
     * 2, 8, 4 and 5 change both the derived game code and the row selection in refreshAccounts.
     */
    private int accountType;
    /**
     * Source from setParams. Sources "2" and "3" put the initial account first, and "2" also sets
     * the game code to -1.
     */
    private String source;
    private ServiceAccountAdapter accountAdapter;
    private FrameLayout addAccountLayout, emptyOutLayout, listLayout, emptyInLayout;
    private ImageView privacyCheck;
    private TextView closeView, privacyView;
    private List<GameAccountInfo> accounts;
    private OnAccountSelectListener listener;
    private HintDialog hintDialog;
    private CompositeDisposable disposable;

    public interface OnAccountSelectListener {
        void onAccountSelected(GameAccountInfo accountInfo);

    }

    public AccountAssistantPopup(Context context, int gameCode) {
        super(context, R.layout.pop_account_assistant);
        this.context = context;
        this.gameCode = gameCode;
        initViews();
    }

    /**
     * Only stores the values that refreshAccounts reads; nothing is redrawn until refreshAccounts
     * runs.
     */
    public void setParams(String gameKey, GameAccountInfo info, int type, int gameCode2, String source) {
        this.gameKey = gameKey;
        initialAccount = info;
        accountType = type;
        this.source = source;
    }

    public void setSelectedAccount(GameAccountInfo account) {
        selectedAccount = account;
    }

    public void setOnAccountSelectListener(OnAccountSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Disposal runs even when the base dismiss is skipped for a finishing activity. This stops
     * AccountListChangedEvent from refreshing a closed popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(closeView)) {
            dismiss();
        } else if (v.equals(privacyView)) {
            WebViewActivity.launch(context, getString(R.string.account_assistant_privacy), AppConstants.SUPPORT_URL);
        } else if (v.equals(addAccountLayout)) {
            // The add button and the empty state's add area both open the add screen with no
            // account, and only after the privacy box is ticked.
            if (checkPrivacyAgreed()) {
                GameAccountAddActivity.start(context, null, GameAccountAddActivity.TYPE_ADD, AccountAssistantActivity.class.getSimpleName(), gameCode);
            }
        } else if (v.equals(emptyInLayout)) {
            if (checkPrivacyAgreed()) {
                GameAccountAddActivity.start(context, null, GameAccountAddActivity.TYPE_ADD, AccountAssistantActivity.class.getSimpleName(), gameCode);
            }
        } else if (v.equals(privacyCheck)) {
            // Toggles the shared static flag and saves it under the same preference key that
            // initViews reads, so the choice carries over to popups built later.
            AccountAssistantStore.privacyAgreed = !AccountAssistantStore.privacyAgreed;
            privacyCheck.setSelected(AccountAssistantStore.privacyAgreed);
            SpUtils.putValueTo(context, "key_account_assitant_agree_privacy", AccountAssistantStore.privacyAgreed);
        }
    }

    /**
     * Shows the read-tips toast and returns false while the flag is off.
     */
    private boolean checkPrivacyAgreed() {
        if (!AccountAssistantStore.privacyAgreed) {
            ToastUtils.showMessage(getString(R.string.account_assistant_read_tips));
            return false;
        }
        return true;
    }

    private void initViews() {
        closeView = (TextView) findViewById(R.id.tv_close);
        privacyView = (TextView) findViewById(R.id.tv_privacy);
        addAccountLayout = (FrameLayout) findViewById(R.id.fl_add_account);
        emptyOutLayout = (FrameLayout) findViewById(R.id.fl_empty_out);
        listLayout = (FrameLayout) findViewById(R.id.fl_rv);
        emptyInLayout = (FrameLayout) findViewById(R.id.fl_empty_in);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_account);
        privacyCheck = (ImageView) findViewById(R.id.iv_privacy_choose);
        // The preference is copied into the static flag each time a popup is built, so the stored
        // value replaces any value held in memory.
        AccountAssistantStore.privacyAgreed = SpUtils.getValueFrom(context, "key_account_assitant_agree_privacy", false);
        privacyCheck.setSelected(AccountAssistantStore.privacyAgreed);
        // This first fill shows only the stored accounts; the initial account from setParams is
        // not placed until refreshAccounts runs.
        accounts = AccountAssistantStore.getGameAccountInfos(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        accountAdapter = new ServiceAccountAdapter();
        accountAdapter.bindToRecyclerView(recyclerView);
        if (accounts != null && accounts.size() > 0) {
            listLayout.setVisibility(View.VISIBLE);
            emptyOutLayout.setVisibility(View.GONE);
            accountAdapter.setNewData(accounts);
        } else {
            listLayout.setVisibility(View.GONE);
            emptyOutLayout.setVisibility(View.VISIBLE);
        }

        // The container is created once here and disposed in dismiss, so a popup shown again after
        // dismissal no longer refreshes on list events.
        disposable = new CompositeDisposable();
        // Any AccountListChangedEvent reloads the list from the store.
        disposable.add(RxEventBus.getInstance().subscribe(AccountListChangedEvent.class, message -> refreshAccounts()));
        accountAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_setting) {
                    // Edit opens the add screen in TYPE_EDIT mode with the row's account and the
                    // current gameCode.
                    GameAccountAddActivity.start(context, accountAdapter.getItem(position), GameAccountAddActivity.TYPE_EDIT, AccountAssistantActivity.class.getSimpleName(), gameCode);
                } else if (id == R.id.iv_delete) {
                    // check and delete the account
                    GameAccountInfo accountDel = (GameAccountInfo) adapter.getItem(position);
                    if (accountDel != null) {
                        // One dialog is reused and its result listener is replaced on each delete
                        // tap, so the row tapped last is the one removed.
                        if (hintDialog == null) {
                            hintDialog = new HintDialog(context);
                        }
                        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
                            @Override
                            public void onResult(int result) {
                                if (result == HintDialog.BUTTON_RIGHT) {
                                    // After the row is removed, a leading official account is
                                    // removed too, before the adapter's remaining list is saved to
                                    // the store.
                                    accountAdapter.remove(position);
                                    if (accountAdapter.getItem(0) != null && accountAdapter.getItem(0).isOffical()) {
                                        accountAdapter.remove(0);
                                    }
                                    AccountAssistantStore.saveGameAccountInfos(getContext(), adapter.getData());
                                    // Reloading from the store puts the initial account back at
                                    // the top for sources "2" and "3".
                                    refreshAccounts();

                                    //if selected gameInfo is null
                                    if (selectedAccount == null) return;

                                    // Accounts are matched by game name. When the deleted account
                                    // was the selected one, the event carries a cleared (null)
                                    // selection.
                                    if (accountDel.getGamename().equals(selectedAccount.getGamename())) {
                                        RxEventBus.getInstance().post(new AccountChangedEvent((GameAccountInfo) null, 1, gameKey));
                                    }
                                }
                            }
                        });
                        hintDialog.setContentText(String.format(getString(R.string.account_assistant_confirm_delete), accountDel.getGamename()));
                        hintDialog.show();
                    }
                } else if (id == R.id.iv_bg) {
                    // For types other than 0 and -1, a non-official account whose game code
                    // differs from gameCode is refused with a toast and not reported.
                    if (accountType != 0 && accountType != -1 && ((GameAccountInfo) adapter.getItem(position)).getGcode() != gameCode && !((GameAccountInfo) adapter.getItem(position)).isOffical()) {
                        ToastUtils.showMessage(getString(R.string.account_assistant_not_support));
                        return;
                    }
                    if (listener == null) return;
                    // A tap on the row that is already selected reports null instead of its
                    // account.
                    if (accountAdapter.getSelectedPosition() == position) {
                        listener.onAccountSelected(null);
                    } else {
                        listener.onAccountSelected((GameAccountInfo) adapter.getItem(position));
                    }
                }
            }
        });

        closeView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        addAccountLayout.setOnClickListener(this);
        emptyInLayout.setOnClickListener(this);
        privacyCheck.setOnClickListener(this);
    }

    /**
     * Reloads the accounts from the store and puts the initial account first for sources "2" and
     * "3". It then derives gameCode and picks the highlighted row before handing the list to the
     * adapter.
     */
    public void refreshAccounts() {
        if (accounts == null) accounts = new ArrayList<>();
        else accounts.clear();

        accounts = AccountAssistantStore.getGameAccountInfos(context);
        if (accounts == null) {
            accounts = new ArrayList<>();
        }

        // Every type reaches the same addInitialAccount call, so only the source decides whether
        // the initial account is added.
        if (accountType == 0) {
            addInitialAccount(initialAccount, source);
        } else if (accountType == 1 || accountType == 2 || accountType == 8 || accountType == 4 || accountType == 5) {
            addInitialAccount(initialAccount, source);
        } else {
            addInitialAccount(initialAccount, source);
        }

        // Example: type 4 with an initial account gives 8716, type 3 uses the initial account's
        // own gcode, and no initial account leaves -1. Source "2" then forces -1 whatever the
        // type.
        int initialCode = -1;

        if (initialAccount != null) {
            if (2 == accountType || 8 == accountType) initialCode = 7297;
            else if (4 == accountType) initialCode = 8716;
            else if (5 == accountType) initialCode = 4155;
            else initialCode = initialAccount.getGcode();
        }

        gameCode = "2".equals(source) ? -1 : initialCode;

        if (accounts != null && accounts.size() > 0) {
            emptyOutLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);

            if (selectedAccount != null) {

                // The first matching row is selected. A row matches if it has the same gcode and
                // official flag as the selected account, if it is row 1 while the selected account
                // holds the fixed code for the type, or if it is any non-official row for types 2,
                // 8, 4 and 5. If no row matches, the adapter keeps its earlier selected position.
                for (int i = 0; i < accounts.size(); i++) {
                    if ((selectedAccount.getGcode() == accounts.get(i).getGcode() && (selectedAccount.isOffical() == accounts.get(i).isOffical())) ||
                            (isSpecialAccountRequired(accountType) && i == 1) ||
                            (isRestrictedType(accountType) && !accounts.get(i).isOffical())) {
                        accountAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            } else {
                // With no selected account, the highlight is cleared with -1.
                accountAdapter.setSelectedPosition(-1);
            }
            if (accountAdapter != null) accountAdapter.setNewData(accounts);
        } else {
            // With no accounts, the outer empty layout is shown and the list is hidden.
            emptyOutLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called only while selectedAccount is non-null. It is true when the selected account has the
     * game code fixed for type 2 or 8, 4, or 5.
     */
    private boolean isSpecialAccountRequired(int type) {
        return (type == 2 && selectedAccount.getGcode() == 7297) ||
                (type == 8 && selectedAccount.getGcode() == 7297) ||
                (type == 4 && selectedAccount.getGcode() == 8716) ||
                (type == 5 && selectedAccount.getGcode() == 4155);
    }

    private boolean isRestrictedType(int type) {
        return type == 2 || type == 8 || type == 4 || type == 5;
    }

    /**
     * Inserts at index 0 so the initial account becomes row 0; a null account or any other source
     * leaves the list as loaded.
     */
    private void addInitialAccount(GameAccountInfo initialAccount, String source) {
        if ("2".equals(source)) {
            if (initialAccount != null) {
                accounts.add(0, initialAccount);
            }
        } else if ("3".equals(source)) {
            if (initialAccount != null) {
                accounts.add(0, initialAccount);
            }
        }
    }
}
