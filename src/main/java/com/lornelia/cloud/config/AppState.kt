package com.lornelia.cloud.config

object AppState {

    /**
     * Nullable, so unset stays distinct from false.
     */
    var cachedFlag: Boolean? = null

    var tag: String = "b"

    /** The same value as [tag]: the recharge A/B mode of this install ("a" or "b"). */
    var activityTag: String
        get() = tag
        set(value) {
            tag = value
        }

    /** The recharge A/B mode ("a" or "b"); the same as [tag]. */
    @JvmStatic
    fun getRechargeMode(): String = tag

    /** Whether the overtime coupon is on, as the server's A/B settings say. */
    @JvmStatic
    fun isOvertimeEnabled(): Boolean? = AbPageConfig.isOvertimeCoupon()

    /**
     * The home page A/B settings from the server: the page style group ("a" or "b", from the
     * home-page type's style_type), the A/B value of the pay screens and the overtime-coupon flag.
     */
    object AbPageConfig {
        private var pageStyle: String = ""
        private var overtimeCoupon: Boolean = false

        @JvmStatic
        fun setPageStyle(style: String) {
            pageStyle = style
        }

        @JvmStatic
        fun getGroup(): String = pageStyle

        @JvmStatic
        fun getAbValue(): String = pageStyle

        @JvmStatic
        fun setOvertimeCoupon(overtimeCoupon: Boolean) {
            this.overtimeCoupon = overtimeCoupon
        }

        @JvmStatic
        fun isOvertimeCoupon(): Boolean = overtimeCoupon
    }
}
