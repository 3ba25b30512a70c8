package com.weldaza.fma.feature.notifications.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import xn.a_2

class PushNotificationsFragmentSpecialInlinedViewModelDefaultClosure2(
    private val thisViewModel: ComponentCallbacks,
    private val qualifier: a_2?,
    private val owner: () -> Any?,
    private val parameters: () -> Any?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return org.koin.androidx.viewmodel.ext.android.a_2.a(
            thisViewModel,
            qualifier,
            PushNotificationsViewModel::class,
            owner,
            parameters
        )
    }
}
