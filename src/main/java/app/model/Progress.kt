/*
 * Closed set of three stateless progress markers: absent, pending and idle.
 */
package app.model

sealed class Progress {

    object Absent : Progress()
    object Pending : Progress()
    object Idle : Progress()
}
