package com.weldaza.fma.feature.notifications.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import nn.a_2

class PushNotificationsFragmentSpecialInlinedViewModelDefaultClosure(private val thisViewModel: ComponentCallbacks) : () -> a_2 {
    override fun invoke(): a_2 {
        return a_2.b(
            thisViewModel as ViewModelStoreOwner,
            (thisViewModel as? SavedStateRegistryOwner)
        )
    }
}
