package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

/** Removes every cached pass (after a purchase, so that the passes are fetched again). */
class PurgePasses(
    private val passesDao: PassesDao,
    private val dispatcherProvider: DispatcherProvider,
) : UseCase<Unit, Unit> {
    override suspend fun invoke(param: Unit?) {
        // The delete runs on the IO dispatcher, so callers may invoke this from the main thread.
        withContext(dispatcherProvider.ioDispatcher) {
            passesDao.deleteAll()
        }
    }
}
