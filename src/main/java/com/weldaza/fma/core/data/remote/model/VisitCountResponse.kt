package com.weldaza.fma.core.data.remote.model

/** A body of the REST API: the count of a user's class visits. */
class VisitCountResponse(val value: Int)
