/*
 * Lets the user choose a location through three chained spinners (country, state, studio) and save
 * it, while also reacting to an initialisation state from the view model. onViewCreated sets up
 * two observers. The initState observer shows or hides progress and picks the next screen: splash,
 * a sign-in dialog, an error dialog, or bottom navigation once Ready. The locations observer fills
 * the country spinner. Picking a studio enables the next button and passes the location id to the
 * view model, and pressing next saves the selected gym id.
 */
package com.weldaza.fma.feature.location

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import com.android.volley.VolleyError
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerViewModel
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment2
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.util.ActivityProgressHelper
import com.weldaza.fma.util.DialogHelper
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.fma.views.widgets.SelectionItem
import com.weldaza.fma.views.widgets.SelectionItems
import app.model.WapLocationEntity
import app.ui.binding.LocationPickerBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.InitState

@Keep
class LocationPickerFragment : BaseFragment() {

    companion object {
        /**
         * Tag shared by every error dialog, so showError can find one that is already open and
         * avoid stacking a second.
         */
        private const val ERROR_DIALOG = "LocationPickerFragment.ErrorDialog"
    }

    private val viewModel: LocationPickerViewModel by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView, so the spinner listener reaches it
     * through safe calls.
     */
    private var binding: LocationPickerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this.binding = LocationPickerBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the progress indicator when the fragment pauses, for example after goNextStep
        // starts another activity.
        getDialogHelper().hideProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the binding is missing, nothing below runs and no observers or listeners are
        // registered.
        val binding = binding ?: return

        viewModel.initState().observe(viewLifecycleOwner) { state ->
            Logger.tag("LocationPickerFragment").log("onViewCreated: InitState = $state")
            // This first pass only handles progress: it is shown for Loading and hidden for every
            // other state, before the branch below acts on the state.
            when (state) {
                is InitState.Loading -> getDialogHelper().showProgress()
                else -> getDialogHelper().hideProgress()
            }
            when (state) {
                InitState.Unknown -> NavigationActivityHelper.startSplashActivity(view.context)
                InitState.Empty -> NavigationActivityHelper.startSplashActivity(view.context)
                InitState.Splash -> NavigationActivityHelper.startSplashActivity(view.context)
                is InitState.Error -> onServerRequestError(state.error)
                InitState.Restart -> NavigationActivityHelper.startSplashActivity(view.context)
                InitState.Loading -> Unit
                is InitState.Ready -> {
                    // Ready marks the activity as loading and opens bottom navigation, and
                    // goNextStep hides the dialog progress first.
                    ActivityProgressHelper.setLoading(activity, true)
                    goNextStep()
                }
                InitState.SignInRequired -> {
                    // Offers to sign in again, restarting from the splash screen
                    this.getDialogHelper().showDialog(
                        getString(R.string.sorry),
                        getString(R.string.generic_error_message_header),
                        DialogHelper.createButtons(
                            getString(R.string.sign_in_title),
                            null, null
                        )
                    ) { _, _ ->
                        val intent = Intent(requireContext(), AuthenticationActivity::class.java)
                            .putExtras(AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // The task stack puts the splash activity under authentication, so leaving
                        // sign-in goes back to splash.
                        TaskStackBuilder
                            .create(requireContext())
                            .addNextIntent(Intent(requireContext(), SplashActivity::class.java))
                            .addNextIntent(intent)
                            .startActivities()
                    }
                }
                InitState.Redirect -> NavigationActivityHelper.startSplashActivity(view.context)
            }
        }

        // The button stays disabled until the studio listener reports a selection that holds a
        // location.
        binding.nextButton.isEnabled = false
        binding.nextButton.setOnClickListener { viewModel.selectedGymId()?.let { onSaveGymSelected(it) } }

        // Country leads to state and state leads to studio through nextSmartSpinner. Only the
        // studio spinner has its own selection listener.
        binding.countrySpinner.nextSmartSpinner = binding.stateSpinner
        binding.countrySpinner.isVisibleOnlyWithMultipleItems = true
        binding.countrySpinner.setHint(R.string.spinner_country_hint)

        binding.stateSpinner.nextSmartSpinner = binding.studioSpinner
        binding.stateSpinner.isVisibleOnlyWithMultipleItems = true
        binding.stateSpinner.setHint(R.string.spinner_state_hint)

        binding.studioSpinner.setHint(R.string.spinner_studio_hint)
        binding.studioSpinner.onItemSelectedListener = createOnGymItemSelectedListener()

        viewModel.locations().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.ErrorResult -> showError(result.error)
                is Result2.SuccessResult -> {
                    val value = result.value
                    // Only the country spinner gets the list directly. An error result instead
                    // opens an error dialog without hiding progress.
                    binding.countrySpinner.setSelectionItems(SelectionItems.fromLocations(value))
                    // A single location is selected right away
                    if (value.size == 1) {
                        // For example, a list holding only the entry with id 7 calls
                        // selectLocation(7) without any user input.
                        viewModel.selectLocation(value.first().id)
                    }
                }
            }
        }
    }

    private fun createOnGymItemSelectedListener(): AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
            // The button is enabled first. If the chosen item's value is null or not a
            // WapLocationEntity, onNothingSelected disables it again.
            binding?.nextButton?.isEnabled = true
            (parent.getItemAtPosition(pos) as SelectionItem).value?.let { it as? WapLocationEntity }?.let { viewModel.selectLocation(it.id) } ?: onNothingSelected(parent)
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
            binding?.nextButton?.isEnabled = false
        }
    }

    private fun goNextStep() {
        getDialogHelper().hideProgress()
        activity?.let { NavigationActivityHelper.startBottomNavigationActivity(it) }
    }

    private fun onSaveGymSelected(gymId: Long?) {
        getDialogHelper().showProgress()
        // A null id hides progress at once. Otherwise progress stays until the initState observer
        // gets a non-Loading state or the fragment pauses.
        gymId?.let { viewModel.saveGymSelection(it) } ?: getDialogHelper().hideProgress()
    }

    /**
     * Used for the Error init state. Progress is hidden here because the first branch of the
     * observer has already run.
     */
    private fun onServerRequestError(error: Throwable) {
        getDialogHelper().hideProgress()
        showError(error)
    }

    private fun showError(error: Throwable) {
        // If a dialog with ERROR_DIALOG is already attached, the new error is dropped.
        if (childFragmentManager.findFragmentByTag(ERROR_DIALOG) as? DialogFragment == null) {
            // NoNetworkException and VolleyError get ErrorDialogFragment2, and every other
            // throwable gets ErrorDialogFragment.
            if (error is NoNetworkException || error is VolleyError) {
                showError(ErrorDialogFragment2())
            } else {
                showError(ErrorDialogFragment())
            }
        }
    }

    private fun showError(dialogFragment: DialogFragment) {
        // Both dialog types share the same tag, so the check in showError covers either one.
        dialogFragment.show(childFragmentManager, ERROR_DIALOG)
    }
}
