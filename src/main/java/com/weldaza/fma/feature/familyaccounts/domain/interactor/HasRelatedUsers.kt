/*
 * Reports whether any related user identity info exists, by calling GetRelatedUserIdentityInfo and
 * checking that its result is not empty.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.model.UseCase

@StabilityInferred(parameters = 0)
class HasRelatedUsers(
    private val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo,
) : UseCase<Unit, Boolean> {
    /**
     * The Unit request is ignored, so a null argument works the same.
     */
    override suspend fun invoke(request: Unit?): Boolean {
        return getRelatedUserIdentityInfo().isNotEmpty()
    }
}
