/*
 * Holds one site's gender choice with active and system flags; toString prints it as
 * GenderOptionEntity.
 */
package app.model

data class GenderOption(val id: Int, val siteId: Int, val name: String, val isActive: Boolean, val isSystem: Boolean) {
    override fun toString(): String {
        return "GenderOptionEntity(id=$id, siteId=$siteId, name=$name, isActive=$isActive, isSystem=$isSystem)"
    }
}
