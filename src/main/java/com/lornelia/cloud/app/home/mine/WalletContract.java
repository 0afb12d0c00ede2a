package com.lornelia.cloud.app.home.mine;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.WalletInfoBean;
import com.lanvivia.voicemodel.model.CrystalModel;

/**
 * Wallet page contract: initRequest starts loading, and View receives wallet info and crystal
 * data separately.
 */
public interface WalletContract {
    interface Presenter {

        void initRequest();
    }

    interface View extends BaseView {
        void showWalletInfo(WalletInfoBean walletInfo);

        void showCrystal(CrystalModel data);
    }
}
