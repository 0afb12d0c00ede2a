/*
 * Renders text as a QR code bitmap with ZXing. Three thin entry points funnel into encodeQrBitmap.
 * It encodes the text into a module matrix and paints each pixel from fixed colours or a fill
 * image. It can then hand the result to overlayLogo, which stamps a centred logo.
 * createDefaultQrBitmap and matrixToBitmap form a separate, simpler path with a fixed size and two
 * fixed colours. Encoding failures are caught and surface as a null bitmap.
 */
package com.lornelia.cloud.util.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.support.annotation.ColorInt
import android.text.TextUtils
import com.google.zxing.BarcodeFormat as BarcodeFormatType
import com.google.zxing.EncodeHintType as EncodeHints
import com.google.zxing.MultiFormatWriter as QrWriter
import com.google.zxing.WriterException as QrWriterException
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.nio.charset.Charset
import java.util.Hashtable

object QrCodeGenerator {
    fun createQrBitmap(content: String?, size: Int, @ColorInt foregroundColor: Int, @ColorInt backgroundColor: Int): Bitmap? =
            encodeQrBitmap(content, size, foregroundColor = foregroundColor, backgroundColor = backgroundColor)

    fun createQrWithLogo(content: String?, size: Int, logo: Bitmap?, logoScale: Float): Bitmap? =
            encodeQrBitmap(content, size, logo = logo, logoScale = logoScale)

    fun createQrWithFill(content: String?, size: Int, fill: Bitmap?): Bitmap? =
            encodeQrBitmap(content, size, fillBitmap = fill)


    fun createDefaultQrBitmap(content: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Blank input and the literal text "null" both yield null before any encoding is
            // attempted.
            if (TextUtils.isEmpty(content) || TextUtils.equals("null", content) || "" == content) {
                return bitmap
            }
            val writer = MultiFormatWriter()
            val charset = Charset.forName("UTF-8")
            val bytes = content!!.toByteArray(charset)
            val newContent = String(bytes)
            // Fixed 512x512 with a UTF-8 character-set hint; the writer's own margin and error
            // correction apply.
            val hints = Hashtable<EncodeHints, Any?>()
            hints[EncodeHints.CHARACTER_SET] = "UTF-8"
            val matrix: BitMatrix = writer.encode(newContent, BarcodeFormat.QR_CODE, 512, 512, hints)
            val imageBitmap = matrixToBitmap(matrix);
            return imageBitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Returns null for empty content, for a non-positive size, or when ZXing throws a
     * WriterException. A null or empty charset, errorCorrection or margin leaves that hint unset,
     * so the writer's default applies.
     */
    @JvmOverloads
    fun encodeQrBitmap(content: String?,
                       size: Int,
                       charset: String? = "UTF-8",/*设置字符集*/
                       errorCorrection: String? = "H",/*纠错等级*/
                       margin: String? = "4",/*设置距离*/
                       @ColorInt foregroundColor: Int = Color.BLACK,
                       @ColorInt backgroundColor: Int = Color.WHITE,
                       fillBitmap: Bitmap? = null,
                       logo: Bitmap? = null,
                       logoScale: Float = 0f): Bitmap? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        if (size <= 0) {
            return null
        }
        try {
            val hints = Hashtable<EncodeHints, Any?>()
            if (!charset.isNullOrEmpty()) {
                hints[EncodeHints.CHARACTER_SET] = charset
            }
            if (!errorCorrection.isNullOrEmpty()) {
                hints[EncodeHints.ERROR_CORRECTION] = errorCorrection
            }
            if (!margin.isNullOrEmpty()) {
                hints[EncodeHints.MARGIN] = margin
            }
            // The matrix is requested at size by size, so each pixel (x, y) below reads exactly
            // one matrix cell.
            var bitMatrix = QrWriter().encode(content, BarcodeFormatType.QR_CODE, size, size, hints)
            // The fill image is stretched to the code's size so that its pixel at the same
            // coordinate colours each dark module. Light modules always take backgroundColor.
            val bgBitmap = fillBitmap?.run { Bitmap.createScaledBitmap(this, size, size, false) }
            // Pixels are stored row-major at index y * size + x. For example, x=3, y=2 at size 100
            // lands at 203.
            val pixels = IntArray(size * size)
            (0 until size).forEach { y ->
                (0 until size).forEach { x ->
                    if (bitMatrix.get(x, y)) {
                        if (bgBitmap != null) {
                            pixels[y * size + x] = bgBitmap.getPixel(x, y)
                        } else {
                            pixels[y * size + x] = foregroundColor
                        }
                    } else {
                        pixels[y * size + x] = backgroundColor
                    }
                }
            }
            var bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            // The stride equals size because rows are packed with no padding.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            // 中间
            logo?.run {
                overlayLogo(bitmap, this, logoScale)?.let {
                    bitmap = it
                }
            }
            return bitmap
        } catch (e: QrWriterException) {
            e.printStackTrace()
        }
        return null
    }

    private fun overlayLogo(base: Bitmap?, logo: Bitmap?, logoScale: Float): Bitmap? {
        if (base == null) {
            return null
        }
        if (logo == null) {
            return base
        }
        // Scales outside 0..1 fall back to 0.2. The scale is a fraction of the base's width and
        // height, not of the logo's own size.
        val scale = if (logoScale < 0f || logoScale > 1f) 0.2f else logoScale
        val baseW = base.width.toFloat()
        val baseH = base.height.toFloat()
        val logoW = logo.width.toFloat()
        val logoH = logo.height.toFloat()
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(base, 0f, 0f, null)
        // Scaling about the centre and then drawing the logo centred in unscaled coordinates makes
        // it cover scale times the base size. For example, base 400, logo 100 and scale 0.2 give a
        // factor of 0.8 and an 80×80 logo in the middle, stretched if the aspect ratios differ.
        canvas.scale(baseW * scale / logoW, baseH * scale / logoH, baseW / 2, baseH / 2)
        canvas.drawBitmap(logo, base.width / 2 - logoW / 2, base.height / 2 - logoH / 2, null)
        return bitmap
    }

    /**
     * Paints set cells with one fixed colour and unset cells with another, one pixel per cell, so
     * the bitmap matches the matrix size exactly.
     */
    fun matrixToBitmap(matrix: BitMatrix): Bitmap? {
        val w: Int = matrix.getWidth()
        val h: Int = matrix.getHeight() /*下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果*/
        val pixels = IntArray(w * h)
        for (x in 0 until w) {
            for (y in 0 until h) {
                if (matrix.get(x, y)) {
                    pixels[y * w + x] = -0x1000000
                } else {
                    pixels[y * w + x] = -0x1
                }
            }
        }
        // RGB_565 has no alpha channel, so this bitmap is always opaque.
        val bitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        /*通过像素数组生成bitmap*/
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }
}
