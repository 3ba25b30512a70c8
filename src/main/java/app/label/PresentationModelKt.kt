/*
 * Maps a SettingsTarget to a PresentationModel that carries its display text.
 */
package app.label

import android.content.Context
import app.label.PresentationModel
import app.model.SettingsTarget
import com.weldaza.fma.core.data.remote.model.AutopaysLabel

/**
 * A site category shows its own name, while AutoPay shows the localized text of the passed
 * autopayLabel instead.
 */
fun SettingsTarget.toPresentationModel(context: Context, autopayLabel: AutopaysLabel) = when (this) {
    is SettingsTarget.SiteCategory -> PresentationModel(name)
    is SettingsTarget.AutoPay -> PresentationModel(autopayLabel.presentAutopaysLabel(context))
}
