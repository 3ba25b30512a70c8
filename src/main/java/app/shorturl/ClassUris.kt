/*
 * Declares builders for the Uris of the class list, schedule, class details, account and visit
 * screens.
 */
package app.shorturl

import android.net.Uri

interface ClassUris {
	fun classList(): Uri
	fun schedule(): Uri
	fun viewClassDetails(siteId: Long, classInstanceId: Long, region: String, isEnrollment: Boolean = false): Uri
	fun accountUri(): Uri
	/**
	 * Unlike viewClassDetails, ids here are passed as Strings.
	 */
	fun createClassDetails(siteId: String, locationId: String, classInstanceId: String, fromTab: String? = null): Uri
	fun visitDetails(visitId: Long?): Uri
}
