package category

import android.content.Context
import android.os.Parcelable
import app.label.toPresentationModel
import app.model.SettingsTarget
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import kotlinx.parcelize.Parcelize

/**
 * The pricing category the services screen lists the pricing options of: a site's service category, or the
 * location's autopays (contracts) under the heading its settings give them.
 */
@Parcelize
data class CategoryArgs(
    val id: Long,
    val gymId: Long,
    val name: String,
    val programType: String?,
    val isAutopay: Boolean,
) : Parcelable {

    companion object {
        fun from(category: SettingsTarget, context: Context, autopayLabel: AutopaysLabel): CategoryArgs {
            val name = category.toPresentationModel(context, autopayLabel).text
            return when (category) {
                is SettingsTarget.SiteCategory ->
                    CategoryArgs(category.id, category.gymId, name, category.type.name, isAutopay = false)
                is SettingsTarget.AutoPay -> CategoryArgs(0, category.gymId, name, null, isAutopay = true)
            }
        }
    }
}
