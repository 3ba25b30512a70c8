/*
 * Checks isSpaceAvailable on a ClassTypeObject against gym settings saved into AppConfigStore and
 * read back. Each case stores a gym first, because the store comes from getInstance and keeps what
 * earlier cases saved.
 */
package com.weldaza.fma.util

import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.core.data.remote.model.GymInfo
import config.AppConfigStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain Application keeps the app's own start-up from running, so no Koin graph is started and
 * there is nothing to stop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClassSpaceUtilsTest {

    private val store = AppConfigStore.getInstance(RuntimeEnvironment.getApplication())

    private fun classOf(capacity: Int) = ClassTypeObject().also { it.capacity = capacity }

    /**
     * Only the settings object varies; the id 101, site -99 and location 1 stay the same across
     * cases.
     */
    private fun storeGym(settings: String) =
        store.saveGymInfo(Gson().fromJson("""{"id":101,"site_id":-99,"location_id":1,"settings":$settings}""", GymInfo::class.java))

    @Test
    fun spotsLeftShowWhenTheLocationAllowsItAndTheClassHasACapacity() {
        storeGym("""{"self_check_in_radius":100,"space_in_class_available":true}""")
        // A capacity of 20 at a location that allows spots gives true.
        assertEquals(true, classOf(20).isSpaceAvailable(store.getGymSettings()))
    }

    @Test
    fun noSpotsShownForAClassWithoutCapacityOrALocationThatHidesThem() {
        storeGym("""{"self_check_in_radius":100,"space_in_class_available":true}""")
        // A capacity of 0 gives false even where the location allows spots.
        assertEquals(false, classOf(0).isSpaceAvailable(store.getGymSettings()))
        storeGym("""{"self_check_in_radius":100,"space_in_class_available":false}""")
        assertEquals(false, classOf(20).isSpaceAvailable(store.getGymSettings()))
        // A location whose settings don't say
        storeGym("""{"self_check_in_radius":100}""")
        // A missing flag behaves like false, and null settings also give false for a class of 20.
        assertEquals(false, classOf(20).isSpaceAvailable(store.getGymSettings()))
        assertEquals(false, classOf(20).isSpaceAvailable(null))
    }
}
