/*
 * Provides the draggable, tappable header of a location list panel. The caller owns a vertical
 * pixel offset and a list-view flag, and this handle writes to both. Dragging moves the offset,
 * which is clamped so it never goes above zero. Releasing the drag animates the offset to the top
 * or bottom and sets the flag to match. Tapping only flips the flag.
 */
package com.weldaza.fma.feature.location

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.common.composables.BottomSheetHandle

import kotlinx.coroutines.launch

import kotlin.math.max

/**
 * parentViewHeight is in pixels, since it is compared with handleHeight.toPx(); positionState is
 * the handle's offset in pixels from the parent's top.
 */
@Composable
fun LocationPickerListHandle(
    modifier: Modifier = Modifier,
    positionState: MutableState<Float> = mutableStateOf(0f),
    viewTypeState: MutableState<Boolean> = mutableStateOf(false), // List View State
    parentViewHeight: Float = 0f,
    handleHeight: Dp = 60.dp
) {
    // Needed because animate is a suspend function and the drag-end callback is not; the scope
    // belongs to this composition.
    val scope = rememberCoroutineScope()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(handleHeight)
                .clip(
                    RoundedCornerShape(
                        topStart = 28.dp,
                        topEnd = 28.dp
                    )
                )
                .background(color = MaterialTheme.colors.surface)
                .pointerInput(parentViewHeight, handleHeight) {
                    // The block restarts whenever parentViewHeight or handleHeight changes, so
                    // maxPosition is recomputed from current values; positionState is read through
                    // .value at event time.
                    detectDragGestures(
                        onDragEnd = {
                            // Settle the handle at the top or bottom of the parent depending on where the drag ended
                            val maxPosition = parentViewHeight - handleHeight.toPx()
                            val showList = positionState.value < maxPosition / 2
                            viewTypeState.value = showList
                            scope.launch {
                                // Example: parent 1000px, handle 60dp at density 2 gives 120px, so
                                // maxPosition is 880; a release at 300 is below 440 and animates
                                // to 0 with the flag set true, while a release at 500 animates to
                                // 880 with the flag false.
                                animate(
                                    initialValue = positionState.value,
                                    targetValue = if (showList) 0f else maxPosition
                                ) { value, _ -> positionState.value = value }
                            }
                        },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            positionState.value = max(positionState.value + dragAmount.y, 0f)
                        })
                }
                .clickable {
                    // Tapping changes only the flag and leaves positionState where it is.
                    viewTypeState.value = !viewTypeState.value
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The grip and label sit at the top of the rounded surface and take the column's drag
            // and tap handling.
            BottomSheetHandle()
            Text(
                text = stringResource(R.string.list_view),
                modifier = Modifier.padding(top = 6.dp),
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.onSurface(),
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}
