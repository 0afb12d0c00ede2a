/*
 * Pairs a presenter that changes an old nickname to a new one with a view that shows tip messages
 * carrying a status code and an extra int.
 */
package com.lornelia.cloud.app.accountinfo.modifynickname;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public interface ModifyNicknameContract {

    interface Presenter extends BasePresenter {

        void changeNickname(String oldNickname, String newNickname); //修改昵称
    }

    interface View extends BaseView<Presenter> {

        void showTipMsg(String msg, int isSuccess, int fromOut); //提示信息
    }
}
