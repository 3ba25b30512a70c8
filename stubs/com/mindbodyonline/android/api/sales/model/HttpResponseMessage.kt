// Stand-in for the maker's POS sales API plain answer (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model

/** The answer of a POS API call that returns no model, only its message. */
class HttpResponseMessage(val message: String? = null)
