/*
 * Shows Compose content as a modal bottom sheet laid over an Activity's content view, and builds
 * feature-specific sheets on top of that. Each public helper finds the android.R.id.content
 * container and passes the content to addContentToView, which adds a new ComposeView hosting
 * BottomSheetWrapper. The wrapper starts hidden, opens the sheet once, and when the sheet is
 * hidden again it removes its own ComposeView and runs the dismiss callback. Content lambdas
 * receive a dismissSheet function that only animates the sheet closed, so closing by button, by
 * back press or by the sheet's own gestures all end on the same removal path. The feature helpers
 * pass view models, state and callbacks into specific sheet composables, and most of them run the
 * caller's callback before hiding.
 */
package com.weldaza.fma.feature.location.util

import app.analytics.Analytics
import app.analytics.trackLocationEvent
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.Fragment
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.book.BookFragment
import com.weldaza.fma.feature.book.BookingSuccessState
import com.weldaza.fma.feature.book.DialogResult
import com.weldaza.fma.feature.book.StaffData
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentFilterViewModel
import com.weldaza.fma.feature.book.BookingSuccessBottomSheet
import com.weldaza.fma.feature.book.BookingSuccessShareableBottomSheet
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.book.StaffFilterView
import com.weldaza.fma.feature.buy.CategoriesFragment
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.fma.feature.location.LocationQuickPickerView
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.fma.feature.location.alarmPermissionsSheet
import com.weldaza.fma.feature.location.locationPermissionsSheet
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel.Companion.asSharedAchievement
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel.Companion.fromAchievementState
import com.weldaza.fma.feature.milestones.ui.ClassCountMilestoneDetailsView
import com.weldaza.fma.feature.milestones.ui.ShareMilestoneScreen
import com.weldaza.fma.feature.navigation.MoreFragment
import com.weldaza.fma.feature.video.VideoCategoriesFragment
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import milestones.Milestone
import tracking.AnalyticsValue
import app.model.StaffEntity

// region Generic Bottom Sheet Wrapper

/**
 * Wraps bottom sheet Compose content in a modal bottom sheet, shows it once composed
 * and removes the view from its parent after the sheet has been hidden.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun BottomSheetWrapper(
    viewGroup: ViewGroup,
    composeView: ComposeView,
    content: @Composable (dismissSheet: () -> Unit) -> Unit,
    onBottomSheetDismiss: () -> Unit = {}
) {
    // Used only as the log tag; it is the runtime simple name of the container view, not of the
    // Fragment or Activity that asked for the sheet.
    val className = viewGroup.javaClass.simpleName
    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded makes show() go straight to Expanded instead of stopping at HalfExpanded
    // for tall content.
    val modalSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Separates the first Hidden value, seen before the sheet has ever opened, from the Hidden
    // value reached after a dismissal; without it the view would be removed before the sheet
    // appeared.
    var isSheetOpened by remember { mutableStateOf(false) }

    BmaTheme {
        // The main layout content is empty, so only the scrim and the sheet are drawn over the
        // activity's existing views.
        ModalBottomSheetLayout(
            sheetState = modalSheetState,
            sheetContent = {
                content { coroutineScope.launch { modalSheetState.hide() } }
            },
            sheetShape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
        ) {
            // Empty content, as the bottom sheet is handled by sheetContent
        }
    }

    // Consumes back presses while this composition is attached and hides the sheet instead of
    // letting the activity handle them; the resulting Hidden state then triggers removal.
    BackHandler {
        coroutineScope.launch { modalSheetState.hide() }
    }
    // Keyed on currentValue, so the effect restarts each time the sheet settles into a new state.
    LaunchedEffect(modalSheetState.currentValue) {
        when (modalSheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> {
                // Hidden after the flag is set means the sheet was open and has now been closed.
                if (isSheetOpened) {
                    // Removing the ComposeView disposes this composition; onBottomSheetDismiss
                    // runs only after the view is gone.
                    viewGroup.removeView(composeView)
                    onBottomSheetDismiss()
                } else {
                    // Waits 100 ms before the first show(); the flag is set before show() so that
                    // any later Hidden is treated as a dismissal.
                    delay(100)
                    isSheetOpened = true
                    modalSheetState.show()
                }
            }

            else -> {
                // Expanded and any other non-hidden state only produce a log line.
                Logger.log(className, "Bottom sheet ${modalSheetState.currentValue} state")
            }
        }
    }
}

/**
 * Shared by showAsBottomSheet and showBottomSheetInActivity; the created ComposeView is passed
 * into its own content so the wrapper can later remove itself from viewGroup.
 */
private fun addContentToView(
    viewGroup: ViewGroup,
    content: @Composable (dismissSheet: () -> Unit) -> Unit,
    onBottomSheetDismiss: () -> Unit = {}
) {
    // Uses the container's context, which for android.R.id.content is the activity's.
    val composeView = ComposeView(viewGroup.context)
    composeView.setContent {
        BottomSheetWrapper(
            viewGroup = viewGroup,
            composeView = composeView,
            content = content,
            onBottomSheetDismiss = onBottomSheetDismiss
        )
    }

    // addView appends the ComposeView as the last child, so it is drawn above the existing
    // content.
    viewGroup.addView(composeView)
}

