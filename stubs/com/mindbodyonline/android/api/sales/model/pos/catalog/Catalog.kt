// Stand-in for the maker's POS sales API catalog models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.catalog

/** An item of a business's sales catalog (pass, membership, product). */
class CatalogItem(val name: String? = null)

/** A catalog entry that holds either a catalog item or a package. */
class CatalogItemOrPackageContainer
