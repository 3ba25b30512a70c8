package com.weldaza.fma.feature.milestones.data

import android.content.SharedPreferences
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserId
import milestones.Milestone

/**
 * A class for storing milestone data in shared preferences.
 *
 * @property preferences The SharedPreferences object used to manage the app's user progress data.
 */
class SharedPreferencesMilestoneStorage(
    private val getConnectUserId: GetConnectUserId,
    private val preferences: SharedPreferences,
) {

    private fun saveMilestone(
        userId: String,
        milestone: Int,
    ) {
        // apply() updates memory at once and writes to disk later, so an immediate getInt sees the
        // new value.
        preferences.edit().apply {
            // Create a unique key using the user ID
            putInt("milestone_$userId", milestone)
            apply()
        }
    }

    private fun saveVisitCount(
        userId: String,
        visitCount: Int,
    ) {
        preferences.edit().apply {
            // Create a unique key using the user ID
            putInt("visitCount_$userId", visitCount)
            apply()
        }
    }

    /**
     * Saves no milestone, so the next higher count compares thresholds against -1. Errors from the
     * ID lookup propagate here.
     */
    suspend fun initializeMilestoneStorage(visitCount: Int) {
        saveVisitCount(getConnectUserId().userId, visitCount)
    }

    /**
     * Checks if a new milestone has been achieved based on the number of visits.
     *
     * @param visitCount The current number of visits.
     * @param latestMilestone The most recently achieved milestone.
     * @return True if a new milestone has been achieved, false otherwise.
     */
    suspend fun isNewAchievement(
        visitCount: Int,
        latestMilestone: Milestone,
    ): Boolean {
        // Get the user's Connect ID; without it there is nothing to process further
        val userId = try {
            getConnectUserId().userId
        } catch (e: Exception) {
            // Without a user ID, nothing is read or written.
            return false
        }
        // Retrieve the last recorded visit count for the specific user from shared preferences
        val lastVisitCount = preferences.getInt("visitCount_$userId", -1)
        val lastMilestoneInt = preferences.getInt("milestone_$userId", -1)

        // Check if the milestone has been achieved (defensive check for isAchieved flag)
        if (!latestMilestone.isAchieved) {
            // Returns before any write, so the stored counts stay untouched.
            return false
        }

        // Compare the current visit count with the last visit count for the user
        return when {
            // If there are no previous milestones set (-1 indicates no previous data)
            lastVisitCount == -1 -> {
                // Save the current visit count and the milestone achieved for the first time
                saveVisitCount(userId, visitCount)
                // With no stored data, only an exact match counts. Threshold 10 at 12 visits
                // returns false but still stores 10, so that milestone is never reported.
                saveMilestone(userId, latestMilestone.visitThreshold)
                // If the current visit matches the milestone, it's a new achievement
                visitCount == latestMilestone.visitThreshold
            }

            // If the current visit count is greater than the last recorded visit count
            visitCount > lastVisitCount -> {
                // Save the current visit count to track progress
                saveVisitCount(userId, visitCount)
                // If the current milestone's visit threshold is greater, save it and return true
                if (latestMilestone.visitThreshold > lastMilestoneInt) {
                    saveMilestone(userId, latestMilestone.visitThreshold)
                    // For example, with 9 visits and milestone 5 stored, 10 visits with threshold
                    // 10 saves 10 and reports it only once.
                    true // New milestone achieved
                } else {
                    false // No new milestone achieved
                }
            }

            // If none of the above conditions are met, no new milestone has been achieved
            else -> false
        }
    }
}
