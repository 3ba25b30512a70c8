package com.weldaza.fma.views.fragments

import androidx.fragment.app.Fragment
import com.weldaza.fma.Application
import com.weldaza.fma.util.DialogHelper

/**
 * The app's fragments: they share their activity's progress and alert dialogs.
 */
open class BaseFragment : Fragment() {

    private var dialogHelper: DialogHelper? = null

    /** The app, for its stores. */
    fun getFMAApplication(): Application = requireActivity().application as Application

    /**
     * Made on first use and then reused. Calling it before the fragment is attached throws.
     */
    fun getDialogHelper(): DialogHelper =
        dialogHelper ?: DialogHelper(requireActivity()).also { dialogHelper = it }
}
