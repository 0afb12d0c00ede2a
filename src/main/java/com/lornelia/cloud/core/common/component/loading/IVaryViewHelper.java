package com.lornelia.cloud.core.common.component.loading;

import android.content.Context;
import android.view.View;

/**
 * Interface for showing an inflated layout and restoring the original view.
 */
public interface IVaryViewHelper {

    View getView();

    Context getContext();

    View inflate(int layoutId);

    void showLayout(View view);

    void restoreView();

    View getCurrentLayout();

}
