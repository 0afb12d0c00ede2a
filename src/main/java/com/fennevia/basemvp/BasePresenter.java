package com.fennevia.basemvp;

import com.fennevia.util.Dimens;

/**
 * Base presenter: attachView stores the view first, then calls onCreate, so onCreate overrides can
 * use mView.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V>{


    public V mView;
    /** Same view as mView; the older presenters use this name. */
    public V view;


    @Override
    public void attachView(V view) {
        mView = view;
        this.view = view;
        //第一个方法注入口
        onCreate();
        onAttach();
        onViewAttached();
        init();
    }

    /** Runs last when the view is attached; the hook the older detail presenters override. */
    public void init(){
    }

    /** Runs after onCreate once the view is attached; the older presenters create their dialogs here. */
    public void onAttach(){
    }

    /** Runs after onAttach; the same hook under the name other older presenters use. */
    public void onViewAttached(){
    }
    public void onCreate(){
        //第一个方法注入口
    }


    public String getString(int id){

        // Without an attached view or context this returns an empty string instead of throwing.
        if(mView!=null&&mView.getContext()!=null) {
            return mView.getContext().getResources().getString(id);
        }else{

            return "";

        }
    }

    public int getColor(int id){
       return mView.getContext().getResources().getColor(id);
    }


    public int px(int index){
        return mView.getContext().getResources().getDimensionPixelSize(Dimens.px[index]);
    }



    /** Called by the screen when it starts its first load; presenters override it. */
    public void start(){
    }

    public void onDestroy(){
    }

    /** Drops the view; the screen calls this as it goes away. */
    public void detachView() {
        mView = null;
        view = null;
    }




}
