// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView, JitPack only, not served): told where in the view a tap landed (in pixels), wherever it fell.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
