/*
 * Blurs a bitmap with RenderScript's intrinsic blur. The source is first scaled to the requested
 * size, then blurred into a copy of that scaled bitmap. All RenderScript objects are destroyed
 * before the copy is returned.
 */
package com.lornelia.cloud.util

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

object BlurHelper {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun blurBitmap(context: Context?, source: Bitmap, radius: Float, width: Int, height: Int): Bitmap {
        // Scaling first means the blur cost and the output size follow width and height, not the
        // source size.
        val input = Bitmap.createScaledBitmap(source, width, height, false)
        val output = Bitmap.createBitmap(input)
        val rsContext = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(rsContext, Element.U8_4(rsContext))
        val inputAlloc = Allocation.createFromBitmap(rsContext, input)
        val outputAlloc = Allocation.createFromBitmap(rsContext, output)
        // On older versions the radius argument is ignored and the script keeps its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurScript.setRadius(radius)
        }
        blurScript.setInput(inputAlloc)
        blurScript.forEach(outputAlloc)
        outputAlloc.copyTo(output)
        inputAlloc.destroy()
        outputAlloc.destroy()
        blurScript.destroy()
        rsContext.destroy()
        return output
    }
}
