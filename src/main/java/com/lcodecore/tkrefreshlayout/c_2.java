package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Implementations expose a View and receive a d_2 callback through a(d_2).
 */
public interface c_2 {
    View getView();

    void a(float percent, float bottomHeight);

    void a(float childMoveY, float percent, float bottomHeight);

    void b(float childMoveY, float percent, float bottomHeight);

    void a(d_2 listener);

    void a();
}
