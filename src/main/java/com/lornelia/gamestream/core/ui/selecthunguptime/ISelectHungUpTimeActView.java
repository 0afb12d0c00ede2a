/*
 * Minimal view contract for the hang-up time screen: set up the toolbar and expose the
 * RecyclerView that the presenter fills.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import android.support.v7.widget.RecyclerView;

import com.fennevia.basemvp.IBaseView;

public interface ISelectHungUpTimeActView extends IBaseView {
    //-----------------------------------服务器挂机-------------------------------------

    void initToobar();

    RecyclerView getRV();
}
