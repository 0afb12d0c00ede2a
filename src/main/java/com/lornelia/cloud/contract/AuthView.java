package com.lornelia.cloud.contract;

/**
 * View of the password-reset screen (ForgetPswActivity): the reset presenter's callbacks, and the
 * verify-code button's text (the countdown while a code is on its way).
 */
public interface AuthView extends HomeContract.ForgetPswContractView {
    void showAuthError(String text);
}
