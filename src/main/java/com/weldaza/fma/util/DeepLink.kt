/*
 * Wraps a Uri and reads numeric ids from the path segment that follows a marker word, plus a tab
 * name from the query, and is Parcelable so it can travel in a Bundle. Each id getter returns 0 in
 * three cases: the marker is missing, the marker is the last segment, or the next segment is not a
 * Long. isClassLink and hasSiteAndLocation treat that 0 as absent.
 */
package com.weldaza.fma.util

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class DeepLink(val uri: Uri) : Parcelable {
    fun getClassId(): Long = try {
        val classPathWord = "class"
        // For the path /class/42 the segments are "", "class" and "42", giving 42, while
        // /class/abc throws NumberFormatException and is caught as 0.
        getPathSegmentAfter(classPathWord)?.toLong() ?: 0
    } catch (e: Exception) {
        0
    }

    fun getSiteId(): Long = try {
        val siteIdPathWord = "siteId"
        getPathSegmentAfter(siteIdPathWord)?.toLong() ?: 0
    } catch (e: Exception) {
        0
    }

    fun getLocationId(): Long = try {
        val locationIdPathWord = "locationId"
        getPathSegmentAfter(locationIdPathWord)?.toLong() ?: 0
    } catch (e: Exception) {
        0
    }

    fun getTab(): String? {
        val query = uri.query
        return if (query?.contains("tab=") == true) {
            // Substring search over the whole query, returning the first listed name found
            // anywhere in it, not only after tab=.
            tabNames.find { query.contains(it) }
        } else {
            null
        }
    }

    fun isClassLink(): Boolean {
        val path = uri.path
        // The substring test passes for any path containing the word class, but the id check still
        // needs a segment exactly equal to class.
        return path?.contains("class") == true && getClassId() != 0L
    }

    fun hasSiteAndLocation(): Boolean {
        return getSiteId() != 0L && getLocationId() != 0L
    }

    private fun getPathSegmentAfter(pathSegmentToFind: String): String? {
        val path = uri.path
        val pathSegments = path?.split("/") ?: emptyList()
        val index = when (pathSegments.contains(pathSegmentToFind)) {
            // indexOf takes the first occurrence when the marker appears more than once.
            true -> pathSegments.indexOf(pathSegmentToFind)
            false -> null
        }

        return when (index != null && index < pathSegments.size - 1) {
            true -> pathSegments[index + 1]
            else -> null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, flags)
    }

    companion object {
        private val tabNames = listOf("home", "book", "buy", "video", "profile", "more")
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLink> = DeepLinkCreator()
    }

    class DeepLinkCreator : Parcelable.Creator<DeepLink> {
        override fun createFromParcel(parcel: Parcel): DeepLink {
            // Reads back the Uri that writeToParcel wrote, and the non-null assertion throws if
            // the parcel held null.
            return DeepLink(parcel.readParcelable(DeepLink::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<DeepLink?> {
            return arrayOfNulls(size)
        }
    }
}
