package com.lornelia.cloud.presenter;

import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.contract.HomeContract;

/**
 * Presenter of the message centre (MsgCenterActivity). The screen builds its tabs and pages itself and
 * each page (MsgFragment) loads its own messages, so the screen calls nothing here.
 */
public class MsgCenterPresenter extends BasePresenter<HomeContract.MsgCenterView> {
}
