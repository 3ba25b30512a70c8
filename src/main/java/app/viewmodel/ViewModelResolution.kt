@file:OptIn(KoinInternalApi::class)

package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * Koin's view model lookup: the factory of the scope, and the instance kept under the qualifier's key.
 */
internal object ViewModelResolution {
    fun <T : ViewModel> getViewModel(provider: ViewModelProvider, parameters: ViewModelParameter<T>): T {
        val javaClass = parameters.clazz.java
        // With a qualifier, its value is the provider key, so same-class view models under
        // different qualifiers are separate instances. Otherwise the provider's default key for
        // the class is used.
        return parameters.qualifier?.let { provider[it.value, javaClass] } ?: provider[javaClass]
    }

    /**
     * Koin picks the factory for this scope and these parameters.
     */
    fun <T : ViewModel> createFactory(scope: Scope, parameters: ViewModelParameter<T>): ViewModelProvider.Factory =
        scope.pickFactory(parameters)
}
