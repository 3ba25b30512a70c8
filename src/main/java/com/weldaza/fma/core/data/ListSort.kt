/*
 * Sorts into a list by the comparator, or keeps iteration order when it is null.
 */
package com.weldaza.fma.core.data

fun <T> Iterable<T>.sortedList(comparator: Comparator<in T>?) =
    comparator?.let { sortedWith(it) } ?: toList()
