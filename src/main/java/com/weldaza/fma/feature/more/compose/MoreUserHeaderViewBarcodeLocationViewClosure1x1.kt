/*
 * Builds the user's barcode bitmap in a coroutine at the given size and format, then publishes it
 * through a shared MutableState that composables observe.
 */
package com.weldaza.fma.feature.more.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.weldaza.fma.imaging.createBarcodeBitmap
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CoroutineScope

/**
 * Renders the user's barcode and stores it in [bitmap].
 */
internal class MoreUserHeaderViewBarcodeLocationViewClosure1x1(
    private val width: Int,
    private val height: Int,
    private val userId: String,
    private val barcodeFormat: BarcodeFormat,
    private val bitmap: MutableState<ImageBitmap?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bmp = createBarcodeBitmap(
            barcodeWidth = width,
            barcodeHeight = height,
            text = userId, format =
                barcodeFormat,
        )
        // Writing the state replaces any earlier bitmap, and composables reading it recompose.
        bitmap.value = bmp.asImageBitmap()
    }
}
