/*
 * Gives implementers a koin getter that reads the default platform Koin context.
 */
package app.koin

import org.koin.mp.KoinPlatformTools as KoinAccessor
import org.koin.core.Koin

interface KoinAware {
    val koin: Koin
        get() = KoinAccessor.defaultContext().get()
}
