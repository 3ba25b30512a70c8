package posservices

import clientprofile.ProfileCheckResult
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

/** What the POS services screen does next after a pricing option is picked. */
sealed class PosServicesAction {
    /** A service was picked: its checkout opens. */
    class ServiceSelected(val item: CatalogItem) : PosServicesAction()

    /** A contract was picked: its details open. */
    class ContractSelected(val item: CatalogPackage) : PosServicesAction()

    /** A package was picked: its checkout opens. */
    class PackageSelected(val item: CatalogPackage) : PosServicesAction()

    /** The user's client profile at the studio lacks what it requires (fields or the liability waiver). */
    object ProfileRequired : PosServicesAction()

    /** The user has no client profile at the studio yet and may create one. */
    class AllowCreateProfile(val result: ProfileCheckResult) : PosServicesAction()

    /** A contract needs a card on file, and the user has none. */
    object BillingRequired : PosServicesAction()

    /** The user's requirements could not be read. */
    object ErrorOccurred : PosServicesAction()
}
