// Stand-in for the maker's Connect API user-profile model (com.mindbodyonline.connect.api.model), not served by
// Maven Central: the profile fields the app sends when it updates a studio client's profile.
package com.mindbodyonline.connect.api.model

data class UserProfile(
    val birthDate: String?,
    val addressLine1: String?,
    val city: String?,
    val country: String?,
    val email: String?,
    val isEmailAllowed: Boolean,
    val emergencyContactEmail: String?,
    val emergencyContactName: String?,
    val emergencyContactPhone: String?,
    val emergencyContactRelationship: String?,
    val firstName: String?,
    val gender: String?,
    val homePhone: String?,
    val isMale: Boolean,
    val lastName: String?,
    val liabilityRelease: Boolean,
    val middleName: String?,
    val mobilePhone: String?,
    val postalCode: String?,
    val referredBy: String?,
    val state: String?,
    val workPhone: String?,
)
