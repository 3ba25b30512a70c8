package com.weldaza.fma.core.data.remote.service.params

/** Which class visits a visits request asks for: all, or only those signed in. */
enum class ClassVisitStatus {
    /**
     * NONE puts no sign-in filter on the request. It is not a missing value.
     */
    NONE,
    IS_SIGNED_IN,
}
