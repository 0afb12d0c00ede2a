/*
 * Keeps a single RadioButton selected even when buttons sit inside nested layouts, which plain
 * RadioGroup does not handle. addView binds click listeners to each RadioButton it finds, either
 * directly or by recursing through containers. A click goes through setCurrentRadioButton, which
 * records the button, checks it, unchecks every other RadioButton in the tree and notifies the
 * listener. getCheckedRadioButtonId answers from the recorded button instead of the superclass
 * state.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {

    /**
     * Kept here instead of passed to super, so only setCurrentRadioButton calls it.
     */
    private OnCheckedChangeListener checkedChangeListener;

    /**
     * The selection this class tracks; getCheckedRadioButtonId reads it.
     */
    private RadioButton checkedButton;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 为界面上所有（包括已经设置和动态添加）的按钮添加监听事件
     */
    private void bindClickListeners(View view){
        // Searches nested containers recursively; for buttons added directly, addView binds
        // listeners itself.
        ViewGroup parent=(ViewGroup)view;
        int count=parent.getChildCount();
        for(int i=0;i<count;i++) {
            View subView=parent.getChildAt(i);
            if(subView instanceof RadioButton) {
                RadioButton button = (RadioButton) subView;
                // Overwritten on each RadioButton found, so clicking a container with several
                // buttons selects the last one in child order.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentRadioButton(button);
                    }
                });
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentRadioButton(button);
                    }
                });
            }else if(subView instanceof ViewGroup) {
                bindClickListeners(subView);
            }
        }
    }


    /**
     * 传入进来的是要选中的按钮
     * 会去遍历其他按钮，如果有还处于选中状态的就把他置为不选中
     */
    public void uncheckOthers(RadioButton button){
        // Walks the whole tree, not just direct children, so buttons in nested layouts are cleared
        // too.
        int count=getChildCount();
        for(int i=0;i<count;i++) {
            View subView=getChildAt(i);
            if(subView instanceof RadioButton) {
                if(subView!=button)
                    ((RadioButton) subView).setChecked(false);
            }else if(subView instanceof ViewGroup) {
                uncheckOthersIn(subView,button);
            }
        }
    }

    @Override
    public void addView(View child,int index,ViewGroup.LayoutParams params) {
        // Listeners are bound for ViewGroup children and for RadioButtons added directly, before
        // the child is attached.
        if(child instanceof ViewGroup)
            this.bindClickListeners(child);
        else if(child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentRadioButton(button);
                }
            });
        }
        // Listeners are bound before the child is attached so no click goes unhandled.
        super.addView(child, index, params);
        // Rescans after each add so a button inflated as checked becomes the recorded selection.
        findCheckedButton();
    }

    /**
     * 返回我们记录下的checkedButton的Id，没有则返回-1
     */
    @Override
    public int getCheckedRadioButtonId() {
        // Returns -1 when nothing is recorded, matching RadioGroup's meaning of no selection.
        if(checkedButton != null) {
            return checkedButton.getId();
        }
        return -1;
    }

    /**
     * 传进来的是要被设置为选中的RadioButton
     * 东西没变时就无事发生，东西变了就可以进行修改了
     * 1.把当前的设置为传进来的，并设为选中
     * 2.将其他按钮全部不选中
     * 3.如果有添加OnCheckedChangeListener的话，就执行
     */
    public void setCurrentRadioButton(RadioButton button) {
        // Clicking the button already selected does nothing and does not notify the listener.
        if(checkedButton != button) {
            checkedButton = button;
            // The new button is checked before the others are cleared, so the tree never has none
            // checked.
            button.setChecked(true);
            uncheckOthers(button);
            if(checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this, button.getId());
            }
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Keeps the listener locally and never calls super, so RadioGroup's own check-change
        // events do not reach it.
        checkedChangeListener=listener;
    }

    /**
     * 迭代遍历当前页面所有的RadioButton
     * 如果不等于传进来的那个button  就设置为false
     */
    private void uncheckOthersIn(View parent,RadioButton button){
        ViewGroup group=(ViewGroup)parent;
        int count=group.getChildCount();
        for(int i=0;i<count;i++) {
            View subView=group.getChildAt(i);
            if(subView instanceof RadioButton) {
                if(subView!=button)
                    ((RadioButton) subView).setChecked(false);
            }else if(subView instanceof ViewGroup) {
                uncheckOthersIn(subView,button);
            }
        }
    }


    /**
     * 寻找当前选中的RadioButton
     * 如果是 继承RadioButton的的就直接设置
     * 如果是ViewGroup就迭代找
     */
    private void findCheckedButton() {
        // Stops at the first checked direct RadioButton. After recursing into a container the loop
        // keeps going, so a later checked button can replace one found in a nested group. If none
        // is checked, the earlier value stays.
        int count=getChildCount();
        for(int i=0;i<count;i++) {
            View subView=getChildAt(i);
            if(subView instanceof RadioButton) {
                RadioButton button = (RadioButton) subView;
                if(button.isChecked()) {
                    checkedButton = button;
                    return;
                }
            }
            if(subView instanceof ViewGroup) {
                findCheckedButtonIn(subView);
            }
        }
    }

    private void findCheckedButtonIn(View parent) {
        ViewGroup group=(ViewGroup)parent;
        int count=group.getChildCount();
        for(int i=0;i<count;i++) {
            View subView=group.getChildAt(i);
            if(subView instanceof RadioButton) {
                RadioButton button = (RadioButton) subView;
                if(button.isChecked()) {
                    checkedButton = button;
                    return;
                }
            }
            if(subView instanceof ViewGroup) {
                findCheckedButtonIn(subView);
            }
        }
    }




}
