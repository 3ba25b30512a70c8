/*
 * Binds the staff detail layout to StaffDetailViewModel through data binding and starts the load
 * from the fragment arguments. Setting lifecycleOwner lets the layout's LiveData bindings update
 * themselves while the view is alive.
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentStaffDetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** An instructor's detail, opened with his `staffId` and his `siteId` (the class's). */
class StaffDetailFragment : Fragment() {

    private val viewModel: StaffDetailViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentStaffDetailBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads only while nothing is loaded, so a recreated view reuses the staff already held. A
        // missing staffId reads as 0, and a missing siteId is passed as an empty string.
        if (viewModel.staff.value == null) {
            viewModel.loadStaff(requireArguments().getLong("staffId"), requireArguments().getString("siteId").orEmpty())
        }
    }
}
