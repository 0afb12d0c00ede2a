package com.ralveria.ui.baseUi;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/**
 * Converts between design pixels (the UI is laid out for a 1920x1080 landscape screen) and the
 * pixels of this screen. init reads the screen size once; until then the scale is 1.
 */
public class DimenUtil {
    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;

    private static float scale = 1f;

    /**
     * The scale is the smaller of the width and height ratios (taken on the landscape
     * orientation), so a design screen always fits.
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = Math.max(dm.widthPixels, dm.heightPixels);
        int h = Math.min(dm.widthPixels, dm.heightPixels);
        if (w <= 0 || h <= 0) {
            return;
        }
        scale = Math.min((float) w / DESIGN_WIDTH, (float) h / DESIGN_HEIGHT);
    }

    public static float getScale() {
        return scale;
    }

    /** Design pixels to screen pixels. */
    public static int scale(int designPx) {
        return toScreenPx(designPx);
    }

    /** Design pixels to screen pixels; MATCH_PARENT and WRAP_CONTENT pass unchanged. */
    public static int toScreenPx(int designPx) {
        if (designPx == ViewGroup.LayoutParams.MATCH_PARENT || designPx == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return designPx;
        }
        return Math.round(designPx * scale);
    }

    /** Screen pixels to design pixels; MATCH_PARENT and WRAP_CONTENT pass unchanged. */
    public static int toDesignPx(int screenPx) {
        if (screenPx == ViewGroup.LayoutParams.MATCH_PARENT || screenPx == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return screenPx;
        }
        return Math.round(screenPx / scale);
    }

    /**
     * A copy of the params in design pixels (for AbsoluteLayout params also x and y); null stays
     * null.
     */
    public static ViewGroup.LayoutParams toDesignParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            return null;
        }
        if (params instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) params;
            return new AbsoluteLayout.LayoutParams(toDesignPx(p.width), toDesignPx(p.height), toDesignPx(p.x), toDesignPx(p.y));
        }
        ViewGroup.LayoutParams copy = copyOf(params);
        copy.width = toDesignPx(params.width);
        copy.height = toDesignPx(params.height);
        if (copy instanceof ViewGroup.MarginLayoutParams && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams s = (ViewGroup.MarginLayoutParams) params;
            ((ViewGroup.MarginLayoutParams) copy).setMargins(toDesignPx(s.leftMargin), toDesignPx(s.topMargin),
                    toDesignPx(s.rightMargin), toDesignPx(s.bottomMargin));
        }
        return copy;
    }

    /** A copy of the params in screen pixels; the reverse of toDesignParams. */
    public static ViewGroup.LayoutParams toScreenParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            return null;
        }
        if (params instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) params;
            return new AbsoluteLayout.LayoutParams(toScreenPx(p.width), toScreenPx(p.height), toScreenPx(p.x), toScreenPx(p.y));
        }
        ViewGroup.LayoutParams copy = copyOf(params);
        copy.width = toScreenPx(params.width);
        copy.height = toScreenPx(params.height);
        if (copy instanceof ViewGroup.MarginLayoutParams && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams s = (ViewGroup.MarginLayoutParams) params;
            ((ViewGroup.MarginLayoutParams) copy).setMargins(toScreenPx(s.leftMargin), toScreenPx(s.topMargin),
                    toScreenPx(s.rightMargin), toScreenPx(s.bottomMargin));
        }
        return copy;
    }

    private static ViewGroup.LayoutParams copyOf(ViewGroup.LayoutParams params) {
        if (params instanceof android.widget.RelativeLayout.LayoutParams) {
            return new android.widget.RelativeLayout.LayoutParams((android.widget.RelativeLayout.LayoutParams) params);
        }
        if (params instanceof android.widget.LinearLayout.LayoutParams) {
            return new android.widget.LinearLayout.LayoutParams((android.widget.LinearLayout.LayoutParams) params);
        }
        if (params instanceof android.widget.FrameLayout.LayoutParams) {
            return new android.widget.FrameLayout.LayoutParams((android.widget.FrameLayout.LayoutParams) params);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) params);
        }
        return new ViewGroup.LayoutParams(params);
    }
}
