package testing

import com.weldaza.fma.core.flags.DevelopmentFlags

/** Runs [block] with [flag] on (its release default, off in the app, turned on meanwhile). */
fun withFlagOn(flag: DevelopmentFlags, block: () -> Unit) = withFlag(flag, true, block)

/** Runs [block] with [flag]'s release default set to [on], then sets it back. */
fun withFlag(flag: DevelopmentFlags, on: Boolean, block: () -> Unit) {
    val releaseDefault = DevelopmentFlags::class.java.getDeclaredField("releaseDefaultValue").apply { isAccessible = true }
    val before = releaseDefault.getBoolean(flag)
    releaseDefault.setBoolean(flag, on)
    try {
        block()
    } finally {
        releaseDefault.setBoolean(flag, before)
    }
}