/**
 * The sheet is attached to the host activity's content view, so it covers the whole screen rather
 * than just this fragment's view; requireActivity throws IllegalStateException if the fragment is
 * not attached.
 */
fun Fragment.showAsBottomSheet(
    onBottomSheetDismiss: () -> Unit = {},
    content: @Composable (dismissSheet: () -> Unit) -> Unit
) {
    // android.R.id.content is expected to be a ViewGroup; the cast fails with ClassCastException
    // otherwise.
    val viewGroup = this.requireActivity().findViewById<View>(android.R.id.content) as ViewGroup
    addContentToView(viewGroup, content, onBottomSheetDismiss)
}

/**
 * Takes no dismiss callback, so the wrapper's default no-op runs after removal.
 */
fun Activity.showBottomSheetInActivity(
    content: @Composable (dismissSheet: () -> Unit) -> Unit
) {
    val viewGroup = this.findViewById<View>(android.R.id.content) as ViewGroup
    addContentToView(viewGroup, content)
}

/**
 * The sheet still opens and can be closed by back press even though its content emits nothing.
 */
fun Fragment.showEmptyBottomSheet() {
    showAsBottomSheet {
    }
}
// endregion

// region Location-Specific Bottom Sheets

fun Fragment.showLocationQuickPicker(viewModel: LocationQuickPickerViewModel) {
    // Maps the host fragment's type to the analytics region; any other fragment is reported as
    // "Not defined".
    val screenName = when (this) {
        is HomeFragment -> Analytics.ScreenNames.homeScreenName
        is BookFragment -> Analytics.ScreenNames.scheduleScreenName
        is MoreFragment -> Analytics.ScreenNames.moreScreenName
        is CategoriesFragment -> Analytics.ScreenNames.buyScreenName
        is VideoCategoriesFragment -> Analytics.ScreenNames.videoScreenName
        else -> AnalyticsValue("Not defined")
    }
    // numberOfGyms reads the LiveData value before the search refresh below runs, and counts a
    // null list as 0.
    trackLocationEvent(
        name = Analytics.EventLabels.selectLocationLabel,
        type = NewRelicLog.BreadcrumbType.SCREEN_VIEW,
        region = screenName,
        screen = Analytics.Screens.selectLocationQuickViewScreen,
        numberOfGyms = viewModel.userLocations.value?.size ?: 0
    )
    // Starts loading before the sheet is shown; the sheet observes userLocations and loading, so
    // the results appear as the LiveData updates.
    viewModel.getSearchRecords()
    // Until the LiveData emits, the view sees an empty list, loading false and location id 0L;
    // both navigation clicks hide the sheet before acting.
    showAsBottomSheet { hideBottomSheet ->
        LocationQuickPickerView(
            list = viewModel.userLocations.observeAsState(emptyList()),
            loading = viewModel.loading.observeAsState(false),
            currentLocationId = viewModel.currentLocationId.observeAsState(0L).value,
            onViewAllLocationsClick = {
                hideBottomSheet()
                NavigationActivityHelper.startInitLocationActivity(requireContext())
            },
            onFavoriteClick = { location -> viewModel.favoriteLocation(location) },
            onItemClick = { location ->
                hideBottomSheet()
                viewModel.selectLocation(location)
            }
        )
    }
}

/**
 * Shows a bottom sheet with feature-specific location permissions
 * @param onGoToSettingsClick Callback when user clicks "Go to Settings" button
 * @param onDismiss Callback when bottom sheet is dismissed
 */
fun Fragment.showLocationPermissionsPrompt(
    onGoToSettingsClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // onDismiss runs after removal for every way of closing, while the sheet's own dismiss action
    // only starts the hide animation.
    showAsBottomSheet(onBottomSheetDismiss = onDismiss) { hideBottomSheet ->
        locationPermissionsSheet(
            onGoToSettingsClick = onGoToSettingsClick,
            onDismiss = hideBottomSheet
        )
    }
}

/**
 * Shows a bottom sheet with permissions required for alarms feature
 */
fun Fragment.showAlarmPermissionsPrompt(
    onGoToSettingsClick: () -> Unit,
    onDenyClick: () -> Unit
) {
    // Each button runs the caller's callback before hiding; closing by back press runs neither
    // callback.
    showAsBottomSheet { hideBottomSheet ->
        alarmPermissionsSheet(
            goToSettingsClick = {
                onGoToSettingsClick()
                hideBottomSheet()
            },
            onDeny = {
                onDenyClick()
                hideBottomSheet()
            }
        )
    }
}
// endregion

// region Milestone Bottom Sheets

/**
 * Shows the class count milestone details bottom sheet in an Activity
 */
