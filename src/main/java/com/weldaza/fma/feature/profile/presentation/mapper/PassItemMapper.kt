/*
 * Formats a pass into two row models: an active row with expiry and remaining uses, and an
 * inactive row with a reason text. Both builders make a short-style date formatter and pick their
 * string resource by isUnlimited.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import app.model.PassEntity
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.presentation.InactivePassView
import com.weldaza.fma.feature.profile.presentation.PassItem
import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.text.DateFormat

fun PassEntity.toPassItem(context: Context): PassItem {
    val dateFormatter = FastDateFormat.getDateInstance(
        DateFormat.SHORT
    )
    // An unlimited pass shows a fixed series label instead of remaining-of-total counts.
    val remainingText = if (isUnlimited) {
        context.getString(R.string.pos_unlimited_series)
    } else {
        context.getString(
            R.string.profile_myaccount_item_remaining,
            remaining.toString(),
            totalCount.toString()
        )
    }

    return PassItem(
        description = name,
        renewalDate = context.getString(
            R.string.profile_myaccount_item_expires,
            dateFormatter.format(expireDate)
        ),
        remaining = remainingText
    )
}

fun PassEntity.toPassUsageItem(context: Context): InactivePassView {
    val dateFormatter = FastDateFormat.getDateInstance(
        DateFormat.SHORT
    )
    // Unlimited passes report their expiry date rather than a used count.
    val usageText = if (isUnlimited) {
        context.getString(
            R.string.passes_expired,
            dateFormatter.format(expireDate)
        )
    } else {
        // Used count is total minus remaining, e.g. 10 total with 3 remaining gives 7 and 10.
        context.getString(
            R.string.profile_myaccount_item_used,
            (totalCount - remaining).toString(),
            totalCount.toString()
        )
    }

    return InactivePassView(
        name = name,
        reason = usageText
    )
}
