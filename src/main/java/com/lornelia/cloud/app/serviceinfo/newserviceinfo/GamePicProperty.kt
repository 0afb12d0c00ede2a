/*
 * A bound, mutable property reference to the mLlGamePic field of one ServiceInfoFragmentNew, which
 * is passed in as the receiver. get and set read and write that receiver's field directly. The
 * name, owner class and getter signature describe the property to Kotlin reflection.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo

import android.widget.LinearLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection

internal class GamePicProperty(sifn: ServiceInfoFragmentNew) : MutablePropertyReference0(sifn) {
        override fun get(): Any? {
            return (receiver as ServiceInfoFragmentNew).mLlGamePic
        }

        override fun set(value: Any?) {
            (receiver as ServiceInfoFragmentNew).mLlGamePic = value as LinearLayout
        }

        override val name: String
            get() = "mLlGamePic"
        override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(ServiceInfoFragmentNew::class.java)
        override fun getSignature(): String =
            "getMLlGamePic()Landroid/widget/LinearLayout;"
    }
