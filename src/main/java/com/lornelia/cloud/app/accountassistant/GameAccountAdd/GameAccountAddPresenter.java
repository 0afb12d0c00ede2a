/*
 * Drives the add-game-account screen: start() builds the API client and the callbacks, getGameList
 * fetches game configs behind a loading dialog, and the result either fills the view or opens a
 * game-pick dialog. Region choice runs in three levels, each shown in a dialog whose pick goes
 * back to the view, while the find methods map a picked base item back to its typed object in the
 * config tree by id. The view is reached through a weak reference, so callbacks first check that
 * it still exists, and onDestroy cancels the request and closes the open dialogs.
 */
package com.lornelia.cloud.app.accountassistant.GameAccountAdd;

import android.content.Context;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.gameaccount.GameAccountApi;
import com.lornelia.cloud.api.listener.OnGetGameAccountsListener;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantUtil;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GameAccountAddPresenter implements GameAccountAddContract.Presenter{

    /**
     * Strong reference set in the constructor and nulled in onDestroy; the callbacks and helpers
     * read the view through mView instead.
     */
    private GameAccountAddContract.View  view;
    private GameAccountApi mGameAccountApi;
    /**
     * Weak reference that the callbacks check through isViewNotNull before touching the view, so a
     * destroyed screen is skipped rather than updated.
     */
    private WeakReference<GameAccountAddContract.View> mView;
    /**
     * Latest game-list request, kept so onDestroy can cancel it; a second getGameList call
     * overwrites it, leaving only the newest one cancellable.
     */
    private Call mGetGameAccountsCall;
    private OnGetGameAccountsListener onGetGameAccountsListener;
    /**
     * Game-pick dialog from the last successful fetch with selection requested, kept so onDestroy
     * can dismiss it.
     */
    private GameAccountAddDialog mGameSelectDialog;
    /**
     * Created on the first getGameList and reused by later fetches; both outcomes of the fetch
     * dismiss it if it is showing.
     */
    private LoadingDialog mLoading;
    private GameAccountAddDialog.OnGameSelectedListener onGameSelectedListener;


    public GameAccountAddPresenter(GameAccountAddContract.View view) {
        this.view = view;
        // The view must be non-null here, or this call throws before the weak reference is taken.
        view.setPresenter(this);
        mView = new WeakReference<>(view);
    }

    @Override
    public BaseView getView() {
        return mView.get();
    }

    @Override
    public void start() {
        // start must run before getGameList, which uses this client and the listener built by
        // initListener; otherwise getGameList dereferences a null client.
        mGameAccountApi = new GameAccountApi();

        initListener();
    }

    private void initListener() {
        // The loading dialog is closed on both outcomes, and isShowSelect decides between opening
        // a selection dialog and handing the list straight to the view.
        onGetGameAccountsListener = new OnGetGameAccountsListener() {
            @Override
            public void onSuccess(List<GameConfigAccount> gameConfigAccounts, boolean isShowSelect) {
                if (!isViewNotNull()) {
                    return;
                }

                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }

                if (isShowSelect) {

                    // With selection requested, a null or empty list opens no dialog and tells the
                    // view nothing; the loading dialog has already been closed.
                    if (gameConfigAccounts == null||gameConfigAccounts.size() ==0){

                        return;
                    }
                    // dialog type 2: game selection
                    mGameSelectDialog = new GameAccountAddDialog(mView.get().getContext(), 2);
                    // onGameSelectedListener is read when the response arrives, by which time
                    // initListener has assigned it, even though it is set after this listener.
                    mGameSelectDialog.setOnGameSelectedListener(onGameSelectedListener);
                    mGameSelectDialog.show();
                    mGameSelectDialog.setGameData(gameConfigAccounts);
                } else {
                    mView.get().setGameConfigAccounts(gameConfigAccounts);
                }
            }

            @Override
            public void onFail(boolean isShow, String msg, boolean isShowSelect) {
                if (!isViewNotNull()) {
                    return;
                }
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                // The message is shown only when the API sets isShow; otherwise the failure is
                // silent apart from closing the loading dialog.
                if (isShow) {
                    mView.get().showToast(msg);
                }
            }
        };

        // Passes the game picked in the selection dialog to the view.
        onGameSelectedListener = new GameAccountAddDialog.OnGameSelectedListener() {
            @Override
            public void onSelected(GameConfigAccount gameConfig) {
                if (!isViewNotNull()) {
                    return;
                }
                mView.get().setGameConfigAccount(gameConfig);
            }
        };
    }

    @Override
    public void getGameList(Context context,boolean showSelect) {

        // Offline, nothing is sent and no loading dialog appears; the toast text comes from
        // getstring, which returns an empty string if the view is gone.
        if (!NetworkUtil.isNetAvailable(context)) {

            mView.get().showToast(getstring(R.string.net_err));
            return;
        }
        if (mLoading == null) {
            mLoading = new LoadingDialog(context);
        }
        mLoading.show();
        // showSelect goes to the API with the listener, whose onSuccess branches on the
        // isShowSelect flag it receives.
        mGetGameAccountsCall= mGameAccountApi.doGetGameAccounts(onGetGameAccountsListener,showSelect);

    }

    @Override
    public void getRegionBeanFirst(Context context, List<GameConfigAccount.RegionBean> regionBeans) {
        if (regionBeans == null || regionBeans.size() == 0) {
            return;
        }
        // Copies the typed regions into a list of the shared base type so one dialog class can
        // show any of the three levels; a null or empty list opens no dialog.
        List<GameConfigAccount.RegionBaseBean> regionBaseBeans = new ArrayList<>();
        for (GameConfigAccount.RegionBean regionBean : regionBeans) {
            regionBaseBeans.add(regionBean);
        }
        // dialog type 1: region selection
        GameAccountAddDialog selecRegionDialog = new GameAccountAddDialog(context, 1);
        selecRegionDialog.setOnRegionSelectedListener(new GameAccountAddDialog.OnRegionSelectedListener() {
            @Override
            public void onSelected(GameConfigAccount.RegionBaseBean regionConfig) {
                if (!isViewNotNull()) {
                    return;
                }
                // The view receives the base item; findFirstRegionByBase turns it back into the
                // typed RegionBean, whose large areas feed the second level.
                mView.get().setBaseRegionFirst(regionConfig);
            }
        });
        selecRegionDialog.show();
        selecRegionDialog.setRegionData(regionBaseBeans);
    }

    @Override
    public void getRegionBeanSecond(Context context, List<GameConfigAccount.RegionBean.LargeAreaBean> largeAreaBeans) {
        if (largeAreaBeans == null || largeAreaBeans.size() == 0) {
            return;
        }
        // Same flow one level down: the large areas of the chosen region are shown, and the pick
        // goes to setBaseRegionSecond.
        List<GameConfigAccount.RegionBaseBean> regionBaseBeans = new ArrayList<>();
        for (GameConfigAccount.RegionBean.LargeAreaBean largeAreaBean : largeAreaBeans) {
            regionBaseBeans.add(largeAreaBean);
        }
        GameAccountAddDialog selecRegionDialog = new GameAccountAddDialog(context, 1);
        selecRegionDialog.setOnRegionSelectedListener(new GameAccountAddDialog.OnRegionSelectedListener() {
            @Override
            public void onSelected(GameConfigAccount.RegionBaseBean regionConfig) {
                if (!isViewNotNull()) {
                    return;
                }
                mView.get().setBaseRegionSecond(regionConfig);
            }
        });
        selecRegionDialog.show();
        selecRegionDialog.setRegionData(regionBaseBeans);
    }

    @Override
    public void getRegionBeanThird(Context context, List<GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean> smallAreaBeans) {
        if (smallAreaBeans == null || smallAreaBeans.size() == 0) {
            return;
        }
        // Third level: the small areas of the chosen large area are shown, and the pick goes to
        // setBaseRegionThird.
        List<GameConfigAccount.RegionBaseBean> regionBaseBeans = new ArrayList<>();
        for (GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean smallAreaBean : smallAreaBeans) {
            regionBaseBeans.add(smallAreaBean);
        }
        GameAccountAddDialog selecRegionDialog = new GameAccountAddDialog(context, 1);
        selecRegionDialog.setOnRegionSelectedListener(new GameAccountAddDialog.OnRegionSelectedListener() {
            @Override
            public void onSelected(GameConfigAccount.RegionBaseBean regionConfig) {
                if (!isViewNotNull()) {
                    return;
                }
                mView.get().setBaseRegionThird(regionConfig);
            }
        });
        selecRegionDialog.show();
        selecRegionDialog.setRegionData(regionBaseBeans);
    }

    @Override
    public GameConfigAccount.RegionBean findFirstRegionByBase(GameConfigAccount.RegionBaseBean baseBean, GameConfigAccount gameConfigAccount) {
        // Returns the first region whose id equals the picked item's id, or null for a null input,
        // an empty region list or no match; duplicate ids resolve to the earliest entry.
        if (baseBean == null || gameConfigAccount == null || gameConfigAccount.getRegion() == null || gameConfigAccount.getRegion().size() == 0) {
            return null;
        }
        List<GameConfigAccount.RegionBean> regionBeanList = gameConfigAccount.getRegion();
        for (GameConfigAccount.RegionBean regionBean : regionBeanList) {
            if (regionBean.getId() == baseBean.getId()) {
                return regionBean;
            }
        }
        return null;
    }

    @Override
    public GameConfigAccount.RegionBean.LargeAreaBean findSecondRegionByBase(GameConfigAccount.RegionBaseBean baseBean, GameConfigAccount.RegionBean regionBean) {
        // Same id lookup within one region's large areas, so the chain runs base pick to
        // RegionBean to LargeAreaBean, each step needing the previous result.
        if (baseBean == null || regionBean == null || regionBean.getLarge_area() == null || regionBean.getLarge_area().size() == 0) {
            return null;
        }
        List<GameConfigAccount.RegionBean.LargeAreaBean> largeAreaBeanList = regionBean.getLarge_area();
        for (GameConfigAccount.RegionBean.LargeAreaBean largeAreaBean : largeAreaBeanList) {
            if (largeAreaBean.getId() == baseBean.getId()) {
                return largeAreaBean;
            }
        }
        return null;
    }

    @Override
    public GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean findThirdRegionByBase(GameConfigAccount.RegionBaseBean baseBean, GameConfigAccount.RegionBean.LargeAreaBean largeAreaBean) {
        // Last step of the chain: finds the small area with the picked id inside the given large
        // area, or null.
        if (baseBean == null || largeAreaBean == null || largeAreaBean.getSmall_area() == null || largeAreaBean.getSmall_area().size() == 0) {
            return null;
        }
        List<GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean> smallAreaBeanList = largeAreaBean.getSmall_area();
        for (GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean smallAreaBean : smallAreaBeanList) {
            if (smallAreaBean.getId() == baseBean.getId()) {
                return smallAreaBean;
            }
        }
        return null;
    }

    @Override
    public GameConfigAccount getConfigInfo(GameAccountInfo gameAccountInfo, List<GameConfigAccount> configAccounts) {
        // Returns the first config whose game_code equals the account's gcode; missing inputs or
        // no match give null.
        if (gameAccountInfo == null || configAccounts == null || configAccounts.size() == 0) {
            return null;
        }
        for (GameConfigAccount account : configAccounts) {
            if (account.getGame_code() == gameAccountInfo.getGcode()) {
                return account;
            }
        }
        return null;
    }

    @Override
    public boolean isHaveAdded(GameAccountInfo gameAccountInfo) {
        if (!isViewNotNull()||gameAccountInfo==null) {
            return false;
        }
        // Reads the accounts stored through AccountAssistantUtil and returns true at the first one
        // with the same game code, so one account per game counts as added; false also when the
        // view is gone.
        List<GameAccountInfo> gameAccountInfos = AccountAssistantUtil.getGameAccountInfos(mView.get().getContext());
        if (gameAccountInfos == null || gameAccountInfos.size() == 0) {
            return false;
        } else {
            for (GameAccountInfo info : gameAccountInfos) {
                if (info.getGcode() == gameAccountInfo.getGcode()) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }

    @Override
    public String getstring(int strId) {
        // Once the view is gone this returns an empty string, so callers get no text rather than a
        // crash.
        if (isViewNotNull()) {
            return mView.get().getContext().getString(strId);
        }
        return "";
    }

    @Override
    public void onDestroy() {
        // Cancels the pending fetch, then closes the loading and game-pick dialogs; region dialogs
        // live only inside their methods and are not closed here.
        if (mGetGameAccountsCall != null) {
            mGetGameAccountsCall.cancel();
            mGetGameAccountsCall=null;
        }
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        if (mGameSelectDialog != null && mGameSelectDialog.isShowing()) {
            mGameSelectDialog.dismiss();
        }
        // Both view references are dropped, so a later callback fails isViewNotNull and returns.
        view = null;
        if (mView != null) {
            mView.clear();
        }
    }
}
