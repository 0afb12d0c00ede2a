/*
 * Pairs the agreement request, initRequest, with the view callback that receives the agreement
 * text.
 */
package com.lornelia.cloud.app.cancellationaccount.contract;

import com.lornelia.cloud.mvp.view.BaseView;
public interface AgreementContract {
    interface Presenter{
        void initRequest();
    }
    interface View extends BaseView {
        void showAgreement(String mAgreementInfo);
    }
}
