package com.weldaza.fma.views

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.weldaza.fma.views.viewmodels.CheckoutViewModel
import org.koin.androidx.viewmodel.ext.android.a_2
import qualifier.Qualifier
import viewmodelowner.KoinViewModelResolver

class CheckoutActivitySpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: Function0<*>?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return a_2.a(callbacks, qualifier, CheckoutViewModel::class, owner, parameters)
    }
}
