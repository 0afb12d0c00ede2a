package com.lornelia.cloud.core.base;

import com.lornelia.cloud.mvp.view.BaseView;

/**
 * @param <T> 接口访问View的接口
 */
public interface IBasePresenter<T extends BaseView> {

    /**
     * 开始请求
     *
     * @param isShow 是否显示dialog
     */
    void setLoading(boolean isShow);

    /**
     * 是否开启loading
     */
    void setLoadingEnabled(boolean enabled);

    /**
     * 解绑View
     */
    void detachView();


    /**
     * 绑定View
     *
     * @param view 被绑定的view
     */
    void attachView(T view);


}
