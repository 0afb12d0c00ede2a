/*
 * An SVGA image view that plays a bundled expand animation each time it is attached to a window,
 * then tells a listener which position started expanding.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvivia.voicemodel.utils.SvgaKit;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * desc   :代开svga展开动画
 */
public class ExpandPopSgImageView extends SVGAImageView {

    private OnExpandStartListener expandListener;
    /**
     * Passed back unchanged to onExpandStart.
     */
    private int expandPosition;

    public ExpandPopSgImageView(@org.jetbrains.annotations.NotNull Context context, @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before the view is attached, since onAttachedToWindow calls the listener
     * without a null check.
     */
    public void setExpandListener(OnExpandStartListener listener, int position){
        this.expandListener = listener;
        this.expandPosition = position;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads the asset on every attach, so a recycled view replays the animation.
        SvgaKit.getInstance().loadAssetSvga("svga_expand_start_bg.svga" ,this);
        expandListener.onExpandStart(expandPosition);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface OnExpandStartListener{
        void onExpandStart(int position);
    }
}
