package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate

/**
 * Room entity representing a cached user profile.
 *
 * This entity stores the user's personal information.
 *
 * @property id Primary key for the cached user
 * @property username User's username
 * @property firstName User's first name
 * @property lastName User's last name
 * @property address User's street address
 * @property city User's city
 * @property state User's state
 * @property zip User's postal code
 * @property gender User's gender
 * @property country User's country
 * @property marketingOptIn Whether user opted into marketing communications
 * @property mobilePhone User's mobile phone number
 * @property profileImageUrl URL to user's profile image
 * @property identityUserId Reference to the associated identity user
 * @property corporationNames List of corporations the user belongs to
 * @property birthDate User's date of birth
 */
@Entity(tableName = "user")
data class CachedConnectUserProfile(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "username")
    val username: String,
    @ColumnInfo(name = "First_name")
    val firstName: String,
    @ColumnInfo(name = "last_name")
    val lastName: String,
    @ColumnInfo(name = "address")
    val address: String,
    @ColumnInfo(name = "city")
    val city: String,
    @ColumnInfo(name = "state")
    val state: String,
    @ColumnInfo(name = "zip")
    val zip: String,
    @ColumnInfo(name = "gender")
    val gender: String,
    @ColumnInfo(name = "country")
    val country: String,
    @ColumnInfo(name = "marketing_opt_in")
    val marketingOptIn: Boolean,
    @ColumnInfo(name = "mobile_phone")
    val mobilePhone: String,
    @ColumnInfo(name = "profile_image_url")
    val profileImageUrl: String,
    @ColumnInfo(name = "identity_user_id", index = true)
    val identityUserId: String,
    @ColumnInfo(name = "corporation_names")
    val corporationNames: List<String>,
    @ColumnInfo(name = "birth_date")
    val birthDate: LocalDate,
) : CachedEntity() {
    companion object
}
