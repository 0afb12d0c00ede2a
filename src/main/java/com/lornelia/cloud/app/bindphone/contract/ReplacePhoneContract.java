/*
 * Pairs a view that shows one replacement record with a presenter whose initRequest starts loading
 * that record.
 */
package com.lornelia.cloud.app.bindphone.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.app.bindphone.bean.ReplacePhoneRecord;

public interface ReplacePhoneContract {
    interface ReplacePhoneView extends BaseView {
        void showRecord(ReplacePhoneRecord phoneRecord);
    }

    interface ReplacePhonePresenter{
        void initRequest();
    }
}
