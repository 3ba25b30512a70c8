// Stand-in for the maker's Lumber logging library (com.mindbodyonline.lumber): its New Relic breadcrumb types.
package com.mindbodyonline.lumber.breadcrumb

object NewRelicLog {
    enum class BreadcrumbType(val value: String) {
        FEATURE("feature"),
        SCREEN_VIEW("screen-view"),
        INTERACTION("interaction"),
    }
}
