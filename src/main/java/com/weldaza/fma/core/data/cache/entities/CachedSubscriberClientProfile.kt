/*
 * Room entity holding a cached copy of a subscriber's profile in the subscriber_user_profile
 * table. Each column name matches its property name. Every column is non-null, so a profile needs
 * a value for every field, such as an empty string, before it can be stored.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.time.LocalDate

/**
 * Profiles that differ only in siteId are stored as separate rows.
 */
@Entity(
    tableName = "subscriber_user_profile",
    // Compound primary key: userId + siteId, one profile per user per site
    primaryKeys = ["userId", "siteId"]
)
/**
 * Room has no built-in mapping for LocalDate, so birthDate can only be stored if a type converter
 * is registered elsewhere, since none is declared on this class.
 */
data class CachedSubscriberClientProfile(
    @ColumnInfo(name = "userId") val userId: String,
    @ColumnInfo(name = "siteId") val siteId: String,
    @ColumnInfo(name = "addressLine") val addressLine: String,
    @ColumnInfo(name = "birthDate") val birthDate: LocalDate,
    @ColumnInfo(name = "city") val city: String,
    @ColumnInfo(name = "country") val country: String,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "emailOptIn") val emailOptIn: Boolean,
    @ColumnInfo(name = "emergencyContactInfoEmail") val emergencyContactInfoEmail: String,
    @ColumnInfo(name = "emergencyContactInfoName") val emergencyContactInfoName: String,
    @ColumnInfo(name = "emergencyContactInfoPhone") val emergencyContactInfoPhone: String,
    @ColumnInfo(name = "emergencyContactInfoRelationship") val emergencyContactInfoRelationship: String,
    @ColumnInfo(name = "firstName") val firstName: String,
    @ColumnInfo(name = "gender") val gender: String,
    @ColumnInfo(name = "homePhone") val homePhone: String,
    @ColumnInfo(name = "isCompany") val isCompany: Boolean,
    @ColumnInfo(name = "isMale") val isMale: Boolean,
    @ColumnInfo(name = "lastName") val lastName: String,
    @ColumnInfo(name = "liabilityRelease") val liabilityRelease: Boolean,
    @ColumnInfo(name = "middleName") val middleName: String,
    @ColumnInfo(name = "mobilePhone") val mobilePhone: String,
    @ColumnInfo(name = "postalCode") val postalCode: String,
    @ColumnInfo(name = "referredBy") val referredBy: String,
    @ColumnInfo(name = "state") val state: String,
    @ColumnInfo(name = "workPhone") val workPhone: String
) : CachedEntity() {
    companion object
}
