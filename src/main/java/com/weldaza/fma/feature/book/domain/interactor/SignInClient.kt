/*
 * Checks a client in by calling the visit repository with the studio and visit IDs, then clearing
 * the gym repository's cached gyms. When the development flag is on, a location gate runs first,
 * so a missing permission, an unknown gym or too great a distance throws before any network call.
 * HTTP failures are converted into application exceptions, and JSON 4xx bodies are parsed with
 * Gson into ResponseError.
 */
package com.weldaza.fma.feature.book.domain.interactor

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import app.repository.GymRepository
import app.repository.VisitRepository
import com.weldaza.fma.core.data.remote.model.Gym
import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.book.domain.interactor.error.CheckLocationException
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.location.util.distanceMeters
import com.weldaza.fma.util.PermissionChecks
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import config.AppConfigStore
import errors.ErrorMessageMapper.map
import params.SignInRequest
import retrofit2.HttpException
import app.model.UseCase

/**
 * Handles checking client into an event
 */
@Instrumented
class SignInClient(
    private val userVisitsRepository: VisitRepository,
    private val homeModuleRepo: GymRepository,
    private val gson: Gson,
    private val credentialsManager: AppConfigStore,
    private val context: Context
) : UseCase<SignInRequest?, Unit> {
    /**
     * Looked up once, when the class is built, from the injected context.
     */
    private val locationManager =
        (context.getSystemService(Context.LOCATION_SERVICE)) as LocationManager

    /**
     * Permissions are checked by hand below, so the lint warning is suppressed; fine permission
     * alone passes, coarse alone throws the precise-location exception, and neither throws the
     * general one.
     */
    @SuppressLint("MissingPermission")
    private fun distanceToGymMeters(gym: Gym): Float {
        if (!PermissionChecks.hasFineLocationPermission(context)) {
            if (!PermissionChecks.hasCoarseLocationPermission(context)) {
                throw LocationPermissionsNotEnabledException()
            } else {
                throw PreciseLocationPermissionsNotEnabledException()
            }
        }
        val gymLatitude = gym.latitude
        val gymLongitude = gym.longitude
        if (gymLatitude == null || gymLongitude == null) {
            throw ApplicationException("Gym location could not be found")
        }
        // Only the GPS provider's last cached fix is read, with no fresh request, so a device
        // without a recent GPS fix fails the check.
        val lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: throw CheckLocationException()
        return lastLocation.distanceMeters(gymLatitude, gymLongitude)
    }

    /**
     * Signs client into [Event]
     *
     * @param clientSideCheckInParams studio and visit to sign in to
     */
    override suspend operator fun invoke(clientSideCheckInParams: SignInRequest?) {
        // A null request fails at once, before the flag check or any repository call.
        if (clientSideCheckInParams == null) {
            throw IllegalArgumentException()
        }
        if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled) {
            val credentials = credentialsManager.getGymInfo()
            // Fall back to 25 when the studio has no self check-in radius configured
            val radius = credentials?.settings?.selfCheckInRadius?.toFloat() ?: 25.0f
            // The request carries the studio ID as a string, so each gym's numeric ID is converted
            // to text before comparing.
            val gmsItem = credentialsManager.getGyms().find {
                it.studioId.toString() == clientSideCheckInParams.studioId
            } ?: throw ApplicationException("Gym location could not be found")
            // For example, with the 25 m fallback, a distance of 30.2 m throws, while 25.0 m
            // passes because the comparison is strictly greater.
            if (distanceToGymMeters(gmsItem) > radius) {
                throw OutsideCheckInRadiusException()
            }
        }
        // Gyms are cleared only after deleteVisit returns; only HttpException is caught here, so
        // other failures propagate unchanged.
        try {
            userVisitsRepository.deleteVisit(clientSideCheckInParams.studioId, clientSideCheckInParams.visitId)
            homeModuleRepo.clearGyms()
        } catch (e: HttpException) {
            e.response()?.let { response ->
                val errorBody = response.errorBody()
                val errorCode = response.code()
                // Only 4xx responses with a body whose content type mentions json are parsed;
                // everything else goes to the generic mapper.
                val exception = if (errorBody != null && errorCode in 400..499 &&
                    errorBody.contentType().toString().contains("json")
                ) {
                    // Reading the body consumes it, so it is read here once and reused for
                    // parsing.
                    val errorBodyString = errorBody.string()
                    val responseError =
                        gson.fromJson(errorBodyString, ResponseError::class.java)
                    if (responseError != null) {
                        // Error code 622 becomes OutsideSignInWindowException, and any other code
                        // becomes ApplicationException carrying the server message and code.
                        if (responseError.errorCode == 622) {
                            OutsideSignInWindowException(responseError, e)
                        } else {
                            ApplicationException(responseError.message, e, responseError.errorCode.toString(), responseError.message)
                        }
                    } else {
                        map(errorBody, errorCode)
                    }
                } else {
                    map(errorBody, errorCode)
                }
                // Thrown from inside let, so the fallback throw below runs only when the exception
                // has no response.
                throw exception
            }
            // With no response the body is null, and the status code comes from the exception
            // itself.
            throw map(e.response()?.errorBody(), e.code())
        }
    }

    private companion object
}
