/*
 * Ties the account-info screen to its presenter: the presenter loads user info, logs out and
 * changes the avatar, and the view shows the results or asks for a new login.
 */
package com.lornelia.cloud.app.accountinfo;

import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.jph.takephoto.app.TakePhoto;

public interface AccountInfoContract {

    public interface View extends BaseView<Presenter> {

        void setUserInfo(UserInfo userInfo);

        void showReLoginDialog(String msg);

    }

    public interface Presenter extends BasePresenter {

        void getUserInfo(boolean isShowDlg);

        void doLoginOut();

        void changeUserImg();

        /**
         * Passes the activity's runtime permission result back so a photo pick that is waiting on
         * permission can carry on.
         */
        void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        TakePhoto getTakePhoto();
    }
}
