/*
 * Maps the currently selected related user to a ProfileType; the Unit parameter is ignored.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.ProfileType
import app.model.Transformer

class GetProfileType(private val getSelectedRelatedUserIdentityInfo: ObserveRelatedUserIdentityInfo) :
    Transformer<Unit, ProfileType> {
    override fun invoke(param: Unit?): ProfileType {
        val user = getSelectedRelatedUserIdentityInfo()
        // A missing user, or a user whose id is null, means custodian; any other user means
        // dependent.
        val type = if (user == null || user.id == null) {
            ProfileType.CUSTODIAN
        } else {
            ProfileType.DEPENDENT
        }
        return type
    }
}
