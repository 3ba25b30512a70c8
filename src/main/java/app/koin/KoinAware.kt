package app.koin

import app.koin.context.KoinAccessor
import org.koin.core.Koin

interface KoinAware {
    val koin: Koin
        get() = KoinAccessor.defaultContext().get()
}
