/*
 * Resolves Android ViewModels through a Koin Scope. injectViewModelForOwner builds a
 * ViewModelParameter from the owner's store owner and state registry and then calls
 * injectViewModel. That function pairs a ViewModelProvider with a factory from
 * ViewModelResolution.createFactory for this scope. The opt-in allows the internal Koin types used
 * here.
 */
@file:OptIn(KoinInternalApi::class)

package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the view model described by [viewModelParameters] within this scope.
 */
public fun <T : ViewModel> Scope.injectViewModel(
    viewModelParameters: ViewModelParameter<T>
): T {
    return ViewModelResolution.getViewModel(
        ViewModelProvider(viewModelParameters.viewModelStoreOwner, ViewModelResolution.createFactory(this, viewModelParameters)),
        viewModelParameters
    )
}

/**
 * Resolves a view model of [clazz] using the owners supplied by [owner].
 **/
public fun <T : ViewModel> Scope.injectViewModelForOwner(
    qualifier: Qualifier? = null,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    state: (() -> Bundle)? = null,
    parameters: ParametersDefinition? = null
): T {
    // The owner lambda is invoked once, so the store owner and state registry come from the same
    // ViewModelOwner.
    val resolver = owner()
    val params = ViewModelParameter(
        clazz,
        qualifier,
        state,
        parameters,
        resolver.storeOwner,
        resolver.stateRegistry
    )

    return this.injectViewModel(params)
}
