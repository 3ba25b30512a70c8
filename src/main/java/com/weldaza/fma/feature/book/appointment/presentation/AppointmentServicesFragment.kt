/*
 * Reads comma-separated program ids from the arguments and starts a `SessionTypesRequest` for them
 * on each new view. The request's result is stored in a Compose state that the lazy list draws;
 * tapping a row opens that service's bookable times. The request is cancelled when the view is
 * destroyed.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.views.fragments.AbstractScheduleFragment
import logging.Logger
import sessiontypes.SessionTypesRequest

/**
 * The Book tab's appointment tab: the appointment services (session types) of the tab's programs, each opening its
 * bookable times.
 */
class AppointmentServicesFragment : Fragment() {

    /**
     * Belongs to the fragment, not the view, so a recreated view first shows the last list while
     * its new request runs.
     */
    private val sessionTypes = mutableStateOf(emptyList<SessionType>())
    /**
     * Kept so `onDestroyView` can cancel it; null until the first view is created.
     */
    private var request: SessionTypesRequest? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BmaTheme {
                    // Reading `.value` here subscribes the composition, so assigning a new list
                    // redraws the rows.
                    val services = sessionTypes.value
                    LazyColumn {
                        // Every row but the last gets a divider: with three services, rows 0 and 1
                        // do.
                        itemsIndexed(services) { index, sessionType ->
                            AppointmentBookableItemView(
                                title = sessionType.name.orEmpty(),
                                subtitle = sessionType.programName,
                                showDivider = index < services.lastIndex,
                                onClick = { showBookableTimes(sessionType) }
                            )
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bad or blank parts are dropped, so " 3, x,7" gives `[3, 7]`. A missing argument gives
        // `""`, then `[""]`, then an empty id list.
        val programIds = requireArguments().getString(AbstractScheduleFragment.ARG_PROGRAM_IDS).orEmpty()
            .split(",").mapNotNull { it.trim().toIntOrNull() }
        // An error is only logged, and the list keeps its current value. Results go through
        // `view.post`, so the state is changed on the main thread.
        request = SessionTypesRequest(
            programIds,
            { error -> Logger.logError(error) },
            { types -> view.post { sessionTypes.value = types } }
        ).also { it.start() }
    }

    override fun onDestroyView() {
        // Cancels the request so no result arrives for a view that is gone.
        request?.cancel()
        super.onDestroyView()
    }

    private fun showBookableTimes(sessionType: SessionType) {
        // The whole `SessionType` goes in the bundle under "sessionType"; `bundleOf` throws if the
        // value's type can't be stored in a `Bundle`.
        findNavController().navigate(R.id.appointmentBookableItemsFragment, bundleOf("sessionType" to sessionType))
    }
}
