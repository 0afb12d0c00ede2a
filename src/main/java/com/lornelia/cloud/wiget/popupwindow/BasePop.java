/*
 * Base PopupWindow that inflates a layout or takes a ready content view. It sizes the popup to
 * wrap its content, makes it focusable and gives it an empty ColorDrawable background. Subclasses
 * get access to the context, to views by id and to string resources.
 */
package com.lornelia.cloud.wiget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePop extends PopupWindow{

    private Context mContext;
    private View mRootView;

    public BasePop(Context context, int resId) {
        // Inflates with a null parent, so the inflater does not apply the root layout params from
        // the XML.
        this(context, LayoutInflater.from(context).inflate(resId,null));
    }

    public BasePop(Context context ,View content){
        mRootView = content;
        mContext = context;
        setPop();
    }

    private void setPop() {
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public Context getContext() {
        return mContext;
    }

    public View findView(int id){
        // Returns null when there is no root view, instead of searching.
        if(mRootView==null){
            return null;
        }else{
            return mRootView.findViewById(id);
        }
    }

    public String getString(int resid){
        return mContext.getResources().getString(resid);
    }
}
