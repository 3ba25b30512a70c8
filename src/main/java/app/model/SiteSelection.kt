/*
 * A site choice: all sites, no sites, or exactly one site by id.
 */
package app.model

sealed class SiteSelection {

    object AllSites : SiteSelection()

    object NoSites : SiteSelection()

    data class SingleSite(val siteId: Long) : SiteSelection()
}
