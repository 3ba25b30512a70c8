package com.weldaza.fma.feature.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.bsma.R

/**
 * Asks a member who has no client profile at the studio yet to complete one before he goes on ([Action]: what he was
 * doing); its button opens the profile editor and leaves this screen.
 */
class CallToCompleteProfileFragment : Fragment() {

    /** What the member was doing when his profile was found missing. */
    enum class Action { BUY }

    /**
     * The layout is built in code: a title, a message, and a button that opens the editor.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.profile_missing_required_fields_title) })
            addView(TextView(context).apply { setText(R.string.profile_missing_required_fields) })
            addView(Button(context).apply {
                setText(R.string.profile_missing_required_fields_button)
                setOnClickListener {
                    // The editor opens as its own activity, outside this navigation graph.
                    startActivity(Intent(requireContext(), EditProfileActivity::class.java))
                    // Popping this screen means that returning from the editor does not land back
                    // on the prompt.
                    findNavController().popBackStack()
                }
            })
        }

    /**
     * Argument keys under which callers pass the target and the interrupted [Action].
     */
    companion object {
        const val ARG_TARGET_ID = "targetId"
        const val ARG_TARGET_NAME = "targetName"
        const val ARG_ACTION = "action"
    }
}
