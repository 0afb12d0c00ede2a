/*
 * Wraps a single nullable qrcode string.
 */
package com.lornelia.cloud.bean

data class QRCodeBean(
    val qrcode: String?
)
