/*
 * Backs the calendar content URIs with SQLite tables whose names are the URIs' first path
 * segments. query, update and delete each take their table from table() and their row filter from
 * itemSelection(); insert appends the new row's id to the URI it was given. onCreate must run
 * before any of them, since it creates the database they all share.
 */
package testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric

/**
 * The device's calendar provider in tests: its calendars, events and reminders in an in-memory SQLite database, served
 * at [CalendarContract.AUTHORITY] once [register]ed; an item's URI ends with its id.
 */
class CalendarProviderStandIn : ContentProvider() {
    private lateinit var database: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives a memory-backed database, so each provider instance starts empty.
        database = SQLiteDatabase.create(null)
        database.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_displayName TEXT, calendar_access_level INTEGER)")
        // Events inserted without "deleted" read as 0, not null.
        database.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, description TEXT, " +
                "eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, deleted INTEGER NOT NULL DEFAULT 0)"
        )
        database.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)")
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[0]

    /**
     * An id segment replaces the caller's selection and args: events/7 gives "_id = ?" with "7".
     */
    private fun itemSelection(uri: Uri, selection: String?, args: Array<out String>?): Pair<String?, Array<out String>?> =
        if (uri.pathSegments.size > 1) "_id = ?" to arrayOf(uri.lastPathSegment!!) else selection to args

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val (where, whereArgs) = itemSelection(uri, selection, args)
        return database.query(table(uri), projection, where, whereArgs, null, null, sortOrder)
    }

    /**
     * For example, the third row inserted through .../events comes back as .../events/3.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, database.insert(table(uri), null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val (where, whereArgs) = itemSelection(uri, selection, args)
        return database.update(table(uri), values, where, whereArgs)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val (where, whereArgs) = itemSelection(uri, selection, args)
        return database.delete(table(uri), where, whereArgs)
    }

    override fun getType(uri: Uri): String? = null

    companion object {
        /**
         * Robolectric creates the provider and attaches it under the calendar authority, so
         * content resolver calls to CalendarContract URIs reach this instance, which is returned.
         */
        fun register(): CalendarProviderStandIn =
            Robolectric.setupContentProvider(CalendarProviderStandIn::class.java, CalendarContract.AUTHORITY)
    }
}
