package f3

import app.model.ClassEntity

/** The classes whose events are taken off the device calendars. */
data class RemoveClassesRequest(val classes: List<ClassEntity>)
