package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Implementations expose a View and receive an OnAnimEndListener callback through a(OnAnimEndListener).
 */
public interface c_2 {
    View getView();

    void a(float percent, float bottomHeight);

    void a(float childMoveY, float percent, float bottomHeight);

    void b(float childMoveY, float percent, float bottomHeight);

    void a(OnAnimEndListener listener);

    void a();
}
