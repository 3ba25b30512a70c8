package mappers

import app.mapper3.toWapPromoGroupEntity
import app.model.ContactDetails
import app.model.UserProfile2
import app.model.WapLocationInfoEntity
import app.model.WapLocationSettingsEntity
import com.weldaza.fma.core.data.remote.model.GymInfo

/** The details of location [gymId] as the WAP API gives them; what it leaves out keeps the defaults. */
fun GymInfo.toEntity(gymId: Int): WapLocationInfoEntity = WapLocationInfoEntity(
    id = id ?: gymId,
    siteId = siteId ?: 0L,
    locationId = locationId ?: 0,
    contactInfo = UserProfile2(
        locationName = "", locationAddressLine1 = "", locationAddressLine2 = "", locationDescription = "",
        locationPhoneNumber = "", locationEmail = "", locationWebsite = "",
        businessHourMonday = "", businessHourTuesday = "", businessHourWednesday = "", businessHourThursday = "",
        businessHourFriday = "", businessHourSaturday = "", businessHourSunday = "",
        socialLinks = emptyList(), locationLatitude = 0.0, locationLongitude = 0.0,
    ),
    settings = WapLocationSettingsEntity(),
    fitmetrixInfo = if (fitmetrixButtonLabel.isNullOrEmpty() || fitmetrixUrlTemplate.isNullOrEmpty()) ContactDetails.NoneSource
        else ContactDetails.FitmetrixSourceData(fitmetrixButtonLabel, fitmetrixUrlTemplate),
    promos = promos.orEmpty().map { it.toWapPromoGroupEntity() },
)
