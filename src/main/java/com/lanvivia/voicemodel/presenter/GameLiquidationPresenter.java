/*
 * Ties the game liquidation view to the RxPresenter base, adding no requests or methods of its
 * own.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.contract.GameLiquidationContract;

public class GameLiquidationPresenter extends RxPresenter<GameLiquidationContract.View> implements GameLiquidationContract.Presenter {
}
