/*
 * Ties the game view to the RxPresenter base without adding any requests or methods.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.contract.GameContract;

public class GamePresenter extends RxPresenter<GameContract.View> implements GameContract.Presenter {
}
