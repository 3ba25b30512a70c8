// Stand-in for the maker's POS sales API enums (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.enums

/** The kind of service a catalog item sells (by the name the API gives it). */
enum class CServiceCategoryType {
    Class,
    Enrollment,
    Appointment,
    Product,
}
