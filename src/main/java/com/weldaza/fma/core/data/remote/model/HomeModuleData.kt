/*
 * Decodes the home-modules payload into one sealed subtype per module kind. Gson finds the
 * JsonAdapter on HomeModuleData, the Adapter reads the object's "type" string, and the same JSON
 * is handed back to the context as the matching subclass, whose fields are then filled by name.
 * Every field is nullable, so a key the server leaves out simply stays null. The two kinds without
 * fields come back as shared objects.
 */
package com.weldaza.fma.core.data.remote.model

import app.common.Difficulty
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * A module of the home screen as the home-modules API sends it: each JSON object names its kind in "type"
 * ("WelcomeMessage", "NextClassVisit", "NextAppointmentVisit", "UpcomingClasses", "LastClassVisit",
 * "LastAppointmentVisit", "NewVideos", "NoUpcomingVisit"); other kinds are [Unknown].
 */
@JsonAdapter(HomeModuleData.Adapter::class)
sealed class HomeModuleData {
    data class WelcomeMessage(val title: String?, val body: String?) : HomeModuleData()

    data class NextClassVisit(
        val visitId: Long?,
        val enrollmentStatus: String?,
        val cancellabilityStatus: String?,
        val scheduleInstance: ClassInstanceModuleData?,
    ) : HomeModuleData()

    /**
     * Shaped like NextClassVisit, but its scheduleInstance is an appointment, so the two stay
     * separate subclasses and Gson decodes the right nested type.
     */
    data class NextAppointmentVisit(
        val visitId: Long?,
        val enrollmentStatus: String?,
        val cancellabilityStatus: String?,
        val scheduleInstance: AppointmentInstanceModuleData?,
    ) : HomeModuleData()

    data class UpcomingClasses(val hasMoreClasses: Boolean?, val classes: List<ClassInstanceModuleData>?) : HomeModuleData()

    data class LastClassVisit(
        val visitId: Long?,
        val review: VisitReviewData?,
        val scheduleInstance: ClassInstanceModuleData?,
    ) : HomeModuleData()

    data class LastAppointmentVisit(
        val visitId: Long?,
        val review: VisitReviewData?,
        val scheduleInstance: AppointmentInstanceModuleData?,
    ) : HomeModuleData()

    data class NewVideos(val videos: List<VideoModuleData>?) : HomeModuleData()

    /**
     * The adapter returns this object directly, so any other keys in its JSON are ignored.
     */
    object NoUpcomingVisit : HomeModuleData()

    /**
     * Stands for every type string not listed in the adapter, and for an object with no "type"
     * key.
     */
    object Unknown : HomeModuleData()

    class Adapter : JsonDeserializer<HomeModuleData> {
        /**
         * For {"type":"NewVideos","videos":[…]} this yields NewVideos with that list, and
         * {"type":"Promo"} yields Unknown. The adapter asks the context for the concrete class
         * rather than HomeModuleData, which keeps Gson from coming back into this adapter.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HomeModuleData {
            // Each element must be a JSON object. An absent key makes get return null, which falls
            // to the else branch.
            val type = json.asJsonObject.get("type")?.asString
            return when (type) {
                "WelcomeMessage" -> context.deserialize<WelcomeMessage>(json, WelcomeMessage::class.java)
                "NextClassVisit" -> context.deserialize<NextClassVisit>(json, NextClassVisit::class.java)
                "NextAppointmentVisit" -> context.deserialize<NextAppointmentVisit>(json, NextAppointmentVisit::class.java)
                "UpcomingClasses" -> context.deserialize<UpcomingClasses>(json, UpcomingClasses::class.java)
                "LastClassVisit" -> context.deserialize<LastClassVisit>(json, LastClassVisit::class.java)
                "LastAppointmentVisit" -> context.deserialize<LastAppointmentVisit>(json, LastAppointmentVisit::class.java)
                "NewVideos" -> context.deserialize<NewVideos>(json, NewVideos::class.java)
                "NoUpcomingVisit" -> NoUpcomingVisit
                else -> Unknown
            }
        }
    }
}

/** An appointment as the home modules carry it, dated like [ClassInstanceModuleData]. */
data class AppointmentInstanceModuleData(
    val appointmentInstanceId: Long?,
    val name: String?,
    val date: String?,
    val startTime: String?,
    val durationInMinutes: Int?,
    val location: ClassInstanceLocation?,
    val staff: Staff?,
)

/** The user's review of a visit. */
data class VisitReviewData(val reviewId: Long?, val rating: Int?, val body: String?)

/** A new video of the studio. */
data class VideoModuleData(
    val videoId: String?,
    val imageUrl: String?,
    val difficulty: Difficulty?,
    val title: String?,
    val instructorName: String?,
    val categoryName: String?,
    val durationInSeconds: Long?,
)
