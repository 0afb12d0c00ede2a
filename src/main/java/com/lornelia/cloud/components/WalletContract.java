/*
 * MVP contract pairing a wallet view, which shows wallet info or an error, with a presenter that
 * loads the data and detaches.
 */
package com.lornelia.cloud.components;

import com.lornelia.cloud.mvp.view.BaseView;
public interface WalletContract {
    interface View extends BaseView {
        void showWalletInfo();

        void showWalletError();
    }

    interface Presenter {
        void loadWalletInfo();

        void onDetach();
    }
}
