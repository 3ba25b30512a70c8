package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.AbsListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mindbodyonline.domain.Staff
import com.weldaza.bsma.R

/**
 * A dialog that picks [items] (staff show their full names): several at once with [AbsListView.CHOICE_MODE_MULTIPLE],
 * else one; those [selected] before start checked, and the picks go to the [listener] when applied.
 */
class SelectionDialog<T> : DialogFragment() {

    fun interface SelectionListener<T> {
        fun onSelected(result: @JvmSuppressWildcards List<T>)
    }

    /**
     * These are set only by newInstance and kept in no arguments, so a re-created dialog starts
     * from these defaults.
     */
    private var title: String = ""
    private var items: List<T> = emptyList()
    private var selected: List<T> = emptyList()
    private var choiceMode: Int = AbsListView.CHOICE_MODE_MULTIPLE
    private var listener: SelectionListener<T>? = null
    private var filterEnabled = false

    /** Whether the picks filter a list (an empty pick then shows it all, so applying nothing is allowed). */
    fun setFilterEnabled(filterEnabled: Boolean) {
        this.filterEnabled = filterEnabled
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Labels and checks follow the order of items. A Staff shows its full name, and anything
        // else shows its toString.
        val labels = items.map { (it as? Staff)?.fullName ?: it.toString() }.toTypedArray()
        // Selection is matched with equals, so selected must hold items equal to those in items.
        val checked = BooleanArray(items.size) { items[it] in selected }
        val builder = AlertDialog.Builder(requireContext()).setTitle(title)
        if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
            // The array is updated in place, so the OK handler reads the latest checks.
            builder.setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
        } else {
            // indexOf(true) is -1 when nothing was selected, and the list then shows no row
            // checked. Each pick clears the others, so at most one stays checked.
            builder.setSingleChoiceItems(labels, checked.indexOf(true)) { _, which -> checked.fill(false); checked[which] = true }
        }
        return builder
            .setPositiveButton(R.string.ok) { _, _ ->
                val picks = items.filterIndexed { index, _ -> checked[index] }
                // An empty pick reaches the listener only when filtering, where it means all.
                // Either way OK closes the dialog.
                if (picks.isNotEmpty() || filterEnabled) listener?.onSelected(picks)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        @JvmStatic
        fun <T> newInstance(
            title: String,
            items: List<T>?,
            selected: List<T>?,
            choiceMode: Int,
            listener: SelectionListener<T>,
        ): SelectionDialog<T> = SelectionDialog<T>().apply {
            this.title = title
            this.items = items.orEmpty()
            this.selected = selected.orEmpty()
            this.choiceMode = choiceMode
            this.listener = listener
        }
    }
}
