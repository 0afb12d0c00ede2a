/*
 * A floating panel with an icon and left and right labels that switches a touch-screen mouse mode
 * between two sides and passes the choice to whichever StreamView is attached. The two stream view
 * fields are never both set, because each setter clears the other. That choice also decides which
 * store receives the panel's x and y position when the panel leaves the window.
 */
package com.lornelia.gamestream.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.base.db.SPController;
import com.lornelia.base.db.SPControllerLocal;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.widget.streamview.StreamView;

public class MouseTouchScreenView extends FrameLayout {

    private ImageView iconView;
    private TextView leftLabel;
    private TextView rightLabel;
    private View contentView;
    private StreamView streamView;
    private StreamView streamViewLocal;


    public MouseTouchScreenView(@NonNull Context context) {
        this(context, null);
    }

    public MouseTouchScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance inflates its layout and starts with the left
     * side selected; no stream view is attached yet, so that first call only changes the labels
     * and icon.
     */
    public MouseTouchScreenView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, so the returned view is the panel itself and the lookups below search it.
        contentView = LayoutInflater.from(context).inflate(R.layout.dl_view_touch_ball, this);
        iconView = contentView.findViewById(R.id.img_icon);
        leftLabel = contentView.findViewById(R.id.tv_left);
        rightLabel = contentView.findViewById(R.id.tv_right);
        setMouseTouchScreen(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // getX and getY include any translation, so the stored values are where the panel is drawn
        // at the moment it is detached.
        super.onDetachedFromWindow();
        // The position uses the same keys in both stores; the local stream view (attached only by
        // the local game view) decides whether SPControllerLocal or SPController receives it.
        if (streamViewLocal != null) {
            SPControllerLocal.getInstance().setFloatVaule("key_mouse_touch_screen_x", getX());
            SPControllerLocal.getInstance().setFloatVaule("key_mouse_touch_screen_y", getY());
        } else {
            SPController.getInstance().setFloatVaule("key_mouse_touch_screen_x", getX());
            SPController.getInstance().setFloatVaule("key_mouse_touch_screen_y", getY());

        }
    }

    /**
     * 设置鼠标触屏模式
     *
     * @param isLeft true：选中左侧
     *               false：选中右侧
     */
    @SuppressLint("ResourceType")
    public void setMouseTouchScreen(boolean isLeft) {
        if (isLeft) {
            leftLabel.setSelected(true);
            rightLabel.setSelected(false);
            DLImageLoader.getInstance().displayImage(iconView, R.mipmap.dl_touch_left);
        } else {
            leftLabel.setSelected(false);
            rightLabel.setSelected(true);
            DLImageLoader.getInstance().displayImage(iconView, R.mipmap.dl_touch_right);
        }
        // Both null checks are needed because either setter leaves the other field null; before
        // any stream view is attached, a mode change updates only the labels and icon.
        if (streamView != null) {
            streamView.setMouseTouchScreen(isLeft);
        }
        if (streamViewLocal != null) {
            streamViewLocal.setMouseTouchScreen(isLeft);
        }
    }

    /**
     * Attaching the main stream view clears the local one, so mode changes reach only this view
     * and the position is saved to SPController on detach; the current mode is not pushed to the
     * new view until setMouseTouchScreen is next called.
     */
    public void setStreamView(StreamView streamView) {
        this.streamView = streamView;
        this.streamViewLocal = null;
    }


    /**
     * Mirrors setStreamView: the local view becomes the only target of mode changes, and the
     * position goes to SPControllerLocal on detach.
     */
    public void setStreamViewLocal(StreamView streamViewLocal) {
        this.streamViewLocal = streamViewLocal;
        this.streamView = null;

    }
}
