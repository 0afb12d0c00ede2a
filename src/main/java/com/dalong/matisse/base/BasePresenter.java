package com.dalong.matisse.base;

/**
 * Presenter bound to one view: attachView stores the view and then runs onCreate, so onCreate
 * and everything after it can use {@code view}; detachView drops it again.
 */
public class BasePresenter<V extends ResponseObserver> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
        onCreate();
    }

    public void detachView() {
        onDestroy();
        this.view = null;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /** The string of a resource, or "" while no view (and so no context) is attached. */
    public String getString(int id) {
        if (view == null || view.getContext() == null) {
            return "";
        }
        return view.getContext().getString(id);
    }
}
