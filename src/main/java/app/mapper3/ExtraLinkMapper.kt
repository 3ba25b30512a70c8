/*
 * Turns a remote ExtraLink into a WapSocialLink and replaces a null label or url with an empty
 * string.
 */
package app.mapper3

import com.weldaza.fma.core.data.remote.model.ExtraLink
import app.model.WapSocialLink

internal fun ExtraLink.toLinkModel(): WapSocialLink =
    WapSocialLink(
        label = this.label.orEmpty(),
        url = this.url.orEmpty()
    )
