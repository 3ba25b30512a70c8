/*
 * Streams the owner's app link for the configured owner ID, reading either remote or cached data.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.repository.DataSource
import app.repository.OwnerDataRepository
import kotlinx.coroutines.flow.Flow
import config.ConfigRepository
import params.OwnerStatusRequest
import app.model.AppLink
import app.model.FlowInvoker

class ObserveOwnerStatusInteractor(
    private val getOwnerId: ConfigRepository,
    private val repository: OwnerDataRepository
) : FlowInvoker<OwnerStatusRequest?, AppLink?> {
    /**
     * Remote is used only when useRemote is true, so a null request or a false flag reads from the
     * cache.
     */
    override operator fun invoke(param: OwnerStatusRequest?): Flow<AppLink?> =
        repository.getOwnerData(
            getOwnerId(),
            if (param?.useRemote == true) DataSource.DataSourceRemote else DataSource.DataSourceCached
        )
}
