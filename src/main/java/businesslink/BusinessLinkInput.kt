package businesslink

import app.model.StringId

/** The business (site) a caller asks the selected user's link to, and whether to read it afresh. */
class BusinessLinkInput(
    val siteId: StringId?,
    val isDefault: Boolean,
)
