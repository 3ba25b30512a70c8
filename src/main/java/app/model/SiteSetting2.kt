package app.model

sealed class SiteSetting2(
    open val siteId: String,
    open val name: String
) {

    data class BooleanSiteSettingsEntity (
        override val siteId: String,
        override val name: String,
        val value: Boolean
    ) : SiteSetting2(siteId, name)

    data class IntSiteSettingsEntity (
        override val siteId: String,
        override val name: String,
        val value: Int
    ) : SiteSetting2(siteId, name)

    data class StringSiteSettingsEntity (
        override val siteId: String,
        override val name: String,
        val value: String
    ) : SiteSetting2(siteId, name)


    companion object Factory {

        fun newBoolean(siteId: String, name: String, value: Boolean) = BooleanSiteSettingsEntity(siteId, name, value)

        fun newInt(siteId: String, name: String, value: Int) = IntSiteSettingsEntity(siteId, name, value)

        fun newString(siteId: String, name: String, value: String) = StringSiteSettingsEntity(siteId, name, value)
    }
}
