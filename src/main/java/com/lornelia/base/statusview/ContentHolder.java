/*
 * Abstracts how a status helper inflates layouts, shows one in the content's place and restores
 * the original view.
 */
package com.lornelia.base.statusview;

import android.content.Context;
import android.view.View;

/**
 *
 * <p>自定义状态视图内容持有者
 * <p>通过该接口重新定义视图切换行为
 */
public interface ContentHolder {

    void restore();

    View inflateLayout(int layout);

    void showView(View view);

    View getCurrentView();

    Context getContext();

    View getView();
}
