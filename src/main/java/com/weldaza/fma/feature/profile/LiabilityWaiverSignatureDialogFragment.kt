/*
 * Shows a dialog that loads the location name and the waiver text from its view model, lets the
 * user sign on a SignatureView and hands the bitmap over for storing or upload. The outcome goes
 * back to the caller as a fragment result under RESULT_KEY, holding a Boolean under SIGNED, after
 * which the dialog dismisses itself. A failed signing keeps the dialog open and shows an error
 * line.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.Result2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The studio's liability waiver to read and sign: the location's name, the waiver's text and a pad to sign on. Its
 * result ([RESULT_KEY]) says whether the signature was taken ([SIGNED]); cancelling gives false.
 */
class LiabilityWaiverSignatureDialogFragment : DialogFragment() {

    private val viewModel: LiabilityWaiverSignatureViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_liability_waiver_signature, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each of these views must exist in dialog_liability_waiver_signature; the !! fails at
        // once if one is missing.
        val title = view.findViewById<TextView>(R.id.liabilityWaiverTitle)!!
        val text = view.findViewById<TextView>(R.id.liabilityWaiverText)!!
        val error = view.findViewById<TextView>(R.id.liabilityWaiverError)!!
        val signature = view.findViewById<SignatureView>(R.id.liabilityWaiverSignature)!!
        val sign = view.findViewById<Button>(R.id.liabilityWaiverSignButton)!!

        // A failed name load leaves the title as the layout sets it.
        viewModel.locationName.observe(viewLifecycleOwner) { result ->
            if (result is Result2.SuccessResult) title.text = result.value
        }
        viewModel.liabilityWaiver.observe(viewLifecycleOwner) { result ->
            text.text = when (result) {
                is Result2.SuccessResult -> result.value.text
                is Result2.ErrorResult -> getString(R.string.generic_error_message)
            }
            // Signing is enabled only once the waiver text has loaded, so no one signs beneath an
            // error message.
            sign.isEnabled = result is Result2.SuccessResult
        }
        // Only a successful store or upload closes the dialog; a failure keeps it open so the user
        // can try again.
        viewModel.signed.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.SuccessResult -> finish(signed = true)
                is Result2.ErrorResult -> error.setText(R.string.profile_editor_liability_waiver_failed)
            }
        }
        sign.setOnClickListener {
            // An empty pad is refused before anything is sent to the view model.
            if (signature.isSigned) viewModel.sign(signature.toBitmap())
            else error.setText(R.string.profile_editor_liability_waiver_signature_missing)
        }
        view.findViewById<Button>(R.id.liabilityWaiverCancelButton)!!.setOnClickListener { finish(signed = false) }
    }

    private fun finish(signed: Boolean) {
        // The result is set before dismissing, so the listener registered under RESULT_KEY
        // receives it; cancelling sends false the same way.
        setFragmentResult(RESULT_KEY, bundleOf(SIGNED to signed))
        dismiss()
    }

    companion object {
        const val TAG = "LiabilityWaiverSignature"
        const val RESULT_KEY = "liability_waiver_signature"
        const val SIGNED = "signed"
    }
}
