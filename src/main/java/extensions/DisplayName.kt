/*
 * Builds a staff display name as trimmed "first last" when both parts are non-empty, otherwise
 * name.
 */
package extensions

import app.model.StaffEntity

val StaffEntity.displayName: String get() {
    return if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
        firstName.trim() + " " + lastName.trim()
    } else {
        name
    }
}
