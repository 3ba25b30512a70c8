package com.weldaza.fma.feature.milestones.presentation

import androidx.annotation.StringRes
import com.weldaza.bsma.R

/**
 * Maps a class milestone count to its corresponding localized message.
 *
 * @receiver The milestone target count
 * @return The string resource ID for the milestone message, or null if no message defined
 */
@StringRes
internal fun Int.getClassCompleteMessageRes(): Int? =
    when (this) {
        // Only these exact targets have a message. Any other count, including zero, negatives or
        // values between targets such as 2 or 99, returns null, so callers must handle a missing
        // message.
        1 -> R.string.one_class_complete_achievement_message
        3 -> R.string.three_class_complete_achievement_message
        5 -> R.string.five_class_complete_achievement_message
        10 -> R.string.ten_class_complete_achievement_message
        25 -> R.string.twenty_five_class_complete_achievement_message
        50 -> R.string.fifty_class_complete_achievement_message
        75 -> R.string.seventy_five_class_complete_achievement_message
        100 -> R.string.one_hundred_class_complete_achievement_message
        250 -> R.string.two_hundred_class_complete_achievement_message
        else -> null
    }
