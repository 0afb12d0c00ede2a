package com.lornelia.cloud.core.mvp;

import com.lornelia.cloud.core.viewmodule.ILoadingView;

/**
 * T is the presenter type handed in through setPresenter().
 */
public interface BaseView<T> extends ILoadingView {

    /**
     * 设置Presenter
     */
    void setPresenter(T presenter);

    /** The page's state changed; pages without a state display ignore it. */
    default void updateState(int state) {
    }
}
