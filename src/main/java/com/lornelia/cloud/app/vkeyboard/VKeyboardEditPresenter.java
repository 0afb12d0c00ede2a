/*
 * Holds the editor view only through a weak reference, so the presenter does not keep the activity
 * alive. getView returns null once the view has been collected.
 */
package com.lornelia.cloud.app.vkeyboard;

import com.lornelia.cloud.core.mvp.BaseView;
import java.lang.ref.WeakReference;

public class VKeyboardEditPresenter implements VKeyboardEditContract.EditPresenter {

    private final WeakReference<VKeyboardEditContract.EditView> viewRef;
    public VKeyboardEditPresenter(VKeyboardEditContract.EditView view){
        // Registers itself on the view before storing the reference, which fills the activity's
        // presenter field.
        view.setPresenter(this);
        this.viewRef=new WeakReference<>(view);
    }

    @Override
    public boolean isViewAttached() {
        return viewRef!=null && viewRef.get()!=null;
    }

    @Override
    public BaseView getView() {
        return viewRef.get();
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }
}
