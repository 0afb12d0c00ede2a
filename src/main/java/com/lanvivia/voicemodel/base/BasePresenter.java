/*
 * A presenter's link to its screen view, plus two loading flags.
 */
package com.lanvivia.voicemodel.base;

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();

    void setInitRequest(boolean initRequest);

    void setNeedReload(boolean needReload);
}
