/*
 * Value type that links an identity user to a subscriber client id and a site id; equality
 * compares all three.
 */
package com.weldaza.fma.feature.familyaccounts.domain

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

import app.model.StringId

data class UserBusinessLink(
    val identityUserId: IdentityUserId,
    val clientId: SubscriberClientId,
    // site id
    val siteId: StringId,
)
