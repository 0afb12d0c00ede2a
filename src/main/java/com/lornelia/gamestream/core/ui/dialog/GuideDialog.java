/*
 * Shows a full-screen, non-cancelable guide as a horizontal UltraViewPager with a dot indicator,
 * filled by GameStreamGuideVpAdapter. The page listener dismisses the dialog when a scroll
 * callback arrives during a user drag while the pager rests exactly on any page after the first.
 * isDragging carries the drag state from onPageScrollStateChanged to onPageScrolled. show
 * stretches the window to match the parent both ways and logs any failure instead of throwing it.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.lornelia.gamestream.core.adapter.GameStreamGuideVpAdapter;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.ultraviewpager.UltraViewPager;

public class GuideDialog extends Dialog {

    /**
     * True only while the pager's scroll state is DRAGGING. Settling and idle states set it to
     * false, so the scrolls they report never dismiss the dialog.
     */
    private boolean isDragging = false;

    public GuideDialog(@NonNull Context context) {
        super(context, com.lornelia.gamestream.core.R.style.style_game_stream_guide_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.lornelia.gamestream.core.R.layout.dialog_game_stream_guide);
        // getWindow() is checked for null here and in show before the window is touched.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(com.lornelia.gamestream.core.R.style.style_game_stream_guide_dialog);
        }

        initPager();
        // Back presses and outside touches don't close the dialog. Within this class, only the
        // page listener's dismiss does.
        setCancelable(false);
    }

    private void initPager() {
        UltraViewPager ultraViewPager = (UltraViewPager) findViewById(com.lornelia.gamestream.core.R.id.uvp_game_stream_guide_dialog);
        GameStreamGuideVpAdapter gameStreamGuideVpAdapter = new GameStreamGuideVpAdapter();
        ultraViewPager.setAdapter(gameStreamGuideVpAdapter);

        //set mode
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        // init indicator
        if (ultraViewPager.getIndicator() == null) {
            // The indicator is created and placed only when the pager has none yet. Colors and
            // radius are set afterwards in either case.
            ultraViewPager.initIndicator();
            ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL);
            ultraViewPager.getIndicator().setGravity(Gravity.CENTER | Gravity.BOTTOM);
            ultraViewPager.getIndicator().setMargin(0, 0, 0, 20);
        }

        //set indicator
        ultraViewPager.getIndicator()
                .setFocusColor(Color.WHITE)
                .setNormalColor(Color.LTGRAY)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics()));
        // The radius is 5 dp converted to pixels, for example 15 px at density 3. build() is
        // called once all the indicator settings are made.
        ultraViewPager.getIndicator().build();

        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // For example, position 2 with 0 px offset during a drag closes the dialog.
                // Position 0 never does. Once the finger lifts, isDragging is false, so settling
                // onto a page does nothing.
                if (isDragging && positionOffsetPixels == 0 && position > 0) {//滑到最右侧
                    dismiss();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every state change overwrites the flag, so a drag that ends clears it before any
                // settling callbacks arrive.
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }

    @Override
    public void show() {
        // An exception from showing, for example when the window can't be added, is logged through
        // GSLog and not rethrown to the caller.
        try {
            super.show();
            if (getWindow() != null) {
                android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
                // MATCH_PARENT both ways makes the window cover the whole screen.
                p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度设置为屏幕
                p.height = WindowManager.LayoutParams.MATCH_PARENT;    //高度设置为屏幕
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                getWindow().setAttributes(p);     //设置生效
            }
        } catch (Exception e) {
            GSLog.info("GameStreamGuideDialog e: " + e.getMessage());
        }
    }
}
