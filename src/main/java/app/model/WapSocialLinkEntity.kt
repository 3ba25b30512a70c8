/*
 * Plain value pair of a social link's display label and URL.
 */
package app.model

data class WapSocialLink(val label: String, val url: String)
