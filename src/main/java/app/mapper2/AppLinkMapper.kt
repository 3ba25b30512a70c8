/*
 * Copies the Apple and Android store links from remote AppLinkData into an AppLink.
 */
package app.mapper2

import app.model.AppLink
import com.weldaza.fma.core.data.remote.model.AppLinkData

fun AppLinkData.toAppLinks() = AppLink(appleStore = appleStore, androidStore = androidStore)
