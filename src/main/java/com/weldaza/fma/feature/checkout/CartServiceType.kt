/*
 * Two constants tag a kind of cart service: CONNECT or UNKNOWN.
 */
package com.weldaza.fma.feature.checkout

enum class CartServiceType {
    CONNECT,
    UNKNOWN
}
