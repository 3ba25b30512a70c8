/*
 * Encodes text with ZXing into a bit matrix, then converts it into a pixel array that becomes the
 * bitmap.
 */
package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** Draws [text] as a black-on-white barcode of [format], [barcodeWidth] by [barcodeHeight] pixels. */
fun createBarcodeBitmap(barcodeWidth: Int, barcodeHeight: Int, text: String, format: BarcodeFormat): Bitmap {
    val matrix = MultiFormatWriter().encode(text, format, barcodeWidth, barcodeHeight)
    // Row-major order, using the matrix's own size: with width 3, index 4 maps to x = 1, y = 1.
    val pixels = IntArray(matrix.width * matrix.height) { index ->
        if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
    }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}
