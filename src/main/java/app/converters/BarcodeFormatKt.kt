/*
 * Maps lowercase format names to ZXing barcode formats, falling back to CODE_39.
 */
package app.converters

import com.google.zxing.BarcodeFormat

/**
 * Matching is case-sensitive, so "EAN13" or any unknown name yields CODE_39.
 */
fun String.toBarcodeFormat(): BarcodeFormat = when (this) {
    "code39" -> BarcodeFormat.CODE_39
    "ean8" -> BarcodeFormat.EAN_8
    "ean13" -> BarcodeFormat.EAN_13
    "code128" -> BarcodeFormat.CODE_128
    else -> BarcodeFormat.CODE_39
}
