package com.lornelia.cloud.app.quicklogin.dispatchlogin;

import com.lornelia.cloud.util.UserPrefs;

/**
 * Dispatches the start: a user still logged in as a member goes on to the home screen; anyone else
 * stays on the screen to pick a way in.
 */
public class DispatchLoginPresenter implements DispatchLoginContract.Presenter {

    private final DispatchLoginContract.View view;

    public DispatchLoginPresenter(DispatchLoginContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.onLoginResult(UserPrefs.isMember());
    }
}
