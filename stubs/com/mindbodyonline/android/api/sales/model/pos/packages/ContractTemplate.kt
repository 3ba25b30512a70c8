// Stand-in for the maker's POS sales API package model (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.packages

/** The template a contract package is sold under: its name (the checkout's contract summary shows it). */
class ContractTemplate(val name: String? = null)
