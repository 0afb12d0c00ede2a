/*
 * A keyboard view whose layout places some key rows inside scroll views. collectLetterKeys walks
 * the root container and registers this view as the listener of every Keyboard key. It links each
 * KeyboardDelay key inside a scroll view to that scroll view and records the letter keys.
 * switchInputMode scrolls the symbol or win scroll view, chosen by inputType, either to its top or
 * 50 dp down.
 */
package com.lornelia.gamestream.core.widget.textkeyboard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;

/**
 * 带有ScrollView的键盘
 */
public class DLKeyboardScrollView extends DLKeyboardView {

    /**
     * Bound in bindViews from the layout returned by getLayoutId; switchInputMode uses them, so
     * binding must happen before any mode switch.
     */
    private ObservableScrollView symbolScrollView, winScrollView;

    public DLKeyboardScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DLKeyboardScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLKeyboardScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void bindViews() {
        super.bindViews();
        symbolScrollView = (ObservableScrollView) findViewById(R.id.sv_symbol);
        winScrollView = (ObservableScrollView) findViewById(R.id.sv_win);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dl_view_keyboard_scroll;
    }

    @Override
    protected void collectLetterKeys() {
        // Expects each child of the root container to be a LinearLayout whose children are key
        // rows or ObservableScrollViews wrapping one LinearLayout of rows. Any other child inside
        // a root is skipped.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_key_root_container);
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            LinearLayout root = (LinearLayout) frameLayout.getChildAt(i);
            for (int j = 0; j < root.getChildCount(); j++) {
                if (root.getChildAt(j) instanceof LinearLayout) {
                    LinearLayout row = (LinearLayout) root.getChildAt(j);
                    // 解析每一行的按键
                    bindRowKeys(row);
                } else if (root.getChildAt(j) instanceof ObservableScrollView) {
                    ObservableScrollView scrollView = (ObservableScrollView) root.getChildAt(j);
                    LinearLayout rowContainer = (LinearLayout) scrollView.getChildAt(0);
                    for (int l = 0; l < rowContainer.getChildCount(); l++) {
                        LinearLayout row = (LinearLayout) rowContainer.getChildAt(l);
                        // 解析每一行的按键
                        bindRowKeysToScrollView(row, scrollView);
                    }
                }
            }
        }
    }

    @Override
    protected void switchInputMode(int code) {
        // Code -1011 scrolls the active panel 50 dp down, and -1010 returns it to the top.
        // inputType 1002 selects the symbol panel and 1003 the win panel; other input types leave
        // both untouched.
        if (code == -1011) {
            if (inputType == 1002) {
                symbolScrollView.smoothScrollTo(0, dpToPx(50.0F));
            } else if (inputType == 1003) {
                winScrollView.smoothScrollTo(0, dpToPx(50.0F));
            }
        } else if (code == -1010) {
            if (inputType == 1002) {
                symbolScrollView.smoothScrollTo(0, 0);
            } else if (inputType == 1003) {
                winScrollView.smoothScrollTo(0, 0);
            }
        }
    }

    /**
     * 查找每行的按键（不在ScrollView中）
     */
    private void bindRowKeys(LinearLayout row) {
        bindRowKeysToScrollView(row,null);
    }


    /**
     * scrollView is null for rows outside a scroll view, and then delayed keys get no scroll view.
     * Every Keyboard child gets this view as its listener either way.
     */
    private void bindRowKeysToScrollView(LinearLayout row,ObservableScrollView scrollView){
        for (int k = 0; k < row.getChildCount(); k++) {
            View child = row.getChildAt(k);
            if (child instanceof Keyboard) {
                Keyboard key = (Keyboard) child;
                // 注册监听
                key.setListener(this);
                //如果是延时按键则绑定scrollview
                if(scrollView!=null && key instanceof KeyboardDelay){
                    ((KeyboardDelay)key).setScrollView(scrollView);
                }
                // 记录字母键 a-z
                if (key.getCode() >= 97 && key.getCode() <= 122) {
                    keyboards.add(key);
                }
            }
        }
    }
}
