/*
 * Adds or edits a game account for the account assistant. The intent picks the mode and an
 * optional bound game; for an edit or a bound add the presenter loads the game config list, which
 * comes back through setGameConfigAccounts and sets the current game and restores the stored
 * regions. The three region pickers cascade, each choice clearing the levels below it. saveClicked
 * validates the input, merges the chosen regions into the account's extra data, replaces the
 * stored entry with the same game code or inserts at the front, then announces the change and
 * closes.
 */
package com.lornelia.cloud.app.accountassistant.GameAccountAdd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.event.AccountListChangedEvent;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import java.util.List;

/**
 * 添加/编辑游戏账号: picks a game of the game config, its region (up to three levels) and the
 * account and password the assistant logs in with, and stores the account in the account list.
 * Type 1 adds a new account, type 2 edits the one passed in.
 */
public class GameAccountAddActivity extends BaseAcitivity implements GameAccountAddContract.View {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;

    private static final String EXTRA_GAME_ACCOUNT = "key_game_account";
    private static final String EXTRA_TYPE = "key_type";
    private static final String EXTRA_FROM = "key_from";
    private static final String EXTRA_APPOINT_GAME_CODE = "key_appoint_game_code";

    EditText mEdtAccount;
    EditText mEdtPwd;
    TextView mTvGame;
    TextView mTvRegionFirst;
    TextView mTvRegionSecond;
    TextView mTvRegionThird;
    TextView mTvKeyboard;
    ToggleButton mPwdToggle;
    View mRegionLayout;

    private GameAccountAddContract.Presenter mPresenter;
    private int type = TYPE_ADD;
    private int appointGameCode = -1;
    private GameAccountInfo editAccount;
    private List<GameConfigAccount> configAccounts;
    private GameConfigAccount currentConfig;
    private GameConfigAccount.RegionBean regionFirst;
    private GameConfigAccount.RegionBean.LargeAreaBean regionSecond;
    private GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean regionThird;

