package app.logging

/** An analytics event (a breadcrumb, a screen view, a forced logout…) handed to the registered LogWriters. */
interface ForcedLogoutEvent
