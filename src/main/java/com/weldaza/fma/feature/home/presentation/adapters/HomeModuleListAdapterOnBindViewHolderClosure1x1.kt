/*
 * Callback bound to a next-visit module's binding; when the visit is reported active, it shows a
 * checked-in status label and hides the invite-friend button, casting the binding to the
 * next-visit module binding.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import android.view.View
import androidx.databinding.ViewDataBinding
import com.weldaza.fma.feature.book.BookingStatus
import com.weldaza.fma.feature.book.inflate
import databinding.ViewNextVisitModuleBinding as NextVisitModuleBinding

internal class HomeModuleListAdapterOnBindViewHolderClosure1x1(
    private val binding: ViewDataBinding
) : (Boolean?) -> Unit {

    override fun invoke(containsActiveVisit: Boolean?) {
        // Null and false leave both views unchanged.
        if (containsActiveVisit == true) {
            (binding as NextVisitModuleBinding).nextVisitStatusLabel.inflate(BookingStatus.CheckedIn)
            (binding as NextVisitModuleBinding).inviteFriendButton.visibility = View.GONE
        }
    }
}
