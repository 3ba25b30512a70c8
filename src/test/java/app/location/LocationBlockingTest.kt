/*
 * Checks a blocking rule read from JSON. A country with listed areas blocks only those areas, and
 * a country with an empty list blocks every area. Country and area both match regardless of letter
 * case.
 */
package app.location

import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LocationBlockingTest {

    private val flagData = Gson().fromJson(
        """{"locationsToBlock":[{"country":"US","areas":["CA","ny"]},{"country":"GB","areas":[]}]}""",
        FlagData::class.java
    )

    @Test
    fun blocksListedAreasAndWholeCountriesWithoutAreas() {
        assertTrue(flagData.isLocationBlocked("us", "ca"))
        assertTrue(flagData.isLocationBlocked("US", "NY"))
        assertFalse(flagData.isLocationBlocked("US", "TX"))
        assertTrue(flagData.isLocationBlocked("GB", "anything"))
        // "CA" is a blocked area only under US, so it blocks nothing for France.
        assertFalse(flagData.isLocationBlocked("FR", "CA"))
    }
}
