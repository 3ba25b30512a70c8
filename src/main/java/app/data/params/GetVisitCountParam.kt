/*
 * Carries an optional after time for counting visits, which is null by default.
 */
package app.data.params

import java.time.ZonedDateTime

data class GetVisitCountParam(
    val after: ZonedDateTime? = null,
)
