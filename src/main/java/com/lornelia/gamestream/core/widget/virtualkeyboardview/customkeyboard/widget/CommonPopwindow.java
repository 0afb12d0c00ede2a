/*
 * Base for popups that inflate a layout into a focusable PopupWindow of a given size. The
 * constructor inflates the view, builds the window and then calls initWindow, so an override of
 * initWindow runs before the subclass's own field initializers.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class CommonPopwindow {

    protected Context context;

    protected PopupWindow mInstance;

    protected View contentView;


    public CommonPopwindow(Context context, int layoutId,int width,int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        // The last argument makes the popup focusable, so it takes key input while shown.
        mInstance = new PopupWindow(contentView, width, height, true);
        initWindow();
    }


    public View getContentView(){
        return contentView;
    }


    public PopupWindow getPopupWindow(){
        return mInstance;
    }



    protected void initWindow(){
        // A fully transparent background together with outside touch lets a tap outside the popup
        // close it.
        mInstance.setBackgroundDrawable(new ColorDrawable(0));
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);
    }


    /**
     * Binds the content's views; a subclass that has views to bind overrides it and calls it after
     * construction.
     */
    protected void initView(){
    }


    public void showAtLoacation(View parent,int gravity,int x, int y){
        mInstance.showAtLocation(parent, gravity, x, y);
    }


}
