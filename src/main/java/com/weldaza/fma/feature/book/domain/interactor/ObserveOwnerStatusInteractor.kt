package com.weldaza.fma.feature.book.domain.interactor

import app.repository.DataSource2
import app.repository.OwnerDataRepository
import kotlinx.coroutines.flow.Flow
import owner.ConfigRepository
import params.OwnerStatusRequest
import app.model.AppLink
import app.model.FlowInvoker

class ObserveOwnerStatusInteractor(
    private val getOwnerId: ConfigRepository,
    private val repository: OwnerDataRepository
) : FlowInvoker<OwnerStatusRequest?, AppLink> {
    override operator fun invoke(param: OwnerStatusRequest?): Flow<AppLink> =
        repository.getOwnerData(
            getOwnerId(),
            if (param?.useRemote == true) DataSource2.DataSourceRemote else null
        )
}
