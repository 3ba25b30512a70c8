// Stand-in for the maker's domain model LiabilityRelease (com.mindbodyonline.domain), not served by Maven Central.
package com.mindbodyonline.domain

/** A business's liability release (waiver): its text and whether consumers must agree to it. */
class LiabilityRelease(val isRequireInConsumerMode: Boolean, val text: String?)
