/*
 * Presenter for the home view, adding nothing beyond its base class.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.cloud.contract.Contracts;
import com.fennevia.basemvp.BasePresenter;

public class HelpPresenter extends BasePresenter<Contracts.HomeView> {
}
