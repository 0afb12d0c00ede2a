/*
 * Extends SmartRefreshLayout only to expose the inherited mRefreshContent field through a public
 * getter.
 */
package com.lornelia.cloud.wiget.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshContent

class NestedSmartRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SmartRefreshLayout(context, attrs, defStyleAttr) {

    // 对外提供内部的刷新内容
    fun getRefreshContent(): RefreshContent = mRefreshContent
}
