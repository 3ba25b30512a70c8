/*
 * Returns the selected identity's first name, never null.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.Transformer

class GetSelectedUserIdentityName(
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo
) : Transformer<Unit, String> {

    override fun invoke(param: Unit?): String {
        // Missing info or a missing first name yields an empty string instead of null.
        return getSelectedUserIdentityInfo()?.firstName ?: ""
    }
}
