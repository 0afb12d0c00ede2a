/*
 * Presenter bound to the notice view, adding nothing beyond its base class.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.cloud.contract.Contracts;
import com.fennevia.basemvp.BasePresenter;

public class ProfilePresenter extends BasePresenter<Contracts.NoticeView> {
}
