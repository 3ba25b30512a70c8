package entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The activity a performance-metrics screen shows for a visit, handed to it in its arguments: the calories burned, the
 * average and highest heart rate and the average rpm (null when not recorded), the heart rate at even steps through
 * the class and the minutes spent in each heart-rate zone, lowest first (together the class's length).
 */
@Parcelize
data class ActivityEntity(
    val calories: Int? = null,
    val averageHeartRate: Int? = null,
    val maxHeartRate: Int? = null,
    val averageRpm: Int? = null,
    val heartRates: List<Int> = emptyList(),
    val zoneMinutes: List<Int> = emptyList(),
) : Parcelable
