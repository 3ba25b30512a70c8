/*
 * Copies a purchase history record into a cached user profile row, unwrapping both user id
 * wrappers to their raw values. The cached username field is filled from the record's userName.
 */
package app.mapper

import app.model.PurchaseHistoryEntity
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile

fun PurchaseHistoryEntity.toEntity(): CachedConnectUserProfile = CachedConnectUserProfile(
    id = this.userId.value,
    addressLine = this.addressLine,
    countryCode = this.countryCode,
    city = this.city,
    emailOptIn = this.emailOptIn,
    firstName = this.firstName,
    gender = this.gender,
    lastName = this.lastName,
    postalCode = this.postalCode,
    birthDate = this.birthDate,
    middleName = this.middleName,
    username = this.userName,
    mobilePhone = this.mobilePhone,
    identityUserId = this.identityUserId.value,
    state = this.state,
    isLiabilityRelease = this.isLiabilityRelease
)
