/*
 * Gives Rating2 a totalExtent that sums baseExtent() and extraExtent() on every read.
 */
package extensions

import app.model.Rating2

val Rating2.totalExtent: Int get() {
    return this.baseExtent() + this.extraExtent()
}