    /**
     * @param account         the account to edit (type 2), null to add one (type 1)
     * @param from            simple name of the screen that opens this one
     * @param appointGameCode game the account must be for, -1 for any game
     */
    public static void start(Context context, GameAccountInfo account, int type, String from, int appointGameCode) {
        Intent intent = new Intent(context, GameAccountAddActivity.class);
        intent.putExtra(EXTRA_GAME_ACCOUNT, account);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_APPOINT_GAME_CODE, appointGameCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_account_add;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Type defaults to add; a missing account forces add even when edit was asked, so the edit
        // paths never see a null editAccount.
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_ADD);
        appointGameCode = intent.getIntExtra(EXTRA_APPOINT_GAME_CODE, -1);
        editAccount = intent.getParcelableExtra(EXTRA_GAME_ACCOUNT);
        if (editAccount == null) {
            type = TYPE_ADD;
        }
        if (mTitleBar != null) {
            mTitleBar.setTitle(getString(type == TYPE_EDIT ? R.string.account_add_edit_title : R.string.account_add_title));
        }
        mPwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password in clear text.
                mEdtPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the typed password.
                mEdtPwd.setSelection(mEdtPwd.getText().length());
            }
        });
        if (type == TYPE_EDIT) {
            mTvGame.setText(editAccount.getGamename());
            mEdtAccount.setText(editAccount.getGaccount());
            mEdtPwd.setText(editAccount.getGpasswd());
            // The stored account decides the region layout until the config arrives;
            // setGameConfigAccounts then decides it again from the config.
            mRegionLayout.setVisibility(editAccount.getIs_region() == 1 ? View.VISIBLE : View.GONE);
            GameAccountInfo.Extra extra = editAccount.getExtra();
            if (extra != null) {
                mTvRegionFirst.setText(extra.getOperator());
                mTvRegionSecond.setText(extra.getDistrictname());
                mTvRegionThird.setText(extra.getSubname());
            }
        }

        // mPresenter is only assigned in setPresenter, so the next line needs that call to have
        // happened by now.
        new GameAccountAddPresenter(this);
        mPresenter.start();
        // The config list gives the regions of the edited game, or the game an add is bound to.
        if (type == TYPE_EDIT || appointGameCode >= 0) {
            mPresenter.getGameList(this, false);
        }
    }

    @Override
    public void setPresenter(GameAccountAddContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setGameConfigAccounts(List<GameConfigAccount> list) {
        // The list is kept even when null; a null list leaves the game and regions as they are.
        configAccounts = list;
        if (list == null) {
            return;
        }
        if (type == TYPE_EDIT) {
            GameConfigAccount config = mPresenter.getConfigInfo(editAccount, list);
            if (config != null) {
                currentConfig = config;
                mRegionLayout.setVisibility(config.getIs_region() == 1 ? View.VISIBLE : View.GONE);
                restoreRegions(editAccount.getExtra());
            }
        } else if (appointGameCode >= 0) {
            // The first config with the bound game code is applied as if picked by the user; with
            // no match no game is set and saving asks for one.
            for (GameConfigAccount config : list) {
                if (config.getGame_code() == appointGameCode) {
                    setGameConfigAccount(config);
                    break;
                }
            }
        }
    }

    /**
     * Finds the stored region selection of the edited account in the config, so that the lower
     * levels can be picked again.
     */
    private void restoreRegions(GameAccountInfo.Extra extra) {
        if (extra == null || currentConfig == null || currentConfig.getRegion() == null) {
            return;
        }
        // With no break, the last region carrying the stored id wins. Example: operator_idx 3 and
        // district_idx 7 pick region 3, then its large area 7, then the small area with sub_idx. A
        // level with no match stops the restore, leaving the lower fields null.
        for (GameConfigAccount.RegionBean region : currentConfig.getRegion()) {
            if (region.getId() == extra.getOperator_idx()) {
                regionFirst = region;
            }
        }
        if (regionFirst == null || regionFirst.getLarge_area() == null) {
            return;
        }
        for (GameConfigAccount.RegionBean.LargeAreaBean large : regionFirst.getLarge_area()) {
            if (large.getId() == extra.getDistrict_idx()) {
                regionSecond = large;
            }
        }
        if (regionSecond == null || regionSecond.getSmall_area() == null) {
            return;
        }
        for (GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean small : regionSecond.getSmall_area()) {
            if (small.getId() == extra.getSub_idx()) {
                regionThird = small;
            }
        }
    }

    @Override
    public void setGameConfigAccount(GameConfigAccount account) {
        if (account == null) {
            return;
        }
        currentConfig = account;
        mTvGame.setText(account.getGame_name());
        mTvKeyboard.setText(account.getKey_id());
        // A new game starts with no region chosen.
        regionFirst = null;
        regionSecond = null;
        regionThird = null;
        mTvRegionFirst.setText("");
        mTvRegionSecond.setText("");
        mTvRegionThird.setText("");
        mRegionLayout.setVisibility(account.getIs_region() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBaseRegionFirst(GameConfigAccount.RegionBaseBean base) {
        // A new first level clears the second and third, both in the fields and on screen; a null
        // base shows an empty name.
        regionFirst = mPresenter.findFirstRegionByBase(base, currentConfig);
        regionSecond = null;
        regionThird = null;
        mTvRegionFirst.setText(base == null ? "" : base.getRegion_name());
        mTvRegionSecond.setText("");
        mTvRegionThird.setText("");
    }

    @Override
    public void setBaseRegionSecond(GameConfigAccount.RegionBaseBean base) {
        // The second level is searched only under the current first level, and it clears the
        // third.
        regionSecond = mPresenter.findSecondRegionByBase(base, regionFirst);
        regionThird = null;
        mTvRegionSecond.setText(base == null ? "" : base.getRegion_name());
        mTvRegionThird.setText("");
    }

    @Override
    public void setBaseRegionThird(GameConfigAccount.RegionBaseBean base) {
        regionThird = mPresenter.findThirdRegionByBase(base, regionSecond);
        mTvRegionThird.setText(base == null ? "" : base.getRegion_name());
    }

    @Override
    public String getFirstRegion() {
        // Reads the shown text, not regionFirst, so a name restored from the stored account still
        // counts as chosen even if no config region matched it.
        return mTvRegionFirst.getText().toString();
    }

    @Override
    public String getSecondRegion() {
        return mTvRegionSecond.getText().toString();
    }

    public void gameClicked() {
        // The game of an edited account, or of an add bound to one game, stays as it is.
        if (type == TYPE_EDIT || appointGameCode >= 0) {
            return;
        }
        mPresenter.getGameList(this, true);
    }

    public void regionFirstClicked() {
        if (currentConfig == null) {
            showToast(getString(R.string.account_add_select_game));
            return;
        }
        mPresenter.getRegionBeanFirst(this, currentConfig.getRegion());
    }

    public void regionSecondClicked() {
        if (regionFirst == null) {
            showToast(getString(R.string.account_add_select_region));
            return;
        }
        mPresenter.getRegionBeanSecond(this, regionFirst.getLarge_area());
    }

    public void regionThirdClicked() {
        if (regionSecond == null) {
            showToast(getString(R.string.account_add_select_region));
            return;
        }
        mPresenter.getRegionBeanThird(this, regionSecond.getSmall_area());
    }

    public void saveClicked() {
        String account = mEdtAccount.getText().toString().trim();
        String pwd = mEdtPwd.getText().toString();
        // An edit may be saved without a config, for example before the config list has loaded.
        if (type == TYPE_ADD && currentConfig == null) {
            showToast(getString(R.string.account_add_select_game));
            return;
        }
        // The account is trimmed but the password is not, so spaces in a password are kept.
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.account_add_input_account));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.account_add_input_pwd));
            return;
        }
        // A region game needs its first level; the lower levels exist only for some games.
        boolean needsRegion = currentConfig != null ? currentConfig.getIs_region() == 1
                : editAccount.getIs_region() == 1;
        // Only the first level is required; the check uses the shown text, so a restored name is
        // enough.
        if (needsRegion && TextUtils.isEmpty(getFirstRegion())) {
            showToast(getString(R.string.account_add_select_region));
            return;
        }

        // An edit changes the account object that was passed in, not a copy made here.
        GameAccountInfo info = type == TYPE_EDIT ? editAccount : new GameAccountInfo();
        if (currentConfig != null) {
            AccountAssistantStore.fillFromConfigAccount(info, currentConfig);
        }
        // The duplicate check runs only for an add and sees the game fields filled from the
        // config, before the credentials are set.
        if (type == TYPE_ADD && mPresenter.isHaveAdded(info)) {
            showToast(getString(R.string.account_add_already_added));
            return;
        }
        info.setGaccount(account);
        info.setGpasswd(pwd);
        GameAccountInfo.Extra extra = info.getExtra() != null ? info.getExtra() : new GameAccountInfo.Extra();
        // A fresh Extra supplies the default values that cleared levels are reset to.
        GameAccountInfo.Extra empty = new GameAccountInfo.Extra();
        // A changed level drops the stored lower levels that were not picked again.
        if (regionFirst != null && regionSecond == null && regionFirst.getId() != extra.getOperator_idx()) {
            extra.setDistrictname(empty.getDistrictname());
            extra.setDistrict_idx(empty.getDistrict_idx());
            extra.setSubname(empty.getSubname());
            extra.setSub_idx(empty.getSub_idx());
        }
        if (regionSecond != null && regionThird == null && regionSecond.getId() != extra.getDistrict_idx()) {
            extra.setSubname(empty.getSubname());
            extra.setSub_idx(empty.getSub_idx());
        }
        // Levels left unpicked keep their stored values, so an edit that never opens the pickers
        // saves the old regions unchanged.
        if (regionFirst != null) {
            extra.setOperator(regionFirst.getRegion_name());
            extra.setOperator_idx(regionFirst.getId());
        }
        if (regionSecond != null) {
            extra.setDistrictname(regionSecond.getRegion_name());
            extra.setDistrict_idx(regionSecond.getId());
        }
        if (regionThird != null) {
            extra.setSubname(regionThird.getRegion_name());
            extra.setSub_idx(regionThird.getId());
        }
        info.setExtra(extra);

        List<GameAccountInfo> accounts = AccountAssistantStore.getGameAccountInfos(this);
        int position = -1;
        // An edit looks up the stored entry by game code and takes the first match.
        if (accounts != null && type == TYPE_EDIT) {
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i).getGcode() == info.getGcode()) {
                    position = i;
                    break;
                }
            }
        }
        // A found entry is replaced in place; an add, or an edit whose game code is no longer
        // stored, is inserted at index 0.
        if (position >= 0) {
            accounts.set(position, info);
            AccountAssistantStore.saveGameAccountInfos(this, accounts);
        } else {
            AccountAssistantStore.addGameAccountInfo(this, info, 0);
        }
        // Games already chosen on a detail page take the new credentials too.
        AccountAssistantStore.updateMatchingGameServices(this, info);
        // Screens listening for this event reload the account list.
        RxEventBus.getInstance().post(new AccountListChangedEvent());
        showToast(getString(R.string.account_add_saved));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the base class has finished its own teardown.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
