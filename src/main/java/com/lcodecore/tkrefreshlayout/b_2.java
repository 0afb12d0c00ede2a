package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Implementations expose their View through getView. The other callbacks carry float values.
 */
public interface b_2 {
    View getView();

    void a(float percent, float range);

    void a(float percent, float move, float range);

    void b(float percent, float move, float range);

    void a();

    void b();
}
