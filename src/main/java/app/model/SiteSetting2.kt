/*
 * Represents a named per-site setting whose value is a boolean, int or string, each variant a data
 * class sharing siteId and name through the sealed base. The Factory companion builds each
 * variant, so callers can write SiteSetting2.newInt(...) without naming the subclass.
 */
package app.model

/**
 * The properties are open so each subclass can redeclare them as constructor parameters, which
 * puts them into that subclass's equals, hashCode and copy.
 */
sealed class SiteSetting2(
    open val siteId: String,
    open val name: String
) {

    data class BooleanSetting (
        override val siteId: String,
        override val name: String,
        val value: Boolean
    ) : SiteSetting2(siteId, name)

    data class IntSetting (
        override val siteId: String,
        override val name: String,
        val value: Int
    ) : SiteSetting2(siteId, name)

    data class StringSetting (
        override val siteId: String,
        override val name: String,
        val value: String
    ) : SiteSetting2(siteId, name)


    companion object Factory {

        fun newBoolean(siteId: String, name: String, value: Boolean) = BooleanSetting(siteId, name, value)

        fun newInt(siteId: String, name: String, value: Int) = IntSetting(siteId, name, value)

        fun newString(siteId: String, name: String, value: String) = StringSetting(siteId, name, value)
    }
}
