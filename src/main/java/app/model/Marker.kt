package app.model

/**
 * Marker interface.
 */
interface Marker
