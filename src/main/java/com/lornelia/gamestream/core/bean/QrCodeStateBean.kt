/*
 * Holds a QR code state and its width and height, kept as strings, defaulting to -1 and empty
 * strings.
 */
package com.lornelia.gamestream.core.bean

class QrCodeStateBean(val state: Int = -1, val width: String = "", val height: String = "") :
    INoProguard
