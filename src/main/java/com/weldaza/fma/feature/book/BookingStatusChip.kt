/*
 * Renders a booking status as a small rounded label whose colors, text and font weight all follow
 * from one BookingStatus value. The composable first picks a chip color pair for the status, then
 * paints a Surface with those colors and centers a single line of text inside it. The ComposeView
 * extension hosts the same chip inside BmaTheme so that view-based layouts can show it.
 * MaterialTheme and ThemeColors values are read during composition, so the chip's colors come from
 * whatever theme it is composed under.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.compose.theme.ThemeColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BookingStatusChip(
    modifier: Modifier = Modifier,
    state: BookingStatus,
) {
    // Booked and CheckedIn share one color pair. WaitList and SpotsAvailable are matched with `is`
    // because their properties are read later on, while the other statuses are matched by
    // identity.
    val colors = when (state) {
        BookingStatus.Booked,
        BookingStatus.CheckedIn,
        -> {
            ChipDefaults.chipColors(
                backgroundColor = colorResource(id = R.color.scheduleBackgroundBooked),
                contentColor = colorResource(id = R.color.scheduleLabelBooked),
            )
        }

        is BookingStatus.WaitList -> {
            ChipDefaults.chipColors(
                backgroundColor = colorResource(id = R.color.scheduleBackgroundWaitlisted),
                contentColor = colorResource(id = R.color.scheduleLabelWaitlisted),
            )
        }

        is BookingStatus.SpotsAvailable -> {
            // A full class, with zero spots available, gets the secondary text color. Any other
            // count, such as 3 of 20, gets the primary color, and both cases keep the surface
            // background.
            if (state.spotsAvailable == 0) {
                ChipDefaults.chipColors(
                    backgroundColor = MaterialTheme.colors.surface,
                    contentColor = ThemeColors.secondary(),
                )
            } else {
                ChipDefaults.chipColors(
                    backgroundColor = MaterialTheme.colors.surface,
                    contentColor = ThemeColors.primary(),
                )
            }
        }

        BookingStatus.Error -> {
            ChipDefaults.chipColors(
                backgroundColor = ThemeColors.error(),
                contentColor = ThemeColors.secondary(),
            )
        }

        // Pending calls chipColors with no arguments, so it takes the library's default chip
        // colors.
        BookingStatus.Pending -> ChipDefaults.chipColors()
    }
    // ChipColors returns State keyed by an enabled flag. Passing true always selects the enabled
    // colors, and .value reads them during composition.
    Surface(
        shape = RoundedCornerShape(5.dp),
        modifier = modifier,
        color = colors.backgroundColor(true).value, // Background color
        contentColor = colors.contentColor(true).value, // Content color (text/icon color)
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 6.dp),
        ) {
            Text(
                text = when (state) {
                    BookingStatus.Booked -> stringResource(id = R.string.booked_text)
                    BookingStatus.CheckedIn -> stringResource(id = R.string.class_checked_in)
                    is BookingStatus.WaitList -> {
                        // A position of 0 falls back to the plain wait-list label. Any other
                        // value, for example 2, is formatted into the position string.
                        if (state.position != 0) {
                            stringResource(
                                id = R.string.class_wait_list_position,
                                state.position,
                            )
                        } else {
                            stringResource(id = R.string.class_wait_list)
                        }
                    }

                    is BookingStatus.SpotsAvailable -> {
                        // The format string receives the available count first and the capacity
                        // second, for example 3 and 20.
                        stringResource(
                            id = R.string.class_spots_available_out_of,
                            state.spotsAvailable,
                            state.capacity,
                        )
                    }

                    BookingStatus.Pending -> stringResource(id = R.string.pending)
                    BookingStatus.Error -> stringResource(id = R.string.error)
                },
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.body2,
                fontWeight = if (state is BookingStatus.Booked ||
                    state is BookingStatus.CheckedIn ||
                    state is BookingStatus.WaitList
                ) {
                    // Booked, CheckedIn and WaitList are drawn in medium weight, while
                    // SpotsAvailable, Pending and Error use normal weight.
                    FontWeight.Medium
                } else {
                    FontWeight.Normal
                },
                maxLines = 1,
            )
        }
    }
}

/**
 * Each call sets the view's content to a chip for the given state, using the default modifier. A
 * later call replaces that content with the new state.
 */
fun ComposeView.inflate(state: BookingStatus) {
    setContent {
        BmaTheme {
            BookingStatusChip(
                state = state,
            )
        }
    }
}
