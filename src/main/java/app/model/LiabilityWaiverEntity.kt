/*
 * Holds a liability waiver's text, with flags for whether it is required and enabled.
 */
package app.model

data class LiabilityWaiverEntity(
    val required: Boolean,
    val enabled: Boolean,
    val text: String
)
