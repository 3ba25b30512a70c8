// Stand-in for the maker's POS sales API package model (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.packages

/** A package of catalog items sold together. */
class CatalogPackage
