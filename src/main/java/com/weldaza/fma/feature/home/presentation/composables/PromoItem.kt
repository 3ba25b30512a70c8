/*
 * Shows one promo image at a time from a list, picked by the selected index in a PromoState, which
 * also says whether the title is expanded. A coloured box with a spinner sits behind the image
 * until the image is drawn, and that box's measured width splits taps into left and right halves.
 * Touches on the image page through promos with the state's suspend scroll calls. Holding past the
 * system long-press timeout reports a pause through onPause, and lifting the finger reports the
 * resume. Nothing is drawn when the list is empty.
 */
package com.weldaza.fma.feature.home.presentation.composables

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.model.Promo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PromoItem(
    region: String,
    promos: List<Promo> = listOf(),
    state: PromoState = PromoState(),
    onPause: (Boolean) -> Unit = { }
) {
    if (promos.isNotEmpty()) {
        val coroutineScope = rememberCoroutineScope()
        // The selected index must be within the bounds of promos, or this lookup throws.
        val promoUrl = promos[state.selectedIndex].url
        // The Coil painter loads the current promo's URL and crossfades the image in once it
        // arrives.
        val imagePainter = rememberImagePainter(
            data = promoUrl,
            builder = { crossfade(true) }
        )

        // This is the width in pixels, taken from the placeholder box. It stays 0 until the first
        // layout, so a tap before then always counts as a tap on the right half.
        var imageWidth by remember { mutableStateOf(0) }
        // These values are remembered, so the down and up events of one gesture share them across
        // recompositions.
        var pausedViaLongPress by remember { mutableStateOf(false) }
        var longPressJob by remember { mutableStateOf<Job?>(null) }

        // Box stacks its children in order, so the placeholder and spinner stay behind the image
        // and show until the image covers them.
        Box {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.681f)
                    .onGloballyPositioned { coordinates ->
                        imageWidth = coordinates.size.width
                    }
                    .align(alignment = Alignment.Center)
                    .background(colorResource(id = R.color.promoTitleBackground))
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    color = colorResource(id = R.color.promoTitleTextColor)
                )
            }
            Image(
                painter = imagePainter,
                contentDescription = stringResource(R.string.promo),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.68f)
                    .pointerInteropFilter { event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // Holding the finger down pauses the promos once the long press timeout passes
                                longPressJob = coroutineScope.launch {
                                    // If the job is cancelled before this delay ends, onPause is
                                    // never called.
                                    delay(ViewConfiguration.getLongPressTimeout().toLong())
                                    onPause(true)
                                    pausedViaLongPress = true
                                }
                                // Returning true marks the event as consumed.
                                true
                            }
                            MotionEvent.ACTION_UP -> {
                                // The flag is set only after the delay finishes, so a release
                                // before the timeout counts as a tap.
                                if (!pausedViaLongPress) {
                                    longPressJob?.cancel()
                                    // A tap on the right half shows the next promo, on the left half the previous one
                                    if (event.x >= imageWidth / 2) {
                                        // With imageWidth 1080, the midpoint is 540 by integer
                                        // division, so x = 540 goes to the next promo and x =
                                        // 539.5 goes to the previous one.
                                        coroutineScope.launch {
                                            state.scrollNext()
                                        }
                                    } else {
                                        coroutineScope.launch {
                                            state.scrollPrevious()
                                        }
                                    }
                                } else {
                                    // Releasing after a long press only resumes the promos and
                                    // never pages.
                                    onPause(false)
                                    pausedViaLongPress = false
                                }
                                true
                            }
                            MotionEvent.ACTION_CANCEL -> {
                                // A cancelled gesture stops any pending pause. A resume is
                                // reported only if a pause was already reported, so onPause(false)
                                // never comes without an earlier onPause(true).
                                longPressJob?.cancel()
                                if (pausedViaLongPress) {
                                    onPause(false)
                                    pausedViaLongPress = false
                                }
                                true
                            }
                            else -> false
                        }
                    },
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth
            )
            // The title strip is anchored to the bottom of the outer box and drawn over the image
            // only while the state is expanded.
            if (state.isExpanded) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.promoTitleBackground))
                        .align(alignment = Alignment.BottomCenter)
                ) {
                    // The title uses the same index as the image, so it always matches the promo
                    // being shown.
                    Text(
                        text = promos[state.selectedIndex].title,
                        modifier = Modifier.padding(16.dp),
                        color = colorResource(id = R.color.promoTitleTextColor)
                    )
                }
            }
        }
    }
}

/**
 * Renders the item with one sample promo and a default state, wrapped in the app theme.
 */
@Preview
@Composable
fun PromoItemPreview(
    region: String = "preview",
    promos: List<Promo> = listOf(Promo("Stuff", "", "https://stuff.io", 0)),
    state: PromoState = PromoState(),
    onPause: (Boolean) -> Unit = { }
) {
    BmaTheme {
        PromoItem(region, promos, state, onPause)
    }
}
