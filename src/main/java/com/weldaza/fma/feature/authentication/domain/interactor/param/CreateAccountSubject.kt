package com.weldaza.fma.feature.authentication.domain.interactor.param

/** The field (or all of them) of the create-account form that a check looks at. */
enum class CreateAccountSubject {
    /**
     * ALL checks every field at once, as the create-account form does.
     */
    ALL,
    PASSWORD,
    FIRST_NAME,
    LAST_NAME,
    COUNTRY,
}
