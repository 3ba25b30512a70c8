package testing

import com.weldaza.fma.core.flags.DevelopmentFlags

/** Runs [block] with [flag] on (its release default, off in the app, turned on meanwhile). */
fun withFlagOn(flag: DevelopmentFlags, block: () -> Unit) {
    // Sets the private field on this flag by reflection. The finally turns it off again even when
    // block throws.
    val releaseDefault = DevelopmentFlags::class.java.getDeclaredField("releaseDefaultValue").apply { isAccessible = true }
    releaseDefault.setBoolean(flag, true)
    try {
        block()
    } finally {
        releaseDefault.setBoolean(flag, false)
    }
}
