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
import androidx.fragment.app.Fragment
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.ActionButton
import com.weldaza.fma.core.compose.FilterMenuItem
import com.weldaza.fma.core.compose.TopBar
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.book.classes.BookClassesFragment
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.util.showLocationQuickPicker
import com.weldaza.fma.feature.location.util.showStaffFilterPicker
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Book tab: the chosen studio's class schedule ([BookClassesFragment]) under a bar that changes the studio
 * location (when the owner has more than one) and filters the classes by instructor (when the studio allows it).
 */
class BookFragment : Fragment() {

    private val viewModel: BookViewModel by viewModel()
    private val locationQuickPickerViewModel: LocationQuickPickerViewModel by sharedViewModel()
    private val filterViewModel: BookFilterViewModel by sharedViewModel()

    private val classesFragment: BookClassesFragment?
        get() = childFragmentManager.findFragmentById(R.id.book_classes_container) as? BookClassesFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_book, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<ComposeView>(R.id.book_toolbar).setContent {
            BmaTheme {
                val showFilter by remember { viewModel.getScheduleFilterSetting() }.collectAsState(initial = false)
                val isSingleLocation by remember { viewModel.isSingleLocation() }.collectAsState(initial = true)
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

    fun scrollToTop() {
        classesFragment?.scrollToTop()
    }
}
