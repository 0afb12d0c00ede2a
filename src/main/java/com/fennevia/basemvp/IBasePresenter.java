/*
 * Contract for a presenter: it receives the view it will drive.
 */
package com.fennevia.basemvp;

public interface IBasePresenter<V extends IBaseView> {

    /*第一个方法注入口*/
    public void attachView(V view);
}
