/*
 * A bound, mutable property reference to the mRflBanner field of one ServiceInfoFragmentNew, which
 * is passed in as the receiver. get and set read and write that receiver's field directly. The
 * name, owner class and getter signature describe the same property to Kotlin reflection.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo

import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection

internal class BannerProperty(sifn: ServiceInfoFragmentNew) : MutablePropertyReference0(sifn) {
        override fun get(): Any? {
            return (receiver as ServiceInfoFragmentNew).mRflBanner
        }

        override fun set(value: Any?) {
            (receiver as ServiceInfoFragmentNew).mRflBanner = value as RoundAngleFrameLayout
        }

        override val name: String
            get() = "mRflBanner"
        override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(ServiceInfoFragmentNew::class.java)
        override fun getSignature(): String =
            "getMRflBanner()Lcom/lornelia/cloud/wiget/view/RoundAngleFrameLayout;"
    }
