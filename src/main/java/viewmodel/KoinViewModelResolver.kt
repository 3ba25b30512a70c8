package viewmodel

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** The owner a view model is kept in (its store, and its saved state registry when it has one): Koin's [ViewModelOwner]. */
typealias KoinViewModelResolver = ViewModelOwner

/** The view model of [clazz] kept in [owner]'s store, made by Koin from this component's scope. */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> ComponentCallbacks.getViewModel(
    qualifier: Qualifier?,
    clazz: KClass<T>,
    owner: () -> KoinViewModelResolver,
    parameters: ParametersDefinition?
): T {
    // owner() is evaluated once per lookup. Its store decides which instance is returned.
    val storeOwner = owner().storeOwner
    return resolveViewModel(
        clazz,
        storeOwner.viewModelStore,
        extras = (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters
    )
}

/** The view model of [clazz] this fragment shares with the others of [owner] (its activity by default). */
fun <T : ViewModel> Fragment.getSharedViewModel(
    qualifier: Qualifier?,
    clazz: KClass<T>,
    owner: () -> KoinViewModelResolver,
    parameters: ParametersDefinition?
): T = getViewModel(qualifier, clazz, owner, parameters)
