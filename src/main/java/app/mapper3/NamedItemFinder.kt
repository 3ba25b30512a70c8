/*
 * Finds the first ReferralType whose name matches exactly; a null name or no match returns null.
 */
package app.mapper3

import app.model.ReferralType

fun List<ReferralType>.findNamedItem(name: String?): ReferralType? {
    if (name == null) return null
    return find { it.name == name }
}
