/*
 * A bound, mutable property reference that reads and writes the pictureAdapter field of the
 * ServiceInfoFragmentNew passed in as the receiver. Each get and set goes straight to that one
 * instance. The reported name, owner class and getter signature are what Kotlin reflection sees
 * for this reference.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo

import com.lornelia.cloud.app.home.adapter.GamePictureAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection

internal class PictureAdapterProperty(sifn: ServiceInfoFragmentNew) : MutablePropertyReference0(sifn) {
        override fun get(): Any? {
            return (receiver as ServiceInfoFragmentNew).pictureAdapter
        }

        /**
         * Only a GamePictureAdapter is accepted; anything else, null included, fails the cast.
         */
        override fun set(value: Any?) {
            (receiver as ServiceInfoFragmentNew).pictureAdapter = value as GamePictureAdapter
        }

        override val name: String
            get() = "mPictureAdapter"
        override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(ServiceInfoFragmentNew::class.java)
        /**
         * The JVM descriptor of a no-argument getter whose return type is GamePictureAdapter.
         */
        override fun getSignature(): String =
            "getMPictureAdapter()Lcom/lornelia/cloud/app/home/adapter/GamePictureAdapter;"
    }
