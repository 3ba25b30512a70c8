/*
 * Names a settings target: either a site category with its gym and program type, or an AutoPay
 * entry keyed only by gym id.
 */
package app.model

import com.mindbodyonline.domain.ProgramType

sealed class SettingsTarget {

    data class SiteCategory(
        val id: Long,
        val gymId: Long,
        val name: String,
        val type: ProgramType
    ) : SettingsTarget()

    data class AutoPay(val gymId: Long) : SettingsTarget()
}
