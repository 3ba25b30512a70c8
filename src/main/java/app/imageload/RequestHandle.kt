package app.imageload

/** A handle on an image request. */
interface RequestHandle
