/*
 * Unchecked exception for cache lookups that find no data.
 */
package com.weldaza.fma.core.data.cache.exception

class DataNotFoundException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
}
