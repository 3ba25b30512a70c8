package injection

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/** The Koin scope a component's injections come from: its own scope when it has one, else the root scope. */
object KoinHolder {
    /**
     * getKoinScope is marked KoinInternalApi, so the opt-in is needed to call it.
     */
    @OptIn(KoinInternalApi::class)
    fun getScope(callbacks: ComponentCallbacks): Scope = callbacks.getKoinScope()
}
