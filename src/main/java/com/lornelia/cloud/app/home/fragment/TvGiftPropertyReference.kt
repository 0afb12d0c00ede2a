/*
 * Exposes a HomeTabFragmentNew instance's mTvGift as a mutable property reference, reading and
 * writing it through the receiver given to the superclass, and reports its name, owner and getter
 * signature.
 */
package com.lornelia.cloud.app.home.fragment

import android.widget.TextView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class TvGiftPropertyReference(htfn: HomeTabFragmentNew) : MutablePropertyReference0(htfn) {
    override fun get(): Any? {
        return (receiver as HomeTabFragmentNew).mTvGift
    }

    /**
     * Casting to non-null TextView makes a null or other value throw.
     */
    override fun set(value: Any?) {
        (receiver as HomeTabFragmentNew).mTvGift = value as TextView
    }

    override val name: String get() {
        return "mTvGift"
    }

    override fun getOwner(): KDeclarationContainer {
        return HomeTabFragmentNew::class
    }

    override fun getSignature(): String {
        return "getMTvGift()Landroid/widget/TextView;"
    }
}
