package tracking

import app.logging.ForcedLogoutEvent

/** An analytics breadcrumb: its log message and its attributes by key. */
class ConnectV3Service(val message: String, val properties: MutableMap<String, Any?>) : ForcedLogoutEvent
