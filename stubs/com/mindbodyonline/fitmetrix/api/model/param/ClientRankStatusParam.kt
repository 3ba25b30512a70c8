// Stand-in for the maker's FitMetrix API parameter (com.mindbodyonline.fitmetrix), not served by Maven Central.
package com.mindbodyonline.fitmetrix.api.model.param

/** Which client ranks to ask the FitMetrix API for. */
enum class ClientRankStatusParam { Active }
