/*
 * Maps CLASS, APPOINTMENT and ENROLLMENT to review types, and any other ProgramType throws
 * UnsupportedOperationException, so callers must filter first.
 */
package app.mapper2

import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.mindbodyonline.domain.ProgramType

internal fun ProgramType.toReviewTypeEntity(): ReviewTypeEntity {
    return when (this) {
        ProgramType.CLASS -> ReviewTypeEntity.CLASS
        ProgramType.APPOINTMENT -> ReviewTypeEntity.APPOINTMENT
        ProgramType.ENROLLMENT -> ReviewTypeEntity.ENROLLMENT
        else -> throw UnsupportedOperationException("Unsupported program Type")
    }
}
