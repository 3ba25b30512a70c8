package com.weldaza.fma.feature.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.navigation.setNavigationClickAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Signs the member in through the hosted page or the third-party provider of its arguments, in the browser: a
 * sign-in that comes back finishes the activity signed in, one that was cancelled or failed shows the error dialog.
 */
class ThirdPartyAuthFragment : Fragment(R.layout.fragment_third_party_auth) {

    private val viewModel: ThirdPartyAuthViewModel by viewModel()
    private val navArgs: ThirdPartyAuthFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain R.id.toolbar, or the !! throws.
        view.findViewById<Toolbar>(R.id.toolbar)!!.apply {
            title = navArgs.title
            setNavigationClickAction { findNavController().popBackStack() }
            navigationContentDescription = getString(R.string.close)
        }

        // A recreated view observes again and receives the last result once more.
        viewModel.loginResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.SuccessResult -> activity?.apply {
                    // Tells the activity that started this flow that the sign-in succeeded, then
                    // closes it.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is Result2.ErrorResult -> findNavController().navigate(
                    ThirdPartyAuthFragmentDirections.actionToThirdPartyAuthErrorDialog(
                        R.string.third_party_auth_error_title,
                        R.string.third_party_auth_error_message,
                        navArgs.toBundle()
                    )
                )
            }
        }
        // Runs on every onViewCreated. The view model's started flag keeps this to one attempt per
        // view model. The activity's registry is used, not the fragment's.
        viewModel.logIn(requireActivity().activityResultRegistry, navArgs.openIdProvider)
    }
}
