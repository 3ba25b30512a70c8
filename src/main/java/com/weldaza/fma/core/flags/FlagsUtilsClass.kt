/*
 * Decides whether invite-a-friend is allowed by combining a development flag, a global setting and
 * a location block list read as JSON from Firebase Remote Config. The block check parses that
 * remote string into FlagData and asks it whether the given country and area are blocked. A parse
 * failure is logged and leaves the location unblocked.
 */
package com.weldaza.fma.core.flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.location.FlagData
import app.location.isLocationBlocked
import logging.Logger
import app.model.GlobalSettingsEntity
import app.model.WapLocationEntity
import util.safeLet

/**
 * All three checks must pass, so any single false result denies the feature.
 */
fun isInviteAFriendAllowed(settings: GlobalSettingsEntity?, location: WapLocationEntity?): Boolean {
    val iafRestricted = DevelopmentFlags.INVITE_A_FRIEND_RESTRICTED.isEnabled
    // Null settings, or a null value, count as disabled.
    val remoteSettingsIafEnabled = settings?.enableInviteAFriend ?: false
    val siteIafEnabled = checkIfLocationBlockedByFlagData(location?.country, location?.state).not()
    return iafRestricted && remoteSettingsIafEnabled && siteIafEnabled
}

fun checkIfLocationBlockedByFlagData(countryToCheck: String? , areaToCheck: String?): Boolean {
    var locationBlocked = false
    safeLet(
        countryToCheck,
        areaToCheck,
    ) { countryToCheck, areaToCheck ->
        val remoteRegionRestrictions: String = FirebaseRemoteConfig.getInstance().getString(
            DataFlags.IAF_LOCATIIONS_BLOCKED.key,
        )
        val gson: Gson = Gson()
        val type = object : TypeToken<FlagData>() {}.type
        val flagData = try {
            gson.fromJson<FlagData>(remoteRegionRestrictions, type)
        } catch (ex: Exception) {
            Logger.e(ex)
            null
        }
        // When parsing failed, flagData is null and locationBlocked keeps its false default.
        flagData?.let {
            locationBlocked = flagData.isLocationBlocked(countryToCheck, areaToCheck)
        }
    }
    return locationBlocked
}
