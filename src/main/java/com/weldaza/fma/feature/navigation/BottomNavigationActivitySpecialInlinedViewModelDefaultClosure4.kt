package com.weldaza.fma.feature.navigation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import di.Qualifier
import org.koin.androidx.viewmodel.ext.android.a_2
import org.koin.core.parameter.ParametersHolder

class BottomNavigationActivitySpecialInlinedViewModelDefaultClosure4(
    private val thisViewModel: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val owner: () -> ViewModelStoreOwner,
    private val parameters: () -> ParametersHolder
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return a_2.a(thisViewModel, qualifier, NavigationViewModel::class, owner, parameters)
    }
}
