package com.weldaza.fma.core.data.remote.model

/** A problem answer of the user gateway (RFC 7807 JSON): [type] names what went wrong. */
data class Problem(val type: String)