fun Activity.showClassCountMilestoneDetailsInActivity(
    milestone: Milestone,
    onShareClick: () -> Unit,
    onBookAnotherClass: () -> Unit
) {
    // Unlike the Fragment version, share is passed straight through: it neither hides the sheet
    // nor opens a share dialog.
    showBottomSheetInActivity { hideBottomSheet ->
        ClassCountMilestoneDetailsView(
            milestone = milestone,
            onShareClick = onShareClick,
            onBookAnotherClass = {
                onBookAnotherClass()
                hideBottomSheet()
            },
            onDismiss = hideBottomSheet
        )
    }
}

/**
 * Shows the class count milestone details bottom sheet in a Fragment
 */
fun Fragment.showClassCountMilestoneDetails(
    milestone: Milestone,
    onShareClick: () -> Unit,
    onBookAnotherClass: () -> Unit
) {
    // selectedMilestone lives inside the sheet content, so it is lost when the sheet is removed; a
    // share click sets it before running the caller's callback.
    showAsBottomSheet { hideBottomSheet ->
        var selectedMilestone by remember { mutableStateOf<Milestone?>(null) }
        ClassCountMilestoneDetailsView(
            milestone = milestone,
            onShareClick = {
                selectedMilestone = milestone
                onShareClick()
            },
            onBookAnotherClass = {
                onBookAnotherClass()
                hideBottomSheet()
            },
            onDismiss = hideBottomSheet
        )

        // The share dialog is composed only while a milestone is selected and it is achieved;
        // dismissing the dialog clears the selection and leaves the sheet open.
        selectedMilestone?.let {
            if (it.isAchieved) {
                // Built from the milestone parameter, which is the same object the share click
                // stored.
                val sharedAchievementModel = milestone.fromAchievementState().asSharedAchievement()
                Dialog(
                    onDismissRequest = {
                        selectedMilestone = null
                    },
                    content = {
                        ShareMilestoneScreen(
                            achievement = sharedAchievementModel,
                            onDismiss = {
                                selectedMilestone = null
                            }
                        )
                    }
                )
            }
        }
    }
}

// endregion

// region Booking Bottom Sheets

/**
 * Shows a bottom sheet for filtering appointments by booked staff.
 * @param onFilterChanged Callback when filters are changed
 */
fun Fragment.showAppointmentFilterPicker(
    filterViewModel: AppointmentFilterViewModel,
    onFilterChanged: (List<StaffEntity>) -> Unit
) {
    // The full staff list and the current selection come from the view model; Apply passes the
    // chosen list to onFilterChanged and then hides, while Cancel only hides.
    showAsBottomSheet { hideBottomSheet ->
        StaffFilterView(
            staffData = StaffData(
                staffList = filterViewModel.allStaff,
                selectedStaff = filterViewModel.selectedStaff
            ),
            onCancel = {
                hideBottomSheet()
            },
            onApply = {
                onFilterChanged(it)
                hideBottomSheet()
            }
        )
    }
}
// endregion

// region Staff Filter Bottom Sheets

/**
 * Shows a bottom sheet for filtering by staff.
 * @param onFilterChanged Callback when filters are changed
 */
fun Fragment.showStaffFilterPicker(
    filterViewModel: BookFilterViewModel,
    onFilterChanged: (List<StaffEntity>) -> Unit
) {
    // Here appliedFilters fills the list and checkedFilters the selection; the Apply and Cancel
    // handling is the same as in the appointment picker.
    showAsBottomSheet { hideBottomSheet ->
        StaffFilterView(
            staffData = StaffData(
                staffList = filterViewModel.appliedFilters,
                selectedStaff = filterViewModel.checkedFilters
            ),
            onCancel = {
                hideBottomSheet()
            },
            onApply = {
                onFilterChanged(it)
                hideBottomSheet()
            }
        )
    }
}
// endregion

// region Booking Confirmation Bottom Sheet

/**
 * Shows a bottom sheet for booking confirmation
 * @param state Booking success state containing booking details
 * @param onShareClick Callback when share button is clicked (for shareable bookings)
 * @param onAddToCalendarClick Callback when add to calendar button is clicked
 * @param onDismiss Callback when bottom sheet is dismissed
 */
fun Fragment.showBookingConfirmation(
    state: BookingSuccessState,
    onShareClick: () -> Unit = {},
    onAddToCalendarClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The shareable sheet is chosen only when both conditions hold; for example, a Success result
    // with isShareable false, or any non-Success result, gets the plain sheet.
    showAsBottomSheet(onBottomSheetDismiss = onDismiss) { hideBottomSheet ->
        if (state.dialogResult is DialogResult.Success && state.isShareable) {
            BookingSuccessShareableBottomSheet(
                state = state,
                onShareClick = onShareClick,
                onAddToCalendarClick = onAddToCalendarClick,
                onCloseClick = hideBottomSheet
            )
        } else {
            // The plain sheet is given no share callback, so onShareClick is ignored on this
            // branch; onDismiss still runs after removal in either branch.
            BookingSuccessBottomSheet(
                state = state,
                onAddToCalendarClick = {
                    onAddToCalendarClick()
                },
                onCloseClick = hideBottomSheet
            )
        }
    }
}
// endregion
