/*
 * Bundles a client and site for a rank query, defaulting to detailed, active ranks.
 */
package app.data.params

import com.mindbodyonline.fitmetrix.api.model.param.ClientRankStatusParam

data class GetClientRanksParam(
    val clientId: String,
    val siteId: String,
    val includeDetails: Boolean = true,
    val status: ClientRankStatusParam = ClientRankStatusParam.Active,
)
