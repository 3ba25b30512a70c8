/*
 * Callback that, given a non-null user status, shows it on the next-visit status label as a
 * wait-list status; a null status leaves the label untouched.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import androidx.databinding.ViewDataBinding
import com.weldaza.fma.feature.book.BookingStatus
import com.weldaza.fma.feature.book.inflate
import databinding.ViewNextVisitModuleBinding as NextVisitModuleBinding

internal class HomeModuleListAdapterOnBindViewHolderClosure1x2(
    private val binding: ViewDataBinding
) : (Int?) -> Unit {

    override fun invoke(userStatus: Int?) {
        userStatus?.let {
            (binding as NextVisitModuleBinding).nextVisitStatusLabel.inflate(BookingStatus.WaitList(it))
        }
    }
}
