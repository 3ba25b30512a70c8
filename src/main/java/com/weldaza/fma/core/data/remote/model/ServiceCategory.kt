package com.weldaza.fma.core.data.remote.model

import android.content.Context
import android.os.Parcelable
import app.label.toPresentationModel
import app.model.SettingsTarget
import kotlinx.parcelize.Parcelize

/**
 * The pricing category the services screen lists the pricing options of: a site's service category, the location's
 * autopays (contract packages, the POS API's category [CONTRACTS_CATEGORY_ID]) under the heading its settings give
 * them, or every pricing option of one class or appointment ([includesAllServices]).
 */
@Parcelize
data class ServiceCategory(
    val id: Int?,
    val name: String,
    val programType: String?,
    val includesAllServices: Boolean,
    val isAutopay: Boolean,
    val hasContracts: Boolean,
) : Parcelable {

    companion object {
        /**
         * The POS API's category id for contract packages. Every autopay category carries it as
         * its id.
         */
        const val CONTRACTS_CATEGORY_ID = 42096

        /**
         * Both kinds take their name from the label's text, and neither ever sets
         * includesAllServices. A site category keeps its own id (through toInt) and its type's
         * name; an autopay has no program type.
         */
        fun from(category: SettingsTarget, context: Context, autopayLabel: AutopaysLabel): ServiceCategory {
            val name = category.toPresentationModel(context, autopayLabel).text
            // This when is an expression with no else branch, so a new SettingsTarget kind will
            // not compile until it gets a branch here.
            return when (category) {
                is SettingsTarget.SiteCategory ->
                    ServiceCategory(category.id.toInt(), name, category.type.name, false, isAutopay = false, hasContracts = false)
                is SettingsTarget.AutoPay ->
                    ServiceCategory(CONTRACTS_CATEGORY_ID, name, null, false, isAutopay = true, hasContracts = true)
            }
        }
    }
}
