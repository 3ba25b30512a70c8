/*
 * Shows the primary action for any text resource except R.string.empty_message, which sets the
 * mediator false.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.bsma.R

internal class ClassDetailViewModelShouldShowPrimaryActionClosure1x1(
    private val thisApply: MediatorLiveData<Boolean>
) : (Int) -> Unit {
    override fun invoke(textId: Int) {
        thisApply.value = textId != R.string.empty_message
    }
}
