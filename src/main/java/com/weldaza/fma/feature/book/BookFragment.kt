/*
 * Hosts the Book tab: a tab strip fed by `BookViewModel.scheduleTabs`, a Compose top bar, and a
 * child container (`book_classes_container`) whose fragment is swapped as tabs are picked. Each
 * tab list that arrives rebuilds the strip and then selects one tab, and the selection listener
 * puts the matching schedule fragment into the container. The top bar reads two view-model flows
 * to decide whether to show the location and filter buttons. The staff filter's result goes to
 * whichever `BookClassesFragment` currently sits in the container.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Place
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.model.SubscriberTabItem
import com.google.android.material.tabs.TabLayout
import com.weldaza.fma.views.fragments.AbstractScheduleFragment
import com.weldaza.fma.views.fragments.ClassScheduleFragment
import kotlinx.coroutines.launch
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.ActionButton
import com.weldaza.fma.core.compose.FilterMenuItem
import com.weldaza.fma.core.compose.TopBar
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.book.appointment.presentation.AppointmentServicesFragment
import com.weldaza.fma.feature.book.classes.BookClassesFragment
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.util.showLocationQuickPicker
import com.weldaza.fma.feature.location.util.showStaffFilterPicker
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Book tab: the chosen studio's class schedule ([BookClassesFragment]) under a bar that changes the studio
 * location (when the owner has more than one) and filters the classes by instructor (when the studio allows it); a
 * studio with enrollment tabs shows its tabs, an enrollment tab listing its programs' enrollments, an appointment tab its
 * programs' appointment services.
 */
class BookFragment : Fragment() {

    /**
     * Scoped to this fragment; the two `sharedViewModel` fields below are scoped to the activity,
     * so other screens of it see the same location and filter state.
     */
    private val viewModel: BookViewModel by viewModel()
    private val locationQuickPickerViewModel: LocationQuickPickerViewModel by sharedViewModel()
    /**
     * Its `checkedFilters` seed the filter badge count when the toolbar first composes.
     */
    private val filterViewModel: BookFilterViewModel by sharedViewModel()

    /**
     * Looked up on each access, and null whenever the container holds an enrollment or appointment
     * fragment, because of the `as?` cast; filtering and scrolling then do nothing.
     */
    private val classesFragment: BookClassesFragment?
        get() = childFragmentManager.findFragmentById(R.id.book_classes_container) as? BookClassesFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_book, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = view.requireViewById<TabLayout>(R.id.book_tabs)
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and starts
        // again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.scheduleTabs().collect { tabs -> showScheduleTabs(tabLayout, tabs) }
        }
        view.requireViewById<ComposeView>(R.id.book_toolbar).setContent {
            BmaTheme {
                // `remember` keeps one flow across recompositions; without it each recomposition
                // would start a new collection. The initial values keep both buttons hidden until
                // the flows say otherwise.
                val showFilter by remember { viewModel.getScheduleFilterSetting() }.collectAsState(initial = false)
                val isSingleLocation by remember { viewModel.isSingleLocation() }.collectAsState(initial = true)
                // Set once from the shared filter state; after that only the picker callback below
                // changes it.
                var filtersApplied by remember { mutableStateOf(filterViewModel.checkedFilters.size) }
                TopBar(title = stringResource(R.string.action_book)) {
                    if (!isSingleLocation) {
                        ActionButton(
                            action = { showLocationQuickPicker(locationQuickPickerViewModel) },
                            icon = Icons.Outlined.Place,
                            contentDescription = stringResource(R.string.change_location)
                        )
                    }
                    if (showFilter) {
                        FilterMenuItem(filtersApplied = filtersApplied) {
                            // The callback gets the chosen staff: it narrows the class list and
                            // sets the badge to their count, so picking two instructors shows 2.
                            showStaffFilterPicker(filterViewModel) { staff ->
                                classesFragment?.filterByStaff(staff)
                                filtersApplied = staff.size
                            }
                        }
                    }
                }
            }
        }
    }

    /** One tab per schedule tab of the studio (shown when it has more than one): its classes, an enrollment or a service list. */
    private fun showScheduleTabs(tabLayout: TabLayout, tabs: List<SubscriberTabItem>) {
        // Dropping the old listener first stops repeated emissions from stacking listeners, so one
        // selection replaces the fragment only once.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()
        // The name comes from whichever of the three subtypes the item is; any other type makes
        // the last cast throw, which is why `scheduleTabs` filters out `Other`.
        tabs.forEach { item ->
            val name = (item as? SubscriberTabItem.Reservation)?.consumerModeName
                ?: (item as? SubscriberTabItem.Appointment)?.consumerModeName
                ?: (item as SubscriberTabItem.Enrollment).consumerModeName
            // Added unselected, with the item as the tag so the listener can get it back.
            tabLayout.addTab(tabLayout.newTab().setText(name).setTag(item), false)
        }
        // A single tab hides the strip but is still selected below, so its fragment is still
        // shown.
        tabLayout.isVisible = tabs.size > 1
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showSchedule(tab.tag as SubscriberTabItem)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Runs after the listener is attached, so this selection calls `showSchedule`. For
        // `[Enrollment, Reservation]` index 1 is picked; with no reservation tab, -1 becomes 0;
        // for an empty list `getTabAt(0)` is null and the container is left as it was.
        tabLayout.getTabAt(tabs.indexOfFirst { it is SubscriberTabItem.Reservation }.coerceAtLeast(0))?.select()
    }

    private fun showSchedule(item: SubscriberTabItem) {
        // Read before the replace so a reservation tab can keep a classes list that is already
        // showing.
        val current = childFragmentManager.findFragmentById(R.id.book_classes_container)
        val schedule = when (item) {
            is SubscriberTabItem.Enrollment -> ClassScheduleFragment().apply {
                // The program ids travel as one comma-joined string, e.g. `[3, 7]` becomes "3,7",
                // which `AppointmentServicesFragment` splits back into numbers.
                arguments = bundleOf(AbstractScheduleFragment.ARG_PROGRAM_IDS to item.typeGroupIds.joinToString(","))
            }
            is SubscriberTabItem.Appointment -> AppointmentServicesFragment().apply {
                arguments = bundleOf(AbstractScheduleFragment.ARG_PROGRAM_IDS to item.typeGroupIds.joinToString(","))
            }
            else -> if (current is BookClassesFragment) return else BookClassesFragment()
        }
        // Each enrollment or appointment selection builds a new fragment, so its list is loaded
        // again; a reservation tab returns early above if its list is already in place.
        childFragmentManager.beginTransaction().replace(R.id.book_classes_container, schedule).commit()
    }

    fun scrollToTop() {
        // Scrolls only when the classes list is in the container; otherwise it does nothing.
        classesFragment?.scrollToTop()
    }
}
