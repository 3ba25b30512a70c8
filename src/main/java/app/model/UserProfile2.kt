package app.model

/** How to reach a studio location: address, phone, mail, web, opening hours and social links. */
data class UserProfile2(
    val locationName: String,
    val locationAddressLine1: String,
    val locationAddressLine2: String,
    val locationDescription: String,
    val locationPhoneNumber: String,
    val locationEmail: String,
    val locationWebsite: String,
    val businessHourMonday: String,
    val businessHourTuesday: String,
    val businessHourWednesday: String,
    val businessHourThursday: String,
    val businessHourFriday: String,
    val businessHourSaturday: String,
    val businessHourSunday: String,
    val socialLinks: List<WapSocialLink>,
    val locationLatitude: Double,
    val locationLongitude: Double,
)
