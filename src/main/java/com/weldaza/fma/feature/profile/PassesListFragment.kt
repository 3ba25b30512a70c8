/*
 * Displays what PassesListViewModel loads. Swipe-to-refresh forces a reload, the view model's
 * refreshing flag drives the spinner, and each new PassesState rebuilds the list. A change of
 * selected user in the activity-shared UserViewModel reloads the passes and allows cached data.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldaza.bsma.R
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.profile.presentation.PassAvailability
import com.weldaza.fma.feature.profile.presentation.PassesState
import com.weldaza.fma.feature.profile.presentation.ProfileAction
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The profile's passes page: the selected user's active and inactive passes ([PassesListAdapter]). */
class PassesListFragment : Fragment(R.layout.fragment_profile_passes) {
    private val passesViewModel: PassesListViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.passes_list)!!
        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.passes_swipe_refresh)!!
        // A pull always goes to the backend, because refresh defaults forceRefresh to true.
        swipeRefresh.setOnRefreshListener { passesViewModel.refresh() }

        passesViewModel.refreshingLiveData.observe(viewLifecycleOwner) {
            swipeRefresh.isRefreshing = it
        }
        passesViewModel.passesState.observe(viewLifecycleOwner) { state ->
            val (passes, buyEnabled) = when (state) {
                is PassesState.Ready -> state.passes to state.passesViewConfig.buyEnabled
                is PassesState.Error -> listOf(PassAvailability.NotAvailable(true)) to false
            }
            // A fresh adapter is made for each state. An Error shows a single not-available active
            // entry with Buy turned off.
            list.adapter = PassesListAdapter(buyEnabled, view.context, passes).apply {
                setListener(buyActionClicked)
            }
        }
        // LiveData hands a new observer its current value, so an already selected user loads the
        // passes as soon as the view exists.
        userViewModel.getSelectedUser().observe(viewLifecycleOwner) {
            passesViewModel.refresh(forceRefresh = false)
        }
    }

    /**
     * Only a LabeledAction navigates; any other action is ignored.
     */
    private val buyActionClicked: (ProfileAction) -> Unit = { action ->
        if (action is ProfileAction.LabeledAction) {
            findNavController().navigate(passesViewModel.buyUri())
        }
    }
}
