/*
 * Holds one captcha challenge: base64 master and thumbnail images, each with its width and height.
 */
package com.lornelia.cloud.bean

data class CaptchaBean(
    val captcha_key: String,
    val id: String,
    val master_height: Int,
    val master_image_base64: String,
    val master_width: Int,
    val thumb_height: Int,
    val thumb_image_base64: String,
    val thumb_width: Int
)
