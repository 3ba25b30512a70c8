/*
 * Binds the enrollment detail layout to its view model and hands it the schedule from the
 * navigation arguments. It also watches the sign-up state so it can send a signed-out visitor to
 * sign in. The view model does the sign-up; this fragment only starts it for an auto sign-up and
 * reacts to one kind of failure.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.model.Status2
import app.ui.binding.FragmentScheduleEnrollmentDetailBinding
import com.weldaza.bsma.R
import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An enrollment's detail (the [ScheduleEnrollmentDetailFragmentArgs.classSchedule] tapped in a schedule) with its
 * sign-up, started at once when [ScheduleEnrollmentDetailFragmentArgs.autoSignUp]; a visitor who isn't signed in
 * is sent to sign in.
 */
class ScheduleEnrollmentDetailFragment : Fragment() {

    private val viewModel: ScheduleEnrollmentDetailViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentScheduleEnrollmentDetailBinding.inflate(inflater, container, false)
        // With the view's lifecycle owner, the binding follows the view model's live data and
        // stops when the view is destroyed, not when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.enrollmentViewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = ScheduleEnrollmentDetailFragmentArgs.fromBundle(requireArguments())
        viewModel.setClassSchedule(args.classSchedule)
        viewModel.signUpState.observe(viewLifecycleOwner, Observer { state ->
            if (state is Status2.FailedState && state.message == null) {
                findNavController().navigate(R.id.action_auth)
            }
        })
        // The null check keeps a recreated view, such as after rotation, from signing up a second
        // time.
        if (args.autoSignUp && savedInstanceState == null) {
            viewModel.signUp()
        }
    }
}
