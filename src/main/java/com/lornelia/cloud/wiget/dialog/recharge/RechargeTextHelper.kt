package com.lornelia.cloud.wiget.dialog.recharge

import android.content.Context
import android.text.SpannableString

/**
 * Text of one recharge gear: the yundou bought plus any bonus yundou and growth points, with the
 * numbers highlighted (the same text the recharge dialogs build).
 */
object RechargeTextHelper {

    @JvmStatic
    fun getBeanText(context: Context, bean: Int, giveBean: Int, giveGrow: Int): SpannableString? {
        return RechargeDialogLauncher.createYundouText(context, bean, giveBean, giveGrow)
    }
}
