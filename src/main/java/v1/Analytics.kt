package v1

/** The REST analytics API; no file in the app calls it yet. */
interface Analytics
