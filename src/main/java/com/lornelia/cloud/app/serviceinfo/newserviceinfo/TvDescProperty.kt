/*
 * A bound, mutable property reference to the mTvDesc field of one ServiceInfoFragmentNew, which is
 * passed in as the receiver. get and set read and write that receiver's field directly. The name,
 * owner class and getter signature describe the property to Kotlin reflection.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo

import android.widget.TextView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection

internal class TvDescProperty(sifn: ServiceInfoFragmentNew) : MutablePropertyReference0(sifn) {
        override fun get(): Any? {
            return (receiver as ServiceInfoFragmentNew).mTvDesc
        }

        override fun set(value: Any?) {
            (receiver as ServiceInfoFragmentNew).mTvDesc = value as TextView
        }

        override val name: String
            get() = "mTvDesc"
        override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(ServiceInfoFragmentNew::class.java)
        override fun getSignature(): String =
            "getMTvDesc()Landroid/widget/TextView;"
    }
