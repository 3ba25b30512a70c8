/*
 * Shows the push-notification settings screen as a Compose view inside a fragment, with the body
 * chosen by the view model's observed state. A Disabled result shows a loading view, Unknown shows
 * an error view, and Enabled lists the view model's settings as toggle rows. The first setting
 * acts as a master switch: a local MutableState records whether it is on, decides whether the
 * other rows appear, and turning it changes every setting to the same value. Row toggles change
 * the setting objects in place, and only the toolbar's save action passes the list to
 * storeSettings and sets a snackbar message.
 */
package com.weldaza.fma.feature.notifications.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.book.LoadingView
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import com.weldaza.fma.feature.common.navigation.CommonNavigation
import com.weldaza.fma.views.fragments.BaseFragment
import notifications.model.PushNotificationResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class PushNotificationsFragment : BaseFragment() {

    /**
     * Resolved lazily through Koin's viewModel delegate, so the instance is tied to this
     * fragment's ViewModelStore and survives configuration changes.
     */
    private val viewModel: PushNotificationsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so it lasts as
        // long as the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            BmaTheme {
                // Holds null until the LiveData first emits, which the null branch below renders
                // as nothing.
                val viewState = viewModel.stateLiveData.observeAsState()
                val scaffoldState = rememberScaffoldState()
                // Shared with the layout: onSave writes a message here.
                val snackBarMessage = remember { mutableStateOf<String?>(null) }
                // Remembered only for this composition, so it starts false again whenever the view
                // is recreated and is then reset from the first setting.
                val showAllPushNotifications: MutableState<Boolean> = remember { mutableStateOf(false) }

                PushNotificationsLayout(
                    scaffoldState = scaffoldState,
                    snackBarMessage = snackBarMessage,
                    toolbar = {
                        PushNotificationsToolbar(
                            onBack = {
                                CommonNavigation.navigateBack(
                                    findNavController(),
                                    requireActivity()
                                )
                            },
                            onSave = {
                                snackBarMessage.value = getString(R.string.saved)
                                viewModel.storeSettings(viewModel.settings)
                            }
                        )
                    },
                    content = {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Binding the value once means every branch sees the same snapshot of
                            // the state.
                            when (val value = viewState.value) {
                                PushNotificationResult.Disabled -> {
                                    LoadingView()
                                }

                                is PushNotificationResult.Unknown -> {
                                    EmptyErrorView(
                                        state = EmptyErrorViewState(
                                            header = stringResource(id = R.string.error),
                                            actionLabel = stringResource(id = R.string.generic_error_message),
                                        ),
                                        modifier = Modifier.fillMaxSize()
                                    )
                                }

                                is PushNotificationResult.Enabled -> {
                                    // Runs on each recomposition of this branch, re-syncing the
                                    // local flag from the first setting; the settings list must
                                    // not be empty here, or indexing it throws.
                                    showAllPushNotifications.value = viewModel.settings[0].isChecked
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        viewModel.settings.forEachIndexed { index, viewData ->
                                            // The first entry toggles all notifications; the rest are shown only while it is on
                                            if (index == 0) {
                                                // The master toggle updates the local flag, which
                                                // recomposes and shows or hides the other rows, and
                                                // also writes the value into every setting through
                                                // setAllEnabled.
                                                PushNotificationListItemView(
                                                    title = viewData.title,
                                                    isInitiallyChecked = viewData.isChecked,
                                                    description = viewData.subTitle,
                                                    onChecked = {
                                                        showAllPushNotifications.value = it
                                                        setAllEnabled(it)
                                                    }
                                                )
                                                Spacer(modifier = Modifier.size(8.dp))
                                            } else if (showAllPushNotifications.value && viewData.title.isNotEmpty()) {
                                                // Rows with an empty title are skipped even while
                                                // the master switch is on. Because turning the
                                                // master on sets every isChecked to true, rows that
                                                // reappear start checked.
                                                PushNotificationListItemView(
                                                    title = viewData.title,
                                                    isInitiallyChecked = viewData.isChecked,
                                                    description = viewData.subTitle,
                                                    onChecked = {
                                                        viewData.isChecked = it
                                                    }
                                                )
                                                Spacer(modifier = Modifier.size(8.dp))
                                            }
                                        }
                                    }
                                }

                                // Nothing is drawn before the first emission.
                                null -> {}

                                else -> {}
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Also sets the first entry, so settings[0].isChecked stays equal to the local flag. For
     * example, after switching the master off, all entries are false until rows are toggled again.
     */
    private fun setAllEnabled(value: Boolean) {
        for (setting in viewModel.settings) {
            setting.isChecked = value
        }
    }
}
