package instructor

import app.model.StaffAssignment
import extensions.displayName

/** What a class list shows of a class's instructor: none when the class has no named instructor. */
object InstructorDisplay {
    /**
     * The when has no else, so it stays exhaustive. A new StaffAssignment subtype must be added
     * here to compile.
     */
    fun displayInstructorName(instructor: StaffAssignment): String? = when (instructor) {
        is StaffAssignment.Named -> instructor.staff.displayName
        is StaffAssignment.Substitute -> instructor.staff.displayName
        StaffAssignment.NoPreference -> null
    }

    /**
     * Mirrors displayInstructorName: null only for NoPreference.
     */
    fun displayInstructorImageUrl(instructor: StaffAssignment): String? = when (instructor) {
        is StaffAssignment.Named -> instructor.staff.imageUrl
        is StaffAssignment.Substitute -> instructor.staff.imageUrl
        StaffAssignment.NoPreference -> null
    }
}
