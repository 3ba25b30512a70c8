/*
 * Internal contract for writing and reading a stored integer count.
 */
package store

internal interface LocationDataSource {
    fun setCount(count: Int)
    fun getCount(): Int
}
