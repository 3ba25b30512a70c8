package app.model

data class WapSocialLinkEntity(val label: String, val url: String)
