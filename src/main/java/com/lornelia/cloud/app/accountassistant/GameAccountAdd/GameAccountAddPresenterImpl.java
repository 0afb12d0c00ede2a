/*
 * Drives the screen for adding a game account: it fetches game configurations over the network,
 * then shows them either in the view or in a bottom selection dialog, and offers three levels of
 * region pickers for the chosen game. start must run before openGamePicker or openGameByCode,
 * since it creates the request object and the callbacks those calls pass along. Every callback and
 * picker listener first checks that the weakly held view still exists, so replies that arrive
 * after the screen is gone are dropped. A game list reply also refreshes stored account entries
 * whose version is older. onDestroy cancels pending requests and hides the shared loading dialog.
 */
package com.lornelia.cloud.app.accountassistant.GameAccountAdd;

import android.content.Context;
import android.text.TextUtils;

import com.fennevia.util.NetworkUtil;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.callback.GameConfigCallback;
import com.lornelia.cloud.callback.GameConfigListCallback;
import com.lornelia.cloud.accountassistant.request.AccountAssistantRequests;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GameAccountAddPresenterImpl implements GameAccountAddContract.Presenter {

    /**
     * Held weakly so a pending request does not keep the screen alive; isGameListReady reads it to
     * decide whether a callback may touch the UI.
     */
    private final WeakReference<GameAccountAddContract.View> viewRef;
    private AccountAssistantRequests accountModel;
    /**
     * Created lazily on the first request and then reused by both request paths; every callback
     * dismisses it, whether it succeeds or fails.
     */
    private LoadingDialog loadingDialog;
    /**
     * Only the latest game list request and the latest single game request are kept, because each
     * new request overwrites its field, so onDestroy can cancel just those two.
     */
    private Call regionCall;
    private Call accountCall;
    /**
     * The listeners below stay null until start runs initCallbacks.
     */
    private GameConfigListCallback accountListCallback;
    private GameAccountSelectDialog.OnAccountSelectedListener accountSelectListener;
    private GameAccountSelectDialog accountDialog;
    private GameConfigCallback accountDetailCallback;

    public GameAccountAddPresenterImpl(GameAccountAddContract.View view) {
        // The view gets this presenter before the weak reference is stored.
        view.setPresenter(this);

        this.viewRef = new WeakReference<GameAccountAddContract.View>(view);

    }

    @Override
    public BaseView getView() {
        return viewRef.get();
    }

    @Override
    public void onDestroy() {


        // Cancelling here stops replies for a screen that is closing; the callbacks would drop
        // them anyway once the view is collected.
        if (regionCall != null) {
            regionCall.cancel();
            regionCall = null;
        }
        if (accountCall != null) {
            accountCall.cancel();
            accountCall = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void start() {
        accountModel = new AccountAssistantRequests();

        initCallbacks();

    }

    private void initCallbacks() {

        accountListCallback = new GameConfigListCallback() {
            @Override
            public void onGameConfigList(List<GameConfigAccount> accounts, boolean needShowDialog) {

                // After the view is gone nothing happens, not even the stored-account refresh.
                if (!isGameListReady()) return;

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }


                if (needShowDialog) {
                    // If the dialog is wanted but the list is null or empty, the method returns
                    // here, so the loading dialog closes and nothing else is shown.
                    if (accounts == null || accounts.size() == 0) return;
                    accountDialog = new GameAccountSelectDialog(viewRef.get().getContext(), GameAccountSelectDialog.TYPE_ACCOUNT);
                    accountDialog.setOnAccountSelectedListener(accountSelectListener);
                    // show must come before setAccounts, because the dialog builds its adapter in
                    // onCreate during show; a list set earlier would be dropped.
                    accountDialog.show();
                    accountDialog.setAccounts(accounts);
                } else {
                    viewRef.get().showGameList(accounts);
                }
                // Runs for both display modes, so every successful list reply can update stored
                // accounts.
                updateOutdatedAccounts(accounts);
            }

            @Override
            public void onGameConfigListFail(boolean shutUp, String msg, boolean needShowDialog) {

                if (!isGameListReady()) return;

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // A toast appears only when shutUp is true; otherwise the failure only closes the
                // loading dialog.
                if (shutUp) {
                    viewRef.get().showToast(msg);
                }
            }
        };

        accountSelectListener = new GameAccountSelectDialog.OnAccountSelectedListener() {
            @Override
            public void onAccountSelected(GameConfigAccount account) {
                if (!isGameListReady()) return;
                viewRef.get().showGame(account);
            }
        };


        accountDetailCallback = new GameConfigCallback() {
            @Override
            public void onGameConfigData(GameConfigAccount account) {

                if (!isGameListReady()) return;

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null configuration only closes the loading dialog.
                if (account == null) return;

                viewRef.get().showGame(account);

            }

            @Override
            public void onFail(boolean shutUp, String msg) {

                if (!isGameListReady()) return;

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };

    }


    @Override
    public void showLargeAreaPicker(Context context, List<GameConfigAccount.RegionBean.LargeAreaBean> larges) {

        if (larges == null || larges.size() == 0) return;

        // Copied into a list of the base type, because setRegions takes RegionBaseBean items.
        List<GameConfigAccount.RegionBaseBean> temp = new ArrayList<GameConfigAccount.RegionBaseBean>();
        for (GameConfigAccount.RegionBean.LargeAreaBean bean : larges) {
            temp.add(bean);
        }

        GameAccountSelectDialog regionDialog = new GameAccountSelectDialog(context, GameAccountSelectDialog.TYPE_REGION);
        regionDialog.setOnRegionSelectedListener(new GameAccountSelectDialog.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(GameConfigAccount.RegionBaseBean region) {
                if (!isGameListReady()) return;
                // A large area choice feeds the second picker level; showRegionPicker feeds the
                // first and showSmallAreaPicker the third.
                viewRef.get().showSecondRegion(region);
            }
        });
        regionDialog.show();
        regionDialog.setRegions(temp);

    }

    /**
     * Each stored account takes the first config with the same game code, and is overwritten only
     * when its version string sorts before the config's. String.compareTo is lexicographic: stored
     * "1.2" against "1.3" gives a negative result, so that entry is filled. Entries with a null or
     * empty version are never touched. The list is written back only when at least one entry
     * changed.
     */
    private void updateOutdatedAccounts(List<GameConfigAccount> newest) {

        if (newest == null || newest.size() == 0) return;

        List<GameAccountInfo> locals = AccountAssistantStore.getGameAccountInfos(viewRef.get().getContext());
        if (locals == null || locals.size() == 0) return;

        boolean changed = false;
        for (int i = 0; i < locals.size(); i++) {
            for (int j = 0; j < newest.size(); j++) {
                if (locals.get(i).getGcode() == newest.get(j).getGame_code()
                        && !TextUtils.isEmpty(locals.get(i).getUpdateversion())
                        && locals.get(i).getUpdateversion().compareTo(newest.get(j).getVersion()) < 0) {
                    AccountAssistantStore.fillFromConfigAccount(locals.get(i), newest.get(j));
                    changed = true;
                    break;
                }
            }
        }

        if (changed) {
            AccountAssistantStore.saveGameAccountInfos(viewRef.get().getContext(), locals);
        }


    }

    @Override
    public void showSmallAreaPicker(Context context, List<GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean> smalls) {

        if (smalls == null || smalls.size() == 0) return;

        List<GameConfigAccount.RegionBaseBean> temp = new ArrayList<GameConfigAccount.RegionBaseBean>();
        for (GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean bean : smalls) {
            temp.add(bean);
        }

        GameAccountSelectDialog regionDialog = new GameAccountSelectDialog(context, GameAccountSelectDialog.TYPE_REGION);
        regionDialog.setOnRegionSelectedListener(new GameAccountSelectDialog.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(GameConfigAccount.RegionBaseBean region) {

                if (!isGameListReady()) return;

                viewRef.get().showThirdRegion(region);
            }
        });
        regionDialog.show();
        regionDialog.setRegions(temp);

    }


    @Override
    public void openGamePicker(Context context, boolean needShowDialog) {

        // Offline, a net_err toast is shown and no request or loading dialog starts.
        if (!NetworkUtil.isNetworkConnected(context)) {
            viewRef.get().showToast(getNameForCode(R.string.net_err));
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }

        loadingDialog.show();

        // The reply goes to accountListCallback with the same needShowDialog flag, which picks
        // dialog or in-view display.
        regionCall = accountModel.requestGameConfigList(accountListCallback, needShowDialog);

    }

    @Override
    public void openGameByCode(Context context, int code) {

        // Offline, this returns silently: no toast and no loading dialog.
        if (!NetworkUtil.isNetworkConnected(context)) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        // The reply goes to accountDetailCallback, which hands the config to the view's showGame.
        accountCall = accountModel.requestGameConfig(code, accountDetailCallback);
    }


    @Override
    public void showRegionPicker(Context context, List<GameConfigAccount.RegionBean> regions) {
        if (regions == null || regions.size() == 0) return;

        List<GameConfigAccount.RegionBaseBean> temp = new ArrayList<GameConfigAccount.RegionBaseBean>();
        for (GameConfigAccount.RegionBean region : regions) {
            temp.add(region);
        }

        GameAccountSelectDialog regionDialog = new GameAccountSelectDialog(context, GameAccountSelectDialog.TYPE_REGION);
        regionDialog.setOnRegionSelectedListener(new GameAccountSelectDialog.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(GameConfigAccount.RegionBaseBean region) {
                if (!isGameListReady()) return;
                viewRef.get().showFirstRegion(region);
            }
        });
        regionDialog.show();
        regionDialog.setRegions(temp);

    }

    @Override
    public GameConfigAccount.RegionBean matchRegion(GameConfigAccount.RegionBaseBean base, GameConfigAccount account) {

        // The three match methods work the same way: a linear scan that returns the first child
        // whose id equals base's id, or null for null input, an empty list or no match.
        if (base == null || account == null || account.getRegion() == null || account.getRegion().size() == 0)
            return null;

        List<GameConfigAccount.RegionBean> regions = account.getRegion();
        for (GameConfigAccount.RegionBean region : regions) {
            if (region.getId() == base.getId()) {
                return region;
            }
        }

        return null;

    }

    @Override
    public GameConfigAccount.RegionBean.LargeAreaBean matchLargeArea(GameConfigAccount.RegionBaseBean base, GameConfigAccount.RegionBean region) {

        if (base == null || region == null || region.getLarge_area() == null || region.getLarge_area().size() == 0)
            return null;

        List<GameConfigAccount.RegionBean.LargeAreaBean> larges = region.getLarge_area();
        for (GameConfigAccount.RegionBean.LargeAreaBean large : larges) {
            if (large.getId() == base.getId()) {
                return large;
            }
        }

        return null;
    }

    @Override
    public GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean matchSmallArea(GameConfigAccount.RegionBaseBean base, GameConfigAccount.RegionBean.LargeAreaBean large) {

        if (base == null || large == null || large.getSmall_area() == null || large.getSmall_area().size() == 0)
            return null;

        List<GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean> smalls = large.getSmall_area();
        for (GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean small : smalls) {
            if (small.getId() == base.getId()) {
                return small;
            }
        }


        return null;

    }


    @Override
    public GameConfigAccount findGameConfig(GameAccountInfo gameAccountInfo, List<GameConfigAccount> data) {

        // Returns the first config whose game code equals the account's gcode, or null for null
        // input, an empty list or no match.
        if (gameAccountInfo == null || data == null || data.size() == 0) return null;

        for (GameConfigAccount bean : data) {
            if (bean.getGame_code() == gameAccountInfo.getGcode()) {
                return bean;
            }
        }

        return null;

    }

    @Override
    public boolean isDuplicateAccount(GameAccountInfo gameAccountInfo) {

        // When the view is gone this reports false, since the store needs the view's context.
        if (isGameListReady()) {


            if (gameAccountInfo == null) {
                return false;
            }

            List<GameAccountInfo> tempInfos = AccountAssistantStore.getGameAccountInfos(viewRef.get().getContext());

            if (tempInfos == null || tempInfos.size() == 0) return false;

            for (GameAccountInfo tempInfo : tempInfos) {
                // Any stored entry with the same game code counts as a duplicate, whatever its
                // other fields hold.
                if (tempInfo.getGcode() == gameAccountInfo.getGcode()) {
                    return true;
                }
            }
        }

        return false;

    }

    @Override
    public boolean isGameListReady() {
        // Every UI-touching path checks this first, so all callbacks become no-ops once the view
        // is collected.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 获取Code对应的字符串
     */
    @Override
    public String getNameForCode(int code) {
        // code is an Android string resource id, as with R.string.net_err; an empty string comes
        // back when the view is gone.
        if (isGameListReady()) {
            return viewRef.get().getContext().getString(code);
        }
        return "";
    }


}
