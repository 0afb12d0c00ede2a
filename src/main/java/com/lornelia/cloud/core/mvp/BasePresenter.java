/*
 * Presenter contract tied to a BaseView: start sets up, onDestroy releases resources.
 */
package com.lornelia.cloud.core.mvp;

public interface BasePresenter<T extends BaseView> {

    /**
     * 释放资源
     */
    void onDestroy();

    /**
     * 执行初始化的逻辑
     */
    void start();

    /**
     * 获取BaseView的实现接口
     */
    T getView();
}
