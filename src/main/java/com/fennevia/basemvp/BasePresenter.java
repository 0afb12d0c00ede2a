package com.fennevia.basemvp;

import com.fennevia.util.Dimens;

/**
 * Base presenter: attachView stores the view first, then calls onCreate, so onCreate overrides can
 * use mView.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V>{


    public V mView;


    @Override
    public void attachView(V view) {
        mView = view;
        //第一个方法注入口
        onCreate();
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


    public int px(int px){
        return mView.getContext().getResources().getDimensionPixelSize(Dimens.px[px]);
    }



    public void onDestroy(){
    }




}
