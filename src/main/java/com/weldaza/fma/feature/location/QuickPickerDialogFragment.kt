/*
 * A dialog fragment that shows the studio location quick picker and reports the user's choice.
 * onViewCreated wires the RecyclerView adapter and observers of QuickPickerViewModel's loading,
 * selectedLocation, otherLocations and changeResult, then calls loadLocations; taps in the adapter
 * come back through the SelectionListener methods and go to the view model. When changeResult
 * delivers, report sends the outcome two ways, to the Listener if one was set and as a fragment
 * result if a request key argument exists, then dismisses the dialog.
 */
package com.weldaza.fma.feature.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.WapLocationEntity
import app.ui.binding.QuickPickerDialogBinding
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import location.LocationChangeResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import quickpicker.QuickPickerResult

/**
 * The location quick picker as a dialog: the chosen studio location, the owner's other locations with their
 * favourite stars, and a way to the full location picker. A chosen location is reported to the [Listener] set on it
 * and, when opened with a request key (as a navigation destination), as a fragment [Result] under that key.
 */
class QuickPickerDialogFragment : DialogFragment(), QuickPickerItemArrayAdapter.SelectionListener {

    /**
     * Set through setListener and held in a plain field, so it is gone after the system recreates
     * the fragment, while the request key travels in the arguments and is kept.
     */
    interface Listener {
        fun onQuickPickerResult(result: Result2<QuickPickerResult>)
        fun openNavigation()
    }

    /** The quick picker's answer as a fragment result. */
    sealed class Result {
        object None : Result()
        object Refresh : Result()
        data class Selected(val changeResult: LocationChangeResult) : Result()
        data class Error(val error: Throwable) : Result()

        /**
         * Encodes the kind as a string under one key; None and Refresh carry nothing else. For
         * Selected the reauth entry is null unless the change was ReauthRequested, e.g.
         * ReauthRequested(true) stores true and Changed stores null.
         */
        fun toBundle(): Bundle = when (this) {
            None -> bundleOf(KEY_RESULT to "none")
            Refresh -> bundleOf(KEY_RESULT to "refresh")
            is Selected -> bundleOf(
                KEY_RESULT to "selected",
                KEY_REAUTH_REQUIRED to (changeResult as? LocationChangeResult.ReauthRequested)?.required
            )
            is Error -> bundleOf(KEY_RESULT to "error", KEY_ERROR to error)
        }

        companion object {
            private const val KEY_RESULT = "quickpicker.result"
            private const val KEY_REAUTH_REQUIRED = "quickpicker.reauthRequired"
            private const val KEY_ERROR = "quickpicker.error"

            /**
             * Inverse of toBundle: a missing or unknown kind gives None, and a Selected bundle
             * whose reauth entry is null becomes Changed, otherwise ReauthRequested with the
             * stored flag; Error casts the stored value to Throwable.
             */
            fun fromBundle(bundle: Bundle): Result = when (bundle.getString(KEY_RESULT)) {
                "refresh" -> Refresh
                "selected" -> Selected(
                    if (bundle.get(KEY_REAUTH_REQUIRED) == null) {
                        LocationChangeResult.Changed
                    } else {
                        LocationChangeResult.ReauthRequested(bundle.getBoolean(KEY_REAUTH_REQUIRED))
                    }
                )
                "error" -> Error(bundle.getSerializable(KEY_ERROR) as Throwable)
                else -> None
            }
        }
    }

    private val viewModel: QuickPickerViewModel by viewModel()

    private var listener: Listener? = null

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment holds no views once its
     * view is gone.
     */
    private var binding: QuickPickerDialogBinding? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = QuickPickerDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val adapter = QuickPickerItemArrayAdapter(this)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // Asks the listener to open the full picker, then closes; with no listener the dialog just
        // closes.
        binding.pickerOtherLocations.setOnClickAction {
            listener?.openNavigation()
            dismiss()
        }
        // Starts hidden; it is shown only when otherLocations delivers an empty list.
        binding.emptyState.root.visibility = View.GONE

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.selectedLocation.observe(viewLifecycleOwner) { location ->
            binding.selectedLocation.root.visibility = if (location == null) View.GONE else View.VISIBLE
            binding.selectedLocation.title.text = location?.locationName
            binding.selectedLocation.subtitle.text = location?.state
            // The row of the chosen location never shows a favourite star.
            binding.selectedLocation.star.visibility = View.GONE
        }
        viewModel.otherLocations.observe(viewLifecycleOwner) { locations ->
            adapter.submitItems(locations)
            binding.emptyState.root.visibility = if (locations.isEmpty()) View.VISIBLE else View.GONE
        }
        // A success carrying ReauthRequested becomes QuickPickerResult.Reauth with the same flag,
        // and any other change becomes LocationChanged; an error is passed on in both forms.
        viewModel.changeResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.SuccessResult -> {
                    val changeResult = result.value
                    report(
                        Result2.success(
                            if (changeResult is LocationChangeResult.ReauthRequested) {
                                QuickPickerResult.Reauth(changeResult.required)
                            } else {
                                QuickPickerResult.LocationChanged
                            }
                        ),
                        Result.Selected(changeResult)
                    )
                }
                is Result2.ErrorResult -> report(Result2.failure(result.error), Result.Error(result.error))
            }
        }
        // Runs on each view creation, so locations load again whenever the view is recreated.
        viewModel.loadLocations()
    }

    /**
     * Calls the listener first, then sets the fragment result, then uses dismissAllowingStateLoss,
     * which still closes the dialog after its state has been saved.
     */
    private fun report(listenerResult: Result2<QuickPickerResult>, fragmentResult: Result) {
        listener?.onQuickPickerResult(listenerResult)
        arguments?.getString(ARG_REQUEST_KEY)?.let { parentFragmentManager.setFragmentResult(it, fragmentResult.toBundle()) }
        dismissAllowingStateLoss()
    }

    override fun onItemSelected(selectedItem: WapLocationEntity) {
        viewModel.selectLocation(selectedItem)
    }

    override fun onItemCheckedChanged(adapter: QuickPickerItemArrayAdapter, position: Int, isChecked: Boolean) {
        viewModel.setFavorite(adapter.getItem(position), isChecked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** The fragment-result key a navigation to this dialog names. */
        const val ARG_REQUEST_KEY = "requestKey"

        /** The analytics region (screen) the picker was opened from. */
        const val ARG_REGION = "region"

        fun newInstance(region: String): QuickPickerDialogFragment = QuickPickerDialogFragment().apply {
            arguments = bundleOf(ARG_REGION to region)
        }
    }
}
