package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LineConfig;

/**
 * A guide line of the keyboard editor as LineManager and the key layouts handle it: a LineView
 * whose removal and selection go to a KeyViewListener by the line's identify.
 */
public class KeyView extends LineView {

    /**
     * Told when the line with this identify is removed or selected.
     */
    public interface KeyViewListener {
        void removeKeyView(int identify);

        void setSelectedIdentify(int identify);
    }

    /**
     * A new line at left/top with its direction (0 horizontal, 1 vertical) and length.
     */
    public KeyView(Context context, int width, int height, int left, int top, int direction, int length,
                   ViewGroup parentGroup, KeyViewListener listener) {
        super(context, width, height, left, top, direction, length, parentGroup, toLineActionListener(listener));
    }

    /**
     * A line placed from a saved LineConfig.
     */
    public KeyView(Context context, int width, int height, LineConfig lineConfig, ViewGroup parentGroup,
                   KeyViewListener listener) {
        super(context, width, height, lineConfig, parentGroup, toLineActionListener(listener));
    }

    public boolean isChecked() {
        return isLineSelected();
    }

    /**
     * Unselects the line and hides its adjust panel.
     */
    public void uncheck() {
        hideAuxiView();
    }

    private static LineActionListener toLineActionListener(final KeyViewListener listener) {
        if (listener == null) {
            return null;
        }
        return new LineActionListener() {
            @Override
            public void onLineRemoved(int identify) {
                listener.removeKeyView(identify);
            }

            @Override
            public void onLineSelected(int identify) {
                listener.setSelectedIdentify(identify);
            }
        };
    }
}
