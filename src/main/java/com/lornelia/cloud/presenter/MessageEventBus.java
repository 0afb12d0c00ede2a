package com.lornelia.cloud.presenter;

import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.contract.HomeContract;

/**
 * Presenter of the message screens (HomeContract.MessagesView). The push message list
 * (MessagesActivity) reads its messages from the cache itself and calls nothing here; the tabbed
 * message screen's calls (titles, pages, tab selection, refresh) and the tabs' change notifiers are
 * written with its tab fragments, which are still out of the build.
 */
public class MessageEventBus extends BasePresenter<HomeContract.MessagesView> {
}
