/*
 * Wraps a possibly null ServiceInfoBean in one immutable data holder.
 */
package com.lornelia.cloud.bean

data class ProductInfoData constructor(val info: ServiceInfoBean?)
